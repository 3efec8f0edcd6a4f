/*
 * Shows the system apps among the lockable apps in a three-column grid. init builds the adapter
 * and asks LockMainPresenter to load app info, and the presenter hands the full list back through
 * loadAppInfoSuccess. That method keeps only isSysApp entries, gives them to MainAdapter and posts
 * their count on EventBus. A "has_access_permission" event triggers a reload, while onResume only
 * redraws existing rows.
 */
package com.sm.applock.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sm.applock.R;
import com.sm.applock.adapter.MainAdapter;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.mvp.contract.LockMainContract;
import com.sm.applock.mvp.p.LockMainPresenter;
import com.sm.applock.utils.Contants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SysAppFragment extends BaseFragment implements LockMainContract.View {

    private RecyclerView mRecyclerView;
    private MainAdapter mMainAdapter;

    LockMainPresenter mainPresenter;

    /**
     * Attaches an empty Bundle so getArguments is non-null for this fragment.
     */
    public static SysAppFragment newInstance() {
        SysAppFragment fragment = new SysAppFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_app_list;
    }

    @Override
    protected void init(View view) {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mMainAdapter = new MainAdapter(getContext(), getActivity());
        mRecyclerView.setAdapter(mMainAdapter);
        ApiUtils.report(getContext(), Contants.report_event_main_sys_app);
        // Registration is undone in onDestroyView, while the presenter is released in onDestroy,
        // so a recreated view registers again here.
        EventBus.getDefault().register(this);
        mainPresenter = new LockMainPresenter(this, getContext());
        mainPresenter.loadAppInfo(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(String event) {
        if (event.equals("has_access_permission")) {
            mainPresenter.loadAppInfo(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the current rows so lock states changed elsewhere show up; it does not reload
        // the list.
        mMainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainPresenter.onDestroy();
    }

    @Override
    public void loadAppInfoSuccess(List<CommLockInfo> list) {
        List<CommLockInfo> sysInfos = new ArrayList<>();
        for(CommLockInfo info: list){
            if(info.isSysApp()){
                sysInfos.add(info);
            }
        }
        mMainAdapter.setLockInfos(sysInfos);
        EventBus.getDefault().post("LockFragment:sys:"+sysInfos.size());
    }

}
