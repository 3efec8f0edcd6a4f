package com.sm.applock.browser.mvp;

/**
 * MVP 的 model 层标记接口
 */
public interface BaseModel {
}
