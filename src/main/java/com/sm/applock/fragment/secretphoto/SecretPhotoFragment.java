/*
 * Hosts a two-tab pager that holds a PhotoFragment of type "0" and a VideoFragment of type "1",
 * linked to a TabLayout. The shared add button forwards to addEvent on whichever page is current
 * and then reports an event for that tab. On the first init where the "showCourse" flag is unset,
 * a course dialog is shown and the flag is set so the dialog does not appear again.
 */
package com.sm.applock.fragment.secretphoto;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.view.SecrectCourseDialog;

import java.util.ArrayList;
import java.util.List;

public class SecretPhotoFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CommentPagerAdapter mPagerAdapter;
    private ImageView iv_add;
    private List<Fragment> fragmentList;
    private List<String> titles;
    private PhotoFragment photoFragment;
    private VideoFragment videoFragment;

    @Override
    protected void init(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        iv_add = view.findViewById(R.id.iv_add);

        // Titles must be in the same order as fragmentList, because the adapter pairs them by
        // index and takes its page count from titles.
        titles = new ArrayList<>();
        titles.add("照片");
        titles.add("视频");

        photoFragment = PhotoFragment.newInstance("0");
        videoFragment = VideoFragment.newInstance("1");


        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(photoFragment);
        fragmentList.add(videoFragment);

        // The child fragment manager nests the pages inside this fragment.
        mPagerAdapter = new CommentPagerAdapter(getChildFragmentManager(), fragmentList, titles);
        mViewPager.setAdapter(mPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);


        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 0 is the photo tab; any other index goes to videos. The pager hands back the
                // page it shows, which after a recreation is a restored one, not the field's.
                if (mViewPager.getCurrentItem() == 0){
                    ((PhotoFragment) mPagerAdapter.instantiateItem(mViewPager, 0)).addEvent();
                }else {
                    ((VideoFragment) mPagerAdapter.instantiateItem(mViewPager, 1)).addEvent();
                }

                // Reported right after addEvent, whether or not the user goes on to create an
                // album.
                if (mViewPager.getCurrentItem() == 0){
                    ApiUtils.report(getActivity(), Contants.report_event_button_new_file0);
                }else {
                    ApiUtils.report(getActivity(), Contants.report_event_button_new_file1);
                }
            }
        });

        // The flag is written right after show, so every later init skips the dialog.
        if (!SpUtil.getInstance().getBoolean("showCourse")) {
            SecrectCourseDialog secrectCourseDialog = new SecrectCourseDialog(getActivity());
            secrectCourseDialog.show();
            SpUtil.getInstance().putBoolean("showCourse", true);
        }

    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_secret_photo;
    }


    /**
     * Serves the prebuilt fragments by index. getCount uses the size of titles, so both lists must
     * have the same length; two titles and two fragments give pages 0 and 1.
     */
    public static class CommentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * These initial lists are replaced by the constructor arguments, so the adapter holds the
         * caller's list references.
         */
        private List<Fragment> fragmentList = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        public CommentPagerAdapter(FragmentManager manager, List<Fragment> fragmentList, List<String> titles) {
            super(manager);
            this.fragmentList = fragmentList;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int index) {
            return fragmentList.get(index);
        }

        @Override
        public CharSequence getPageTitle(int index) {
            return titles.get(index);
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }
}
