package com.sm.applock.browser.mvp;

import com.sm.applock.browser.mvp.net.RxManager;

/**
 * MVP 的 presenter 层，由 CommonActivity 创建并 attach 上 model 与 view
 */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {
    protected M mModel;
    protected V mView;
    private final RxManager mRxManager = new RxManager();

    void attach(M model, V view) {
        mModel = model;
        mView = view;
    }

    /**
     * 界面销毁时取消未完成的请求
     */
    void detach() {
        mRxManager.clear();
    }

    public RxManager getRxManager() {
        return mRxManager;
    }
}
