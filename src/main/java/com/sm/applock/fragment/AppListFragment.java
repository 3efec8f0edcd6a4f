/*
 * Shows installed apps in a three-column grid with a live name search, fed by a presenter. init
 * binds the views, registers on EventBus and asks LockMainPresenter to load apps. The presenter
 * answers through loadAppInfoSuccess, which reorders the list, keeps it in resultList and
 * publishes it on LockApplication.commLockInfo. Typing in the search box rebuilds currentList from
 * resultList and hands it to the adapter, and a "has_access_permission" event triggers another
 * load. The EventBus registration from init is undone in onDestroyView, and the presenter is
 * released in onDestroy.
 */
package com.sm.applock.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.sm.applock.LockApplication;
import com.sm.applock.R;
import com.sm.applock.adapter.MainAdapter;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.mvp.contract.LockMainContract;
import com.sm.applock.mvp.p.LockMainPresenter;
import com.sm.applock.utils.Contants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppListFragment extends BaseFragment implements LockMainContract.View {

    LockMainPresenter mainPresenter;
    private RecyclerView mRecyclerView;
    private MainAdapter mMainAdapter;
    private EditText et_search;
    private CommLockInfoManager mLockInfoManager;
    /**
     * Filtered list the adapter shows while a query is typed; filterApp rebuilds it in place.
     */
    private List<CommLockInfo> currentList = new ArrayList<>();
    /**
     * Full ordered list from the last non-empty load, used as the source for every search.
     */
    private List<CommLockInfo> resultList = new ArrayList<>();

    public static AppListFragment newInstance() {
        AppListFragment fragment = new AppListFragment();
        Bundle bundle = new Bundle();
        // The bundle is empty; nothing in this class reads arguments back.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_app_list;
    }


    @Override
    protected void init(View view) {
        et_search = findViewById(R.id.et_search);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mMainAdapter = new MainAdapter(getContext(), getActivity());
        mRecyclerView.setAdapter(mMainAdapter);
        mLockInfoManager = new CommLockInfoManager(getActivity());
        ApiUtils.report(getContext(), Contants.report_event_main_third_app);
        // Registration here pairs with the unregister in onDestroyView, so update only receives
        // events while the view exists.
        EventBus.getDefault().register(this);
        mainPresenter = new LockMainPresenter(this, getContext());
        mainPresenter.loadAppInfo(getContext());
        // Tapping the field makes it focusable again so it can take typed input.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置可获得焦点
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter always gets currentList after filtering, so clearing the query shows
                // the full resultList copy again.
                filterApp(s.toString());
                mMainAdapter.setLockInfos(currentList);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Rebuilds currentList from resultList. A blank or whitespace-only query copies everything;
     * otherwise it keeps apps whose lowercased name contains the lowercased query. For example,
     * names "Camera" and "Calendar" with query "CAM" keep only "Camera". When resultList is empty
     * nothing is touched, so currentList keeps its earlier contents.
     */
    private void filterApp(String filterStr) {
        if (resultList != null && resultList.size() > 0) {
            currentList.clear();
            if (filterStr == null || filterStr.trim().length() == 0) {
                currentList.addAll(resultList);
                return;
            }
            for (CommLockInfo commLockInfo : resultList) {
                String appName = commLockInfo.getAppName().toLowerCase();
                String temp = filterStr.toLowerCase();
                if (appName.contains(temp)) {
                    currentList.add(commLockInfo);
                }
            }
        }
    }
    /**
     * Runs on the main thread. Only the exact string "has_access_permission" reloads the list;
     * other String events posted on the bus are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(String event) {
        if (event.equals("has_access_permission")) {
            Log.d("eventbuss", " permission has");
            mainPresenter.loadAppInfo(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 10 ms later on the main looper. It reapplies the shared LockApplication list, but
        // only when that list is non-empty and no search filter is typed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (LockApplication.commLockInfo != null && LockApplication.commLockInfo.size() > 0 && et_search.getText().toString().trim().length() == 0) {
                    mMainAdapter.setLockInfos(LockApplication.commLockInfo);
                }
            }
        }, 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its work and its reference to this view when the fragment is
        // destroyed.
        mainPresenter.onDestroy();
    }

    @Override
    public void loadAppInfoSuccess(List<CommLockInfo> allApps) {
        mMainAdapter.setLockInfos(orderAppList(allApps));
    }

    /**
     * Puts system apps first and user apps second, each group in the order received, and drops
     * "com.android.settings" from the system group only. For example, [userA, sysB, settings,
     * sysC] becomes [sysB, sysC, userA]. Null or empty input returns null and leaves resultList
     * and the shared list unchanged.
     */
    private List<CommLockInfo> orderAppList(List<CommLockInfo> allApps) {
        if (allApps == null || allApps.size() == 0) {
            return null;
        }
        // Cleared before the refill so repeated loads do not pile up duplicates for the search.
        resultList.clear();
        List<CommLockInfo> sortList = new ArrayList<>();
        List<CommLockInfo> tempSysList = new ArrayList<>();
        List<CommLockInfo> tempUserList = new ArrayList<>();
        for (CommLockInfo lockInfo : allApps) {
            if (lockInfo.isSysApp()) {
                if (!lockInfo.getPackageName().equals("com.android.settings")) {
                    tempSysList.add(lockInfo);
                }
            } else {
                tempUserList.add(lockInfo);
            }
        }
        sortList.addAll(tempSysList);
        sortList.addAll(tempUserList);
        resultList.addAll(sortList);
        // onResume reads this shared list and reapplies it when no query is typed.
        LockApplication.commLockInfo = sortList;
        return sortList;
    }
}
