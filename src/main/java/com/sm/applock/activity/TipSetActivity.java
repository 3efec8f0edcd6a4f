/*
 * Settings screen for the "tip" switch, which GestureSelfUnlockActivity reads after a wrong
 * pattern. Turning it on stores true only when LockUtil.isVIP(true) passes; otherwise the screen
 * closes and both the flag and the checkbox go back to false. onResume shows the stored flag only
 * when LockUtil.isVIP(false) is true, and shows the switch off otherwise.
 */
package com.sm.applock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;

public class TipSetActivity extends BaseActivity {
    private CheckBox checkbox;
    private RelativeLayout rl_back;
    private TextView tv_center;

    @Override
    protected void initViews(Bundle savedInstanceState) {

        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("提示伪装");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        checkbox = findViewById(R.id.checkbox);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // On failure, the reset to false runs this listener again with isChecked
                    // false. That writes false again and sends a second click report.
                    if (!LockUtil.isVIP(true)) {
                        finish();
                        SpUtil.getInstance().putBoolean("tip", false);
                        checkbox.setChecked(false);
                    } else {
                        SpUtil.getInstance().putBoolean("tip", true);
                    }
                } else {
                    // Switching off needs no VIP check.
                    SpUtil.getInstance().putBoolean("tip", false);

                }
                // Reported on every change, including the reset made inside this listener.
                ApiUtils.report(TipSetActivity.this, Contants.report_event_button_tip_click);
            }
        });

        ApiUtils.report(this, Contants.report_event_page_tipset);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is already attached by initViews, since checkbox is used here. Any
        // setChecked that changes the state therefore also writes "tip" and sends a click report.
        if (LockUtil.isVIP(false)) {
            checkbox.setChecked(SpUtil.getInstance().getBoolean("tip"));
        } else {
            checkbox.setChecked(false);
        }
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tip_set;
    }
}
