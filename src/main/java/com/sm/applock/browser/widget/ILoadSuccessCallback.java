/*
 * Single no-argument callback for reporting success to a listener.
 */
package com.sm.applock.browser.widget;

public interface ILoadSuccessCallback {
    void onSuccessCallback();
}
