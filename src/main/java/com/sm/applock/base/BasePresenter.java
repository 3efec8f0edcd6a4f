package com.sm.applock.base;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BasePresenter {
}
