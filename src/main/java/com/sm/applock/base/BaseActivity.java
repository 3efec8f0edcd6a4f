/*
 * Base activity that registers itself with LockApplication on create and unregisters on destroy.
 * onCreate always runs setContentView, initViews, initData and initAction in that order, so
 * subclasses put view lookups in initViews and may rely on them in the later two.
 */
package com.sm.applock.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sm.applock.LockApplication;

/**
 * 所有页面的基类：setContentView(getLayoutId()) 之后依次调用 initViews、initData、initAction，
 * 并在 LockApplication 中登记，便于 clearAllActivity 一次关闭。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockApplication.getInstance().doForCreate(this);
        setContentView(getLayoutId());
        // savedInstanceState is passed on so subclasses can skip work the system restores, as
        // SecretPhotoActivity does for its fragment.
        initViews(savedInstanceState);
        initData();
        initAction();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the application's list drops the activity during
        // teardown.
        LockApplication.getInstance().doForFinish(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initAction();

    protected int getLayout() {
        return 0;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /**
     * 关闭页面
     */
    public void clear() {
        // Only finishes; the unregistering happens later in onDestroy.
        finish();
    }
}
