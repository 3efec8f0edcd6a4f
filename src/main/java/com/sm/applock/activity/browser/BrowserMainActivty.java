/*
 * Empty class with no fields or methods.
 */
package com.sm.applock.activity.browser;

public  class  BrowserMainActivty {
}
