/*
 * Hosts the app's main screen, where a three-button bottom bar swaps one of three fragments into a
 * single container. initViews requests runtime permissions, registers the WeChat API and asks the
 * presenter to load the app list. It also resets the launcher alias for non-VIP users, then acts
 * on any shortcut extra. initData subscribes the activity to EventBus and starts the background
 * list service; String events posted elsewhere then drive permission dialogs, tab switches and
 * About navigation, and loaded app lists are reposted as events. Settings-screen results return
 * through onActivityResult, which locks a package saved in preferences once permission is held,
 * and tasks that must wait for a visible screen queue in mCallRun until resume.
 */
package com.sm.applock.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.sm.applock.R;
import com.sm.applock.Service.HeartLoadAppListService;
import com.sm.applock.activity.lock.GestureUnlockActivity;
import com.sm.applock.activity.lock.GestureUnlockNumberActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.bean.PriceRequest;
import com.sm.applock.bean.User;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.fragment.HomeFragment2;
import com.sm.applock.fragment.MyFragment;
import com.sm.applock.fragment.VIPFragment;
import com.sm.applock.mvp.contract.LockMainContract;
import com.sm.applock.mvp.p.LockMainPresenter;
import com.sm.applock.utils.AppUtils;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.view.AboutDialog;
import com.sm.applock.view.InstructionDialog;
import com.sm.applock.view.PermissionDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements LockMainContract.View {

    /**
     * Request code for the usage-access settings result, matched in onActivityResult; it must
     * differ from the overlay code below.
     */
    private int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 1;
    /**
     * Request code that checkPermission passes when it opens the overlay settings page, matched in
     * onActivityResult.
     */
    private int RESULT_ACTION_MANAGE_OVERLAY_SETTINGS = 0;
    /**
     * Created and registered in initViews; the shortcut About flow builds its own instance for the
     * auth request instead of using this one.
     */
    private IWXAPI api;
    FrameLayout frg_container;
    RadioGroup bottom_nav;
    RadioButton rb_1;
    RadioButton rb_2;
    RadioButton rb_3;
    private View view_new_setting;
    private FragmentManager mSupportFragmentManager;
    private String packageName;
    /**
     * Launcher alias components in a fixed order, index 0 being the default alias; the same order
     * is used by ImagePretentActivity for the SP_ICON index.
     */
    private List<ComponentName> componentNames = new ArrayList<>();
    private LockMainPresenter mLockMainPresenter;
    private ActivityManager activityManager;
    /**
     * Cleared in onResume and set in onPause; runBackRun checks it so queued tasks never run while
     * the screen is paused.
     */
    private boolean isPause = false;

    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home2;
    }

    @Override
    public String getName() {
        return "main";
    }

    @Override
    protected void initView() {

    }

    /**
     * Reads the "from" extra; a missing, empty or unknown value returns without doing anything.
     * Each of the three known values ends with lockFromShortCut, so opening through a shortcut
     * shows the unlock screen once a password exists.
     */
    private void shortCutWork() {
        if (getIntent() == null) {
            return;
        }
        String stringExtra = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }
        if (stringExtra.equals("shortcat_service")) {
            //联系客服
            rb_2.setChecked(true);
            LockUtil.showWXServiceDialog(this);
            lockFromShortCut();
        } else if (stringExtra.equals("shortcat_about")) {
            //关于
            if (User.USER == null) {
                AboutDialog aboutDialog = new AboutDialog(this);
                aboutDialog.setOnClickListener(() -> {
                    // Checked again at click time, because User.USER may have been set while the
                    // dialog was open.
                    if (User.USER == null) {
                        // send oauth request
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).sendReq(req);
                        ApiUtils.report(this, Contants.report_event_login_about_shortcut);
                        //进入关于页 快捷方式
                        SpUtil.getInstance().putString("loginFromPage", "shortcut");
                        SpUtil.getInstance().putBoolean("jumpToAbout", true);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
                        // CLEAR_TOP reuses an AboutActivity already in the task and removes any
                        // activities above it, instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        ApiUtils.report(this, Contants.report_event_page_about_shortcut);
                    }
                });
                aboutDialog.show();
                ApiUtils.report(this, Contants.report_event_page_about_dialog_shortcut);
            } else {
                Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ApiUtils.report(this, Contants.report_event_page_about_shortcut);
            }
            lockFromShortCut();
        } else if (stringExtra.equals("shortcat_main")) {
            lockFromShortCut();
        }
    }

    /**
     * Does nothing until SP_CREATE_PWD_SUCCESS is true. passwd_type defaults to "touch", so an
     * unset type opens the gesture screen and any other value opens the number screen. This app's
     * own package name is passed as the package to unlock.
     */
    private void lockFromShortCut() {
        if (SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS")) {
            Intent intent;
            if ("touch".equals(SPStaticUtils.getString("passwd_type", "touch"))) {
                intent = new Intent(this, GestureUnlockActivity.class);
            } else {
                intent = new Intent(this, GestureUnlockNumberActivity.class);
            }
            intent.putExtra("lock_package_name", packageName);
            intent.putExtra("lock_from", "lock_from_finish");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        frg_container = findViewById(R.id.mContentFrame);
        bottom_nav = findViewById(R.id.rgMainContainer);
        rb_1 = findViewById(R.id.rb_1);
        rb_2 = findViewById(R.id.rb_2);
        rb_3 = findViewById(R.id.rb_3);
        view_new_setting = findViewById(R.id.view_new_setting);
        mSupportFragmentManager = getSupportFragmentManager();
        // Maps the checked button id to a fragment index; ids other than the three buttons are
        // ignored.
        bottom_nav.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_1:
                        showFragment(0);
                        break;
                    case R.id.rb_2:
                        showFragment(1);
                        break;
                    case R.id.rb_3:
                        showFragment(2);
                        break;
                }

            }
        });
        // Each touch listener reports a click event on finger lift and returns false, so the event
        // is not consumed and normal checking still happens.
        rb_1.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                ApiUtils.report(this, Contants.report_event_button_home_btn);
            }
            return false;
        });
        rb_2.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                ApiUtils.report(this, Contants.report_event_button_vip);
            }
            return false;
        });
        rb_3.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                ApiUtils.report(this, Contants.report_event_button_my);
            }
            return false;
        });
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        packageName = this.getPackageName();
        // Runs before the rest of setup, so the permission request is issued on every creation
        // while anything is still ungranted.
        initPermission();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        mLockMainPresenter = new LockMainPresenter(this, this);
        mLockMainPresenter.loadAppInfo(this);

        // The order must match the SP_ICON values: 0 SplashActivity, 1 Calendar, 2 Cal, 3 Clock.
        componentNames.add(new ComponentName(this, "com.sm.applock.SplashActivity"));
        componentNames.add(new ComponentName(this, "com.sm.applock.SplashActivityCalendar"));
        componentNames.add(new ComponentName(this, "com.sm.applock.SplashActivityCal"));
        componentNames.add(new ComponentName(this, "com.sm.applock.SplashActivityClock"));
        //如果没有权限，恢复图标
        if (!LockUtil.isVIP(false)) {
            // For non-VIP users a stored non-zero icon is reset. For example, SP_ICON 3 is
            // rewritten to 0, alias 0 is enabled and the other three are disabled. When it is
            // already 0 the package manager is not touched.
            int type = SpUtil.getInstance().getInt("SP_ICON");
            if (type != 0) {
                SpUtil.getInstance().putInt("SP_ICON", 0);
                for (int i = 0; i < componentNames.size(); i++) {
                    if (i == 0) {
                        enableComponent(componentNames.get(i));
                    } else {
                        disableComponent(componentNames.get(i));
                    }
                }
            }

        }
        SpUtil.getInstance().putBoolean("SP_IS_END_VIP_TRY", true);
        // Created here so onResume and the "showPermissionDialog" event always have an instance;
        // showDialog() later replaces it.
        permissionDialog = new PermissionDialog(this);
        // Calls showFragment directly rather than checking rb_1, so the first fragment appears
        // even if rb_1 is already checked and no change event would fire.
        showFragment(0);
        ApiUtils.report(this, Contants.report_event_first_home);
        // Runs last, after the tab listener and first fragment are in place, so a shortcut's tab
        // switch replaces the home fragment.
        shortCutWork();
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy; EventBus holds a strong reference to each
        // subscriber, so skipping it would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        // From Android O on, background service starts are restricted and startForegroundService
        // is required; the service must then call startForeground itself within the platform's
        // time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.getApp().startForegroundService(new Intent(Utils.getApp(), HeartLoadAppListService.class));
        } else {
            Utils.getApp().startService(new Intent(Utils.getApp(), HeartLoadAppListService.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAction() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Free mode is re-read on every resume, so the VIP tab can appear or disappear when
        // returning to this screen.
        if (LockUtil.isFree()) {
            rb_2.setVisibility(View.GONE);
        } else {
            rb_2.setVisibility(View.VISIBLE);
        }
        isPause = false;
        MobclickAgent.onResume(this);
        // The marker is hidden only once all three help flags are set, and nothing here shows it
        // again.
        if (SpUtil.getInstance().getBoolean("isClickForgetPwd") && SpUtil.getInstance().getBoolean("isClickHelp") && SpUtil.getInstance().getBoolean("isClickQuanxianHelp")) {
            view_new_setting.setVisibility(View.INVISIBLE);
        }
        if (permissionDialog != null) {
            permissionDialog.onResume();
        }
        // Runs tasks queued while the screen was paused, such as the tab switch queued by the
        // "buyVip" event.
        runBackRun();
        // Prices are fetched again on a new thread at every resume; the result lands in the static
        // Contants.PERICEDETAIL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadPriceInfo();
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isPause = true;
    }

    //fragment 切换
    private void showFragment(int position) {
        if (mSupportFragmentManager == null) {
            mSupportFragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();

        switch (position) {
            case 0:
                fragmentTransaction.replace(R.id.mContentFrame, new HomeFragment2());
                break;
            case 1:
                fragmentTransaction.replace(R.id.mContentFrame, new VIPFragment());
                break;
            case 2:
                fragmentTransaction.replace(R.id.mContentFrame, new MyFragment());
                break;
        }
        // commit is asynchronous, so the new fragment is attached later on the main thread, not
        // before this method returns.
        fragmentTransaction.commit();

        if (position == 0) {
            ApiUtils.report(this, Contants.report_event_button_home);
        } else if (position == 1) {
            ApiUtils.report(this, Contants.report_event_page_vip);
        } else if (position == 2) {
            ApiUtils.report(this, Contants.report_event_page_my);
        }
    }

    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    List<String> mPermissionList = new ArrayList<>();
    private final int mRequestCode = 100;//权限请求码

    /**
     * Collects the permissions not yet granted. If any are missing, the whole array is requested
     * again, including ones already granted, and the answer arrives in onRequestPermissionsResult
     * under mRequestCode.
     */
    private void initPermission() {
        mPermissionList.clear();//清空没有通过的权限
        int i = 0;
        //逐个判断你要的权限是否已经通过
        while (i < permissions.length) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);//添加还未授予的权限
            }
            i++;
        }
        if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //requestCode即所声明的权限获取码，在checkSelfPermission时传入
        if (mRequestCode == requestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意使用权限
                } else {
                    //用户不同意，向用户展示该权限作用
                }
            }
        }
    }

    PermissionDialog permissionDialog;

    /**
     * Builds a fresh dialog each time and stores it in the field, so onResume forwards to the
     * dialog shown most recently.
     */
    private void showDialog() {
        permissionDialog = new PermissionDialog(this);
        permissionDialog.show();
    }

    /**
     * Below Android M the overlay permission is granted at install, so the method returns true.
     * From M on, if overlay drawing is not allowed, it opens the overlay settings page for this
     * package and returns false; the answer returns to onActivityResult under
     * RESULT_ACTION_MANAGE_OVERLAY_SETTINGS.
     */
    public boolean checkPermission(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, RESULT_ACTION_MANAGE_OVERLAY_SETTINGS);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
            if (LockUtil.isStatAccessPermissionSet(this)) {
                // Below Q, or with the overlay permission already held, usage access alone
                // completes setup. Otherwise, from Q on, the overlay permission is requested next,
                // and that result comes back under RESULT_ACTION_MANAGE_OVERLAY_SETTINGS.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Settings.canDrawOverlays(this)) {
                    ApiUtils.report(this, Contants.report_event_act_permission_success);
                    // A package saved in "pkg_lock_after_has_permisson" while permission was
                    // missing is now locked through the manager, then "has_access_permission" is
                    // posted so subscribers can refresh.
                    if (!TextUtils.isEmpty(SpUtil.getInstance().getString("pkg_lock_after_has_permisson"))) {
                        CommLockInfoManager commLockInfoManager = new CommLockInfoManager(HomeActivity.this);
                        commLockInfoManager.lockCommApplication(SpUtil.getInstance().getString("pkg_lock_after_has_permisson"));
                        commLockInfoManager.setLockCommApplication(SpUtil.getInstance().getString("pkg_lock_after_has_permisson"));
                        EventBus.getDefault().post("has_access_permission");
                    }
                } else {
                    // The dialog's button calls checkPermission, which starts the second settings
                    // round whose result comes back under the overlay code.
                    LockUtil.showOverlayDialog(this, new LockUtil.OnClick() {
                        @Override
                        public void onClick() {
                            checkPermission(HomeActivity.this);
                        }
                    });
                }
            }
        } else if (requestCode == RESULT_ACTION_MANAGE_OVERLAY_SETTINGS) {
            // Below M the overlay check is skipped, so returning from this request counts as
            // success.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            } else {
                ApiUtils.report(this, Contants.report_event_act_permission_overlay_success);
                if (!TextUtils.isEmpty(SpUtil.getInstance().getString("pkg_lock_after_has_permisson"))) {
                    CommLockInfoManager commLockInfoManager = new CommLockInfoManager(HomeActivity.this);
                    commLockInfoManager.lockCommApplication(SpUtil.getInstance().getString("pkg_lock_after_has_permisson"));
                    commLockInfoManager.setLockCommApplication(SpUtil.getInstance().getString("pkg_lock_after_has_permisson"));
                    EventBus.getDefault().post("has_access_permission");
                }
            }
        }
    }

    /**
     * EventBus delivers every posted String here on the main thread; unknown values match no
     * branch and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(String from) {
        if (from.equals("no_access_permission")) {
            showDialog();
        } else if (from.equals("no_access_overlay_permission")) {
            // The overlay dialog is offered only from Android Q on, and only while the permission
            // is still missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (!Settings.canDrawOverlays(this)) {
                    LockUtil.showOverlayDialog(HomeActivity.this, new LockUtil.OnClick() {
                        @Override
                        public void onClick() {
                            checkPermission(HomeActivity.this);
                        }
                    });
                }
            }
        } else if (from.equals("buyVip")) {
            // Replaces any queued tasks with one that checks rb_2. It runs at once when not
            // paused, otherwise at the next onResume.
            mCallRun.clear();
            mCallRun.add(() -> {
                rb_2.setChecked(true);
            });
            runBackRun();
        } else if (from.equals("showPermissionDialog")) {
            permissionDialog.firstShow();
        } else if (from.equals("showInstructionDialog")) {
            // Shown unless the "InstructionDialog" preference is true; nothing in this class sets
            // that preference.
            if (!SpUtil.getInstance().getBoolean("InstructionDialog")) {
                InstructionDialog instructionDialog = new InstructionDialog(this);
                instructionDialog.show();
            }
        }
        // Kept outside the chain above; the login values match none of its branches, so both
        // navigate straight to About.
        if (from.equals("loginSuccessToAboutShortCut") || from.equals("loginSuccessToAboutVIP")) {
            Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    final List<Runnable> mCallRun = new ArrayList<>();

    // 界面未暂停时执行并清空挂起的任务
    private void runBackRun() {
        if (isPause) {
            return;
        }
        for (Runnable runnable : mCallRun) {
            runnable.run();
        }
        mCallRun.clear();
    }


    @Override
    public void loadAppInfoSuccess(List<CommLockInfo> commLockInfoList) {
        EventBus.getDefault().post(commLockInfoList);
    }


    /**
     * DONT_KILL_APP keeps the process running while the component's enabled state changes.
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
     * On success the raw result is cast to List and stored in a static shared with other screens.
     * On failure only a warning is logged, and the previous value stays.
     */
    private void loadPriceInfo() {

        ApiUtils.getprices(new PriceRequest(AppUtils.getPackageName(this), AppUtils.getVersionName(this)), new ApiUtils.OnApiResult() {
            @Override
            public void onSuccess(Object object) {
                Contants.PERICEDETAIL = (List) object;
            }

            @Override
            public void onFailure(String message) {
                LogUtils.w(message);
            }
        });

    }

}
