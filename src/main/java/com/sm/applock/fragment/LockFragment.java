/*
 * Lock settings screen with a system-app tab and a third-party-app tab, whose labels get a count
 * appended when a matching EventBus string arrives. init binds the views, sets the title,
 * registers on EventBus and builds the pager; onDestroyView unregisters. Tab titles and adapter
 * pages line up by position: 0 is SysAppFragment and 1 is AppListFragment.
 */
package com.sm.applock.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockFragment extends BaseFragment {


    private List<String> titles;
    private CommentPagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView tv_center;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_lock;
    }

    @Override
    protected void init(View view) {

        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        tv_center = view.findViewById(R.id.tv_center);
        tv_center.setText("锁设置");
        // Registered before the tabs exist. update looks up tab 0 or 1, and loadAppInfo creates
        // those tabs right after through setupWithViewPager.
        EventBus.getDefault().register(this);

        loadAppInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    public void loadAppInfo() {
        // Returns early when no activity is attached, leaving the pager without an adapter.
        if (getActivity() == null) {
            return;
        }
        titles = new ArrayList<>();
        titles.add("系统应用");
        titles.add("第三方应用");
        mPagerAdapter = new LockFragment.CommentPagerAdapter(getChildFragmentManager(), titles);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public class CommentPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> titles = new ArrayList<>();

        public CommentPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 gives the app list; 0 and any other position give SysAppFragment.
            switch (position) {
                case 1:
                    return AppListFragment.newInstance();
                case 0:
                default:
                    return SysAppFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }

    /**
     * Expects "LockFragment:<kind>:<count>" and applies it only when splitting on ":" gives
     * exactly three parts. Kind "sys" relabels tab 0 and any other kind relabels tab 1. For
     * example, "LockFragment:sys:12" sets tab 0 to its title followed by "(12)". A string with an
     * extra ":" splits into more parts and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(String s) {
        if (s.startsWith("LockFragment")) {
            String[] splits = s.split(":");
            if (splits.length == 3) {
                if (splits[1].equals("sys")) {
                    mTabLayout.getTabAt(0).setText(String.format("系统应用(%s)", splits[2]));
                } else {
                    mTabLayout.getTabAt(1).setText(String.format("第三方应用(%s)", splits[2]));
                }
            }

        }
    }
}
