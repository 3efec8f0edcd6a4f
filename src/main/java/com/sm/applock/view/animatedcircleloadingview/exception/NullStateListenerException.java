/*
 * Unchecked exception with no fields or constructors of its own, so it carries no message or
 * cause.
 */
package com.sm.applock.view.animatedcircleloadingview.exception;

public class NullStateListenerException extends RuntimeException {
}
