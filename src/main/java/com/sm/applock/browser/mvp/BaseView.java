package com.sm.applock.browser.mvp;

/**
 * MVP 的 view 层，CommonActivity 实现加载框
 */
public interface BaseView {
    void showProgress();

    void hideProgress();
}
