/*
 * Lets the user choose which of four launcher alias components is enabled, which changes the app's
 * home-screen icon and label entry. initData pairs each alias with a tile by index and paints the
 * tile matching the stored SP_ICON index white and the rest gray. A tile tap stores its index,
 * enables that alias, disables the other three and repaints the tiles, then reports a click event.
 * The tile order and the SP_ICON meaning must match the alias order used in HomeActivity.
 */
package com.sm.applock.activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePretentActivity extends BaseActivity {
    private TextView tv_center;
    private RelativeLayout rl_back;
    private LinearLayout ll_cal;
    private LinearLayout ll_calendar;
    private LinearLayout ll_clock;
    private LinearLayout ll_yys;
    private TextView tv_info;
    /**
     * Parallel to linearLayouts: the same index refers to the same icon choice in both lists.
     */
    private List<ComponentName> componentNames = new ArrayList<>();
    private List<LinearLayout> linearLayouts = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //init
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("图标伪装");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_yys = findViewById(R.id.ll_yys);
        ll_cal = findViewById(R.id.ll_cal);
        ll_calendar = findViewById(R.id.ll_calendar);
        ll_clock = findViewById(R.id.ll_clock);
        tv_info = findViewById(R.id.tv_info);
        tv_info.setText("点击图标即可更改" + getResources().getString(R.string.app_name) + "图标");
        ApiUtils.report(this, Contants.report_event_page_iconset);
    }

    @Override
    protected void initData() {
        componentNames.add(new ComponentName(this, "com.sm.applock.SplashActivity"));
        componentNames.add(new ComponentName(this, "com.sm.applock.SplashActivityCalendar"));
        componentNames.add(new ComponentName(this, "com.sm.applock.SplashActivityCal"));
        componentNames.add(new ComponentName(this, "com.sm.applock.SplashActivityClock"));
        // Tiles are added in the alias order above (yys, calendar, cal, clock), not in field
        // order; changing either order breaks the index pairing.
        linearLayouts.add(ll_yys);
        linearLayouts.add(ll_calendar);
        linearLayouts.add(ll_cal);
        linearLayouts.add(ll_clock);
        initBg();
    }

    /**
     * Compares the stored SP_ICON to each tile index; a stored value outside 0 to 3 leaves every
     * tile gray.
     */
    private void initBg() {
        for (int i = 0; i < linearLayouts.size(); i++) {
            if (SpUtil.getInstance().getInt("SP_ICON") == i) {
                linearLayouts.get(i).setBackgroundResource(R.drawable.rect_bg_white);
            } else {
                linearLayouts.get(i).setBackgroundResource(R.drawable.rect_bg_gray3);
            }
        }
    }

    @Override
    protected void initAction() {

        // Each tile passes its list index to checkImg, then reports its own click event.
        ll_yys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImg(0);
                ApiUtils.report(ImagePretentActivity.this, Contants.report_event_button_yys_img);
            }
        });
        ll_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImg(1);
                ApiUtils.report(ImagePretentActivity.this, Contants.report_event_button_weibo_img);

            }
        });
        ll_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImg(2);
                ApiUtils.report(ImagePretentActivity.this, Contants.report_event_button_qq_img);

            }
        });
        ll_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkImg(3);
                ApiUtils.report(ImagePretentActivity.this, Contants.report_event_button_contact_img);

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pretent_set;
    }
    /**
     * DONT_KILL_APP keeps the process alive while an alias is switched on or off.
     */
    private void enableComponent(ComponentName componentName) {
        getPackageManager().setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName componentName) {
        getPackageManager().setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Saves the index first, then makes one pass over all aliases. For example, index 2 enables
     * SplashActivityCal, disables the other three and paints only ll_cal white. The loop runs over
     * componentNames but also indexes linearLayouts, so both lists must have the same length.
     */
    private void checkImg(int index) {
        SpUtil.getInstance().putInt("SP_ICON", index);
        for (int i = 0; i < componentNames.size(); i++) {
            if (index == i) {
                enableComponent(componentNames.get(i));
                linearLayouts.get(i).setBackgroundResource(R.drawable.rect_bg_white);
            } else {
                disableComponent(componentNames.get(i));
                linearLayouts.get(i).setBackgroundResource(R.drawable.rect_bg_gray3);
            }
        }
    }
}
