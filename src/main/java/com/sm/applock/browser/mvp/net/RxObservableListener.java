package com.sm.applock.browser.mvp.net;

import com.sm.applock.browser.mvp.BaseView;
import com.sm.applock.browser.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 请求回调：结果交给 onNext，失败转成 ResponseThrowable 交给 onNetError；结束时关闭加载框
 */
public class RxObservableListener<T> extends DisposableObserver<T> {
    /**
     * Must not be null, because onError and onComplete call it without a check.
     */
    private final BaseView mView;

    public RxObservableListener(BaseView view) {
        mView = view;
    }

    /**
     * Empty by default; subclasses override it to receive results.
     */
    @Override
    public void onNext(T t) {
    }

    /**
     * The default shows the mapped message as a toast; subclasses can override it to handle
     * failures differently.
     */
    public void onNetError(NetWorkCodeException.ResponseThrowable e) {
        ToastUtil.show(e.getMessage());
    }

    @Override
    public void onError(Throwable e) {
        // Hides the dialog first, so the loading indicator closes whether the request ends in
        // success or failure.
        mView.hideProgress();
        onNetError(new NetWorkCodeException.ResponseThrowable(e));
    }

    @Override
    public void onComplete() {
        mView.hideProgress();
    }
}
