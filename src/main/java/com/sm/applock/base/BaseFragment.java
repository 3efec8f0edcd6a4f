/*
 * Gives fragments a fixed creation order. onCreateView turns on the options menu when
 * getOptionsMenuId returns something other than -1, then calls initBefore, inflates
 * getContentViewId's layout, and passes the result to init. The root view is kept so that
 * findViewById can search inside it.
 */
package com.sm.applock.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (getOptionsMenuId() != -1) {
            setHasOptionsMenu(true);
        }
        initBefore(inflater, container, bundle);
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(getContentViewId(), container, false);
        init(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getOptionsMenuId() != -1) inflater.inflate(getOptionsMenuId(), menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * 加载布局之前的操作，子类需要可以重载该方法
     *
     * @param inflater
     * @param container
     * @param bundle
     */
    protected void initBefore(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    }

    /**
     * 获取主布局id
     */
    protected abstract int getContentViewId();

    /**
     * 需要展示OptionMenu则子类重载该方法
     */
    protected int getOptionsMenuId() {
        // The value -1 means no menu, and both the menu setup in onCreateView and the inflation in
        // onCreateOptionsMenu check for it.
        return -1;
    }

    /**
     * 初始化
     *
     * @param view
     */
    protected abstract void init(View view);

    /**
     * The lookup works only after onCreateView has stored the view; called earlier, the view is
     * null and this throws NullPointerException.
     */
    public <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }
}
