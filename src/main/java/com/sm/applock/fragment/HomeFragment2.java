/*
 * Home screen with two pagers. The top pager is a carousel of two shortcut pages with a dot
 * indicator; the lower pager has tabs for the app list and the system-settings lock list. init
 * binds the views, sets the title and attaches TopPagerAdapter plus a listener that redraws the
 * dots on each page change. It then draws the first dot and builds the lower tabs in loadAppInfo.
 * The two dots drawn in setDotView match TopPagerAdapter.getCount, so both must change together.
 */
package com.sm.applock.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment2 extends BaseFragment {
    private ScrollView myScrollView;
    private ViewPager viewpager_top;
    private LinearLayout ll_pager_num;
    private MyViewPager mViewPager;
    private TabLayout mTabLayout;
    private CommentPagerAdapter mPagerAdapter;
    private TopPagerAdapter topPagerAdapter;
    private List<String> titles;
    private TextView tv_center;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void init(View view) {
        myScrollView = view.findViewById(R.id.myScrollView);
        viewpager_top = view.findViewById(R.id.viewpager_top);
        ll_pager_num = view.findViewById(R.id.ll_pager_num);
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        tv_center = view.findViewById(R.id.tv_center);
        tv_center.setText(getString(R.string.app_name));
        // Uses this fragment's child manager, so the pages go with this fragment's view.
        topPagerAdapter = new TopPagerAdapter(getChildFragmentManager());
        viewpager_top.setAdapter(topPagerAdapter);
        viewpager_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setDotView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener fires only on page changes, so the dot for the initial page is drawn by
        // hand.
        setDotView(0);
        loadAppInfo();

    }

    /**
     * Supplies the two top pages; any position other than 0 gets HomeTopFragment1.
     */
    public class TopPagerAdapter extends FragmentStatePagerAdapter {

        public TopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return HomeTopFragment.newInstance();
                case 1:
                default:
                    return HomeTopFragment1.newInstance();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns early when no activity is attached. Otherwise it builds the two tab titles and a
     * fresh adapter, and setupWithViewPager creates one tab per page, labelled by getPageTitle.
     */
    public void loadAppInfo() {
        if (getActivity() == null) {
            return;
        }
        titles = new ArrayList<>();
        titles.add("应用上锁");
        titles.add("系统设置上锁");
        mPagerAdapter = new HomeFragment2.CommentPagerAdapter(getChildFragmentManager(), titles);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Tab 0 is AppListFragment and every other position is SystemSetFragment. The page count
     * follows the titles list, so each title added without a matching case shows another
     * SystemSetFragment.
     */
    public class CommentPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> titles = new ArrayList<>();

        public CommentPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return AppListFragment.newInstance();
                case 1:
                default:
                    return SystemSetFragment.newInstance();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only delegates to the superclass.
            return super.instantiateItem(container, position);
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
     * Redraws the indicator from scratch. It removes the old dots, then adds two buttons sized to
     * the normal dot bitmap with a 10-pixel left margin, and only the button at position gets the
     * selected background. For example, position 1 gives normal, then selected. The bitmap is
     * decoded here only to read its width and height.
     */
    private void setDotView(int position) {
        ll_pager_num.removeAllViews();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_dot_normal_share);
        int mBmpWidth = bitmap.getWidth();
        int mBmpHight = bitmap.getHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mBmpWidth, mBmpHight);
        params.setMargins(10, 0, 0, 0);
        for (int i = 0; i < 2; i++) {
            Button b = new Button(getActivity());
            b.setLayoutParams(params);
            if (i == position) {
                b.setBackgroundResource(R.drawable.icon_home_dot_select_share);
            } else {
                b.setBackgroundResource(R.drawable.icon_home_dot_normal_share);
            }
            ll_pager_num.addView(b);
        }
    }
}
