/*
 * Runs each observable on the io scheduler and delivers results on the main looper. Every
 * subscription is kept in one CompositeDisposable. clear disposes all of them, and the manager can
 * still take new observers afterwards.
 */
package com.sm.applock.browser.mvp.net;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 管理 presenter 的请求：在 io 线程请求，回到主线程回调，界面销毁时一并取消
 */
public class RxManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Schedulers.from wraps any Executor, and posting to the main-looper Handler makes this a
     * main-thread scheduler without extra libraries.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN::post);
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public <T> void addObserver(Observable<T> observable, RxObservableListener<T> listener) {
        // subscribeWith returns the listener itself, and that is what gets stored, so clear can
        // dispose it later.
        mDisposables.add(observable.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribeWith(listener));
    }

    public void clear() {
        mDisposables.clear();
    }
}
