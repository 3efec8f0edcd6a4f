/*
 * Settings screen that ties six checkboxes and a delay label to preference flags stored through
 * SPUtils. init looks up the views and registers listeners that write each flag as the user
 * changes it. onResume reads the flags back into every checkbox and the label, so the screen
 * matches the stored values each time it becomes visible. The battery and delay switches use click
 * listeners instead of checked-change listeners, because their stored value can differ from the
 * tap: one depends on the accessibility service, the other on a dialog. onResume uses the view
 * fields that init assigns, so it relies on init having run first.
 */
package com.sm.applock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.sm.applock.R;
import com.sm.applock.Service.AccessService;
import com.sm.applock.base.AppConstants;
import com.sm.applock.base.BaseFragment;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.view.animatedcircleloadingview.DelaySetDialog;

public class SystemSetFragment extends BaseFragment {

    private CheckBox switch_history, switch_set, switch_save_battery, switch_delay, switch_lock, switch_notification;
    private CommLockInfoManager mLockInfoManager;
    private TextView tv_delay_time;


    /**
     * Returns a fragment with an empty arguments bundle; nothing in this class reads arguments.
     */
    public static SystemSetFragment newInstance() {
        SystemSetFragment fragment = new SystemSetFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void init(View view) {
        switch_history = findViewById(R.id.switch_history);
        switch_set = findViewById(R.id.switch_set);
        switch_save_battery = findViewById(R.id.switch_save_battery);
        switch_delay = findViewById(R.id.switch_delay);
        switch_lock = findViewById(R.id.switch_lock);
        switch_notification = findViewById(R.id.switch_notification);
        tv_delay_time = findViewById(R.id.tv_delay_time);

        // Used only by the switch_set listener, to lock or unlock the system settings package.
        mLockInfoManager = new CommLockInfoManager(getActivity());
        switch_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("SP_LOCK_RENCENT", isChecked);
            }
        });

        // The click has already toggled the checkbox, so the handler decides from the stored
        // KEY_SAVE_BATTERY flag, not from the new checked state, and then forces the checkbox to
        // the result.
        switch_save_battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SPUtils.getInstance().getBoolean(AppConstants.KEY_SAVE_BATTERY)) {
                    if (LockUtil.isAccessibilityServiceEnabled(getActivity(), AccessService.class)) {
                        switch_save_battery.setChecked(true);
                    } else {
                        // Service not enabled: open the system accessibility settings and leave
                        // the switch off. The flag is still stored as true below, so the next
                        // onResume re-checks the service and keeps true only if the service is
                        // enabled by then.
                        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                        switch_save_battery.setChecked(false);
                    }
                    SPUtils.getInstance().put(AppConstants.KEY_SAVE_BATTERY, true);
                } else {
                    // Flag was on: turn it off whatever the service state is.
                    SPUtils.getInstance().put(AppConstants.KEY_SAVE_BATTERY, false);
                    switch_save_battery.setChecked(false);
                }
            }
        });

        switch_set.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both manager calls are made for the settings package on every change, in either
                // direction.
                SPUtils.getInstance().put("SP_LOCK_SET", isChecked);
                if (isChecked) {
                    mLockInfoManager.lockCommApplication("com.android.settings");
                    mLockInfoManager.setLockCommApplication("com.android.settings");
                } else {
                    mLockInfoManager.unlockCommApplication("com.android.settings");
                    mLockInfoManager.setUnlockCommApplication("com.android.settings");
                }
            }
        });

        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("SP_LOCK_NOTIFICATION", isChecked);
            }
        });

        switch_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click toggles the checkbox, so this first puts it back to the stored
                // SP_LOCK_DELAY value; the switch changes only when the dialog reports a choice.
                switch_delay.setChecked(SPUtils.getInstance().getBoolean("SP_LOCK_DELAY"));
                DelaySetDialog delaySetDialog = new DelaySetDialog(getActivity());
                delaySetDialog.setOnClickListener(new DelaySetDialog.onClickListener() {
                    @Override
                    public void onClick(int delay) {
                        // The raw delay is stored. 0 turns the delay off, any other value turns it
                        // on, and only -1 also sets SP_LOCK_DELAY_LOCK. Example: 0 stores
                        // SP_LOCK_DELAY false and SP_LOCK_DELAY_LOCK false and unchecks the
                        // switch; -1 stores both true and also sets SP_DELAY_IS_FIRST true.
                        SPUtils.getInstance().put("SP_DELAY_TIME", delay);
                        if (delay != 0){
                            SPUtils.getInstance().put("SP_LOCK_DELAY", true);
                            switch_delay.setChecked(true);
                            SPUtils.getInstance().put("SP_DELAY_IS_FIRST", true);
                            if (delay == -1){
                                SPUtils.getInstance().put("SP_LOCK_DELAY_LOCK", true);
                            }else {
                                SPUtils.getInstance().put("SP_LOCK_DELAY_LOCK", false);
                            }
                        } else {
                            SPUtils.getInstance().put("SP_LOCK_DELAY", false);
                            switch_delay.setChecked(false);
                            SPUtils.getInstance().put("SP_LOCK_DELAY_LOCK",false);
                        }
                        // The label is formatted from the same raw value, including 0 and -1.
                        tv_delay_time.setText(LockUtil.formatDelayTime(delay));
                    }

                });
                delaySetDialog.show();
            }
        });

        switch_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("SP_LOCK_LOCK", isChecked);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // The accessibility service is queried only when the flag is stored true. The flag is then
        // overwritten with the live service state, so a true left by the trip to settings survives
        // only if the service was enabled there.
        if (SPUtils.getInstance().getBoolean(AppConstants.KEY_SAVE_BATTERY)) {
            boolean serviceEnabled = LockUtil.isAccessibilityServiceEnabled(getActivity(), AccessService.class);
            Log.i("eirctest", "1111111" + serviceEnabled);
            SPUtils.getInstance().put(AppConstants.KEY_SAVE_BATTERY, serviceEnabled);
            switch_save_battery.setChecked(LockUtil.isAccessibilityServiceEnabled(getActivity(), AccessService.class));
        } else {
            switch_save_battery.setChecked(false);
        }

        // setChecked fires the checked-change listeners from init only when the state actually
        // changes, and they write back the value just read. For switch_set this also re-runs the
        // lock or unlock calls on the settings package.
        if (SPUtils.getInstance().getBoolean("SP_LOCK_RENCENT")) {
            switch_history.setChecked(true);
        } else {
            switch_history.setChecked(false);
        }

        // switch_delay has only a click listener, so restoring it here writes nothing.
        if (SPUtils.getInstance().getBoolean("SP_LOCK_DELAY")) {
            switch_delay.setChecked(true);
        } else {
            switch_delay.setChecked(false);
        }

        if (SPUtils.getInstance().getBoolean("SP_LOCK_NOTIFICATION")) {
            switch_notification.setChecked(true);
        }else {
            switch_notification.setChecked(false);
        }

        if (SPUtils.getInstance().getBoolean("SP_LOCK_LOCK")) {
            switch_lock.setChecked(true);
        } else {
            switch_lock.setChecked(false);
        }

        if (SPUtils.getInstance().getBoolean("SP_LOCK_SET")) {
            switch_set.setChecked(true);
        } else {
            switch_set.setChecked(false);
        }

        // Rebuilt from the stored delay, with the same formatting the dialog callback uses.
        tv_delay_time.setText(LockUtil.formatDelayTime(SPUtils.getInstance().getInt("SP_DELAY_TIME")));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_system_set;
    }


}
