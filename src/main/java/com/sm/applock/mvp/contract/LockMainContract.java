/*
 * View and presenter pair for the app list: the presenter loads apps, the view receives the merged
 * list, and onDestroy detaches the view.
 */
package com.sm.applock.mvp.contract;

import android.content.Context;

import com.sm.applock.base.BasePresenter;
import com.sm.applock.base.BaseView;
import com.sm.applock.bean.CommLockInfo;

import java.util.List;

/**
 * 应用列表: 加载已安装应用及其上锁状态
 */
public interface LockMainContract {

    interface View extends BaseView<Presenter> {
        void loadAppInfoSuccess(List<CommLockInfo> list);
    }

    interface Presenter extends BasePresenter {
        void loadAppInfo(Context context);

        void onDestroy();
    }
}
