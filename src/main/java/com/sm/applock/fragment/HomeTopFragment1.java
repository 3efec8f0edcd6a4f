/*
 * Second page of the home top pager: two tiles open ImagePretentActivity and TipSetActivity, and
 * each tap is then reported through ApiUtils.report.
 */
package com.sm.applock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sm.applock.R;
import com.sm.applock.activity.ImagePretentActivity;
import com.sm.applock.activity.TipSetActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.utils.Contants;

public class HomeTopFragment1 extends BaseFragment {
    private LinearLayout rl_img_pretent, rl_tip_pretent;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_top1;
    }


    /**
     * Arguments are an empty bundle; HomeFragment2's top pager calls this for every position
     * except 0.
     */
    public static HomeTopFragment1 newInstance() {
        HomeTopFragment1 fragment = new HomeTopFragment1();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view) {
        rl_img_pretent = findViewById(R.id.rl_img_pretent);
        rl_tip_pretent = findViewById(R.id.rl_tip_pretent);
        rl_img_pretent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares its report event with the matching tile on HomeFragment.
                startActivity(new Intent(getActivity(), ImagePretentActivity.class));
                ApiUtils.report(getActivity(), Contants.report_event_button_img_pretent);
            }
        });
        rl_tip_pretent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), TipSetActivity.class));
                // Same report event as HomeFragment's ll_tip tile.
                ApiUtils.report(getActivity(), Contants.report_event_button_tip_pretent);
            }
        });
    }
}
