/*
 * An adapter between LockPatternView and a single-method listener. It must be registered
 * separately through the view's setOnPatternListener, because the constructor only keeps the view.
 */
package com.sm.applock.view;

import java.util.List;

/**
 * 手势的一些状态封装类: 接收 LockPatternView 的回调, 画完时交给 onPatternListener
 */
public class LockPatternViewPattern implements LockPatternView.OnPatternListener {

    private final LockPatternView mLockPatternView;
    private onPatternListener mPatternListener;

    public LockPatternViewPattern(LockPatternView lockPatternView) {
        mLockPatternView = lockPatternView;
    }

    public void setPatternListener(onPatternListener patternListener) {
        mPatternListener = patternListener;
    }

    @Override
    public void onPatternStart() {
        //重新开始画时去掉上次的错误状态
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Animate);
    }

    /**
     * Clears and per-cell additions need no handling here.
     */
    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Passes on the view's copy of the pattern unchanged; with no listener set, the finished
        // pattern is dropped.
        if (mPatternListener != null) {
            mPatternListener.onPatternDetected(pattern);
        }
    }

    public interface onPatternListener {
        void onPatternDetected(List<LockPatternView.Cell> pattern);
    }
}
