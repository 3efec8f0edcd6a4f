/*
 * Lets the user pick a delay of hours and minutes and switch a VIP-only "delay" option. Both
 * values live in SpUtil preferences for use elsewhere. initData fills two pickers with labelled
 * strings ("N小时" for 0 to 23, "N分" for 0 to 59) and restores the saved selection by matching those
 * labels. Every picker scroll calls timeChanged, which turns the labels back into a millisecond
 * value and saves it immediately. The OK and cancel buttons therefore only hide the picker panel.
 * The checkbox writes "delay" only after a VIP check passes.
 */
package com.sm.applock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.view.PickerView;

import java.util.ArrayList;

public class DelaySetActivity extends BaseActivity {
    private TextView tv_center;
    private RelativeLayout rl_back;
    private CheckBox checkbox_delay;
    private TextView tv_delay_time;
    PickerView mHour;
    PickerView mMinute;
    TextView tv_cancle;
    TextView tv_ok;
    private LinearLayout ll_pickview;
    private RelativeLayout rl_delay_time;
    /**
     * Labels are stored as shown to the user, so saved strings must match these exactly for
     * indexOf to restore them.
     */
    ArrayList<String> mHourList = new ArrayList();
    ArrayList<String> mMinuteList = new ArrayList();
    @Override
    protected void initViews(Bundle savedInstanceState) {
        tv_center=findViewById(R.id.tv_center);
        tv_center.setText("延时设置");
        rl_back=findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        checkbox_delay = findViewById(R.id.checkbox_delay);
        tv_delay_time = findViewById(R.id.tv_delay_time);
        mHour = findViewById(R.id.mHour);
        mMinute = findViewById(R.id.mMinute);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_ok = findViewById(R.id.tv_ok);
        ll_pickview = findViewById(R.id.ll_pickview);
        rl_delay_time = findViewById(R.id.rl_delay_time);
        ApiUtils.report(this, Contants.report_event_page_delayset);
    }

    @Override
    protected void initData() {
        for (int i = 0; i < 24; i++) {
            mHourList.add(i + "小时");
        }
        for (int i = 0; i < 60; i++) {
            mMinuteList.add(i + "分");
        }
        mHour.setData(mHourList);
        mMinute.setData(mMinuteList);
        mHour.setOnPickerScrollListener(new PickerView.OnPickerScrollListener() {
            @Override
            public void onScrolled() {
                timeChanged();
            }
        });
        mMinute.setOnPickerScrollListener(new PickerView.OnPickerScrollListener() {
            @Override
            public void onScrolled() {
                timeChanged();
            }
        });
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("SP_DELAY_HOUR"))) {
            // restore the saved delay
            int hourIndex = mHourList.indexOf(SpUtil.getInstance().getString("SP_DELAY_HOUR"));
            int minuteIndex = mMinuteList.indexOf(SpUtil.getInstance().getString("SP_DELAY_MINUTE"));
            // A saved label not in the list gives indexOf −1, which falls back to the first entry,
            // 0 hours or 0 minutes.
            mHour.setChecked(hourIndex < 0 ? 0 : hourIndex);
            mMinute.setChecked(minuteIndex < 0 ? 0 : minuteIndex);
        } else {
            // The labels start at 0, so both indexes here are 0.
            mHour.setChecked(mHourList.indexOf("0小时"));
            mMinute.setChecked(mMinuteList.indexOf("0分"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-VIP user always sees the box unchecked, whatever "delay" holds; isVIP is passed
        // false here and true when the box is ticked.
        if (LockUtil.isVIP(false)){
            checkbox_delay.setChecked(SpUtil.getInstance().getBoolean("delay"));
        }else {
            checkbox_delay.setChecked(false);
        }
    }
    private void timeChanged() {
        // The displayed delay text is set only here, on scroll, not when the saved selection is
        // restored.
        tv_delay_time.setText(mHourList.get(mHour.getCurrentPosition()) + mMinuteList.get(mMinute.getCurrentPosition()));
        int hour;
        int minute;
        // The suffix is stripped to recover the number. For "1小时" and "30分", time_minute is 90 and
        // time is 5,400,000 ms. The largest case, 23 h 59 min, gives 86,340,000, which fits in an
        // int.
        hour = Integer.parseInt(mHourList.get(mHour.getCurrentPosition()).replace("小时", ""));
        minute = Integer.parseInt(mMinuteList.get(mMinute.getCurrentPosition()).replace("分", ""));
        int time_minute = hour * 60 + minute;
        long time = time_minute * 60 * 1000;
        //保存延时时间
        SpUtil.getInstance().putLong("SP_DELAY_TIME", time);
        SpUtil.getInstance().putString("SP_DELAY_HOUR", mHourList.get(mHour.getCurrentPosition()));
        SpUtil.getInstance().putString("SP_DELAY_MINUTE", mMinuteList.get(mMinute.getCurrentPosition()));
        // This flag is set to true on every change, not just the first one.
        SpUtil.getInstance().putBoolean("SP_DELAY_IS_FIRST", true);
    }
    @Override
    protected void initAction() {
        checkbox_delay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    if (LockUtil.isVIP(true)){
                        SpUtil.getInstance().putBoolean("delay",true);
                    }else {
                        // finish() only schedules closing, so the following lines still run and
                        // store false. setChecked(false) then fires this listener again with
                        // false, which stores false once more and sends the click report a second
                        // time.
                        finish();
                        //会员到期
                        SpUtil.getInstance().putBoolean("delay",false);
                        checkbox_delay.setChecked(false);
                    }
                }else {
                    SpUtil.getInstance().putBoolean("delay",false);
                }
                ApiUtils.report(DelaySetActivity.this, Contants.report_event_button_delay_click);
            }
        });
        // Selections are already saved on scroll, so cancel does not revert them; it only hides
        // the panel, just as OK does.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pickview.setVisibility(View.GONE);
                ApiUtils.report(DelaySetActivity.this, Contants.report_event_button_delay_cancle);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pickview.setVisibility(View.GONE);
                ApiUtils.report(DelaySetActivity.this, Contants.report_event_button_delay_ok);
            }
        });
        rl_delay_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pickview.setVisibility(View.VISIBLE);
                ApiUtils.report(DelaySetActivity.this, Contants.report_event_button_delay_time);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delay_set;
    }
}
