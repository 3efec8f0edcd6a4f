/*
 * First page of the home top pager. It has four tiles that open SecretPhotoActivity, the browser
 * package's MainActivity, CleanActivity and SnapSetActivity, and each tap is then reported through
 * ApiUtils.report. Instances come from newInstance with an empty argument bundle.
 */
package com.sm.applock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.activity.CleanActivity;
import com.sm.applock.activity.SnapSetActivity;
import com.sm.applock.activity.secretphoto.SecretPhotoActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.browser.activity.main.MainActivity;
import com.sm.applock.utils.Contants;

public class HomeTopFragment extends BaseFragment {
    private TextView tv_delay_time;
    private LinearLayout rl_safe, rl_browser, rl_clean, rl_snap;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_top;
    }

    /**
     * HomeFragment2's top pager calls this for position 0.
     */
    public static HomeTopFragment newInstance() {
        HomeTopFragment fragment = new HomeTopFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(View view) {
        // Views are found through the base class helper, so these ids must exist in
        // fragment_home_top.
        rl_safe = findViewById(R.id.rl_safe);
        rl_browser = findViewById(R.id.rl_browser);
        rl_clean = findViewById(R.id.rl_clean);
        rl_snap = findViewById(R.id.rl_snap);
        rl_safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen starts first and the report follows, the same order used by every
                // tile here.
                startActivity(new Intent(getActivity(), SecretPhotoActivity.class));
                ApiUtils.report(getActivity(), Contants.report_event_button_secret);

            }
        });
        rl_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity from the browser package, not the app's own main screen.
                startActivity(new Intent(getActivity(), MainActivity.class));
                ApiUtils.report(getActivity(), Contants.report_event_button_browser);

            }
        });
        rl_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CleanActivity.class));
                ApiUtils.report(getActivity(), Contants.report_event_button_clean);

            }
        });
        rl_snap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same report event as the snapshot tile on HomeFragment, so both taps
                // count under one event type.
                startActivity(new Intent(getActivity(), SnapSetActivity.class));
                ApiUtils.report(getActivity(), Contants.report_event_button_snap);

            }
        });
    }
}
