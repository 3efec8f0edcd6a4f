/*
 * Settings screen for the intrusion-capture switch. It asks for the camera permission as soon as
 * its views are set up. The checkbox writes the "snap" flag through SpUtil only when the camera
 * permission is granted and LockUtil.isVIP(true) returns true. onResume reads the flag again each
 * time the screen returns, and shows it unchecked whenever LockUtil.isVIP(false) is false. A text
 * link opens SnapListActivity, and page views and clicks are reported through ApiUtils.report.
 */
package com.sm.applock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;

public class SnapSetActivity extends BaseActivity {

    private CheckBox checkbox_snap;
    private RelativeLayout rl_back;
    private TextView tv_center;
    /**
     * The only permission this screen needs. It is checked both at startup and each time the
     * switch is turned on, and requestPermissions is always passed this whole array.
     */
    String permissions[] = {"android.permission.CAMERA"};
    /**
     * Filled by initPermission with the entries of permissions that are not yet granted. Its size
     * only decides whether a request is made.
     */
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code shared by both requestPermissions calls and compared in
     * onRequestPermissionsResult.
     */
    private final int mRequestCode = 100;
    private TextView tv_snap_list;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        checkbox_snap = findViewById(R.id.checkbox_snap);
        tv_snap_list = findViewById(R.id.tv_snap_list);
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("入侵抓拍");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs during view setup, so the camera prompt can appear before the user touches the
        // switch.
        initPermission();
        ApiUtils.report(this, Contants.report_event_page_sanpset);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored flag is shown only when isVIP(false) is true. Otherwise the switch is forced
        // off whatever value is stored.
        if (LockUtil.isVIP(false)) {
            checkbox_snap.setChecked(SpUtil.getInstance().getBoolean("snap"));
        } else {
            checkbox_snap.setChecked(false);
        }
    }

    @Override
    protected void initAction() {


        checkbox_snap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Turning the switch on needs the camera permission first. If it is missing,
                    // only the request is made and "snap" is not written, so the checkbox stays
                    // checked on screen while storage keeps its old value.
                    if(checkPermission(SnapSetActivity.this,permissions)){
                        // When isVIP(true) fails, the screen closes and both the stored flag and
                        // the checkbox are reset to false. Resetting the checkbox calls this
                        // listener again with isChecked false, which writes false a second time.
                        if (!LockUtil.isVIP(true)) {
                            finish();
                            SpUtil.getInstance().putBoolean("snap", false);
                            checkbox_snap.setChecked(false);
                        } else {
                            SpUtil.getInstance().putBoolean("snap", true);
                        }
                    }else{
                        ActivityCompat.requestPermissions(SnapSetActivity.this,permissions,mRequestCode);
                    }

                } else {
                    // Switching off writes false directly, with no permission or VIP check.
                    SpUtil.getInstance().putBoolean("snap", false);

                }
                // Sent for every change, including the programmatic reset above, so a failed
                // enable produces two click reports.
                ApiUtils.report(SnapSetActivity.this, Contants.report_event_button_snap_click);
            }
        });

        tv_snap_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SnapSetActivity.this,SnapListActivity.class));
                ApiUtils.report(SnapSetActivity.this, Contants.report_event_button_snap_img_list);

            }
        });
    }

    private void initPermission() {
        mPermissionList.clear();//清空没有通过的权限
        for (int i = 0; i < permissions.length; i++) {
            // Adds only the permissions not yet granted. With the single camera entry, the list
            // ends up with zero or one item.
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加没有通过的权限
            }
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);//申请权限
        }
    }
    /**
     * 处理权限返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestCode == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
            }

        }
    }
    /**
     * Asks PackageManager for this package's grant state of each permission in turn and returns
     * false at the first denied one. An empty array returns true.
     */
    public static boolean checkPermission(Context context, String[] permissions){

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        for(String permission : permissions){
            if (PackageManager.PERMISSION_DENIED ==
                    packageManager.checkPermission(permission, packageName)){
                return false;
            }
        }

        return true;

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_set;
    }
}
