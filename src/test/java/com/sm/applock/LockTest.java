/*
 * Robolectric tests of app locking: three fake apps are installed into the shadow package manager,
 * the HomeActivity grid is loaded and clicked, and the result is checked in CommLockInfoManager
 * and the started screens. LockService is driven by MOVE_TO_FOREGROUND usage events added through
 * ShadowUsageStatsManager, or by AccessService window events in battery-save mode, followed by one
 * second of main looper time for its next check. setUp clears the default EventBus and
 * LockApplication.commLockInfo, so screens and state from earlier tests don't leak in. The tests
 * cover the relock delay, the screen-off relock, the settings tab and the system UI switches
 * through the same preference keys the app uses.
 */
package com.sm.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.sm.applock.Service.AccessService;
import com.sm.applock.Service.LockService;
import com.sm.applock.activity.HomeActivity;
import com.sm.applock.activity.lock.GestureSelfUnlockActivity;
import com.sm.applock.activity.lock.GestureUnlockActivity;
import com.sm.applock.base.AppConstants;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.view.DialogOverlayPermission;
import com.sm.applock.view.PermissionDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

/** App locking: the app list, the lock store and LockService. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * Package names used as fixtures; each fake app's launcher activity is its package name plus
     * ".Main".
     */
    private static final String CAMERA = "com.example.camera";
    private static final String NOTES = "com.example.notes";
    private static final String SYSTEMUI = "com.android.systemui";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Screens earlier tests left open stay registered: a fresh bus keeps them out.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Static app state shared across tests; it is reset here like the EventBus.
        LockApplication.commLockInfo = null;
        // Camera is marked as a system app and Calculator and Notes are not; all three still show
        // in the grid, which the tests expect to hold 3 rows.
        install(CAMERA, "Camera", true);
        install("com.example.calc", "Calculator", false);
        install(NOTES, "Notes", false);
    }

    @Test
    public void lockAppFromListStoresLockAndStartsService() {
        RecyclerView list = appList(home());
        clickApp(list, "Camera");   // no password yet: first-run setup instead of a lock
        assertEquals(GestureSelfUnlockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new CommLockInfoManager(app).isLockedPackageName(CAMERA));
        // With a password created, the same click locks the app, turns on the global lock state
        // and starts LockService.
        SpUtil.getInstance().putBoolean("SP_CREATE_PWD_SUCCESS", true);
        clickApp(list, "Camera");
        assertTrue(new CommLockInfoManager(app).isLockedPackageName(CAMERA));
        assertTrue(SpUtil.getInstance().getBoolean("app_lock_state"));
        assertTrue(startedService(LockService.class));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogOverlayPermission);   // Q+: needed to pop up over other apps
    }

    @Test
    public void withoutUsageAccessLockingAsksForPermission() {
        // Usage access is denied and Settings can show its page, so locking must stop at
        // PermissionDialog.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ResolveInfo settings = resolve("com.android.settings", "Settings");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        SpUtil.getInstance().putBoolean("SP_CREATE_PWD_SUCCESS", true);
        RecyclerView list = appList(home());
        clickApp(list, "Notes");
        assertFalse(new CommLockInfoManager(app).isLockedPackageName(NOTES));
        // The app the user tried to lock is remembered under this key, so it can be locked once
        // access is granted.
        assertEquals(NOTES, SpUtil.getInstance().getString("pkg_lock_after_has_permisson"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchFiltersListByName() {
        HomeActivity home = home();
        RecyclerView list = appList(home);
        assertEquals(3, list.getAdapter().getItemCount());
        ((EditText) home.findViewById(R.id.et_search)).setText("CAL");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Calculator", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_app_name)).getText().toString());
        ((EditText) home.findViewById(R.id.et_search)).setText(" ");
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void lockedAppInFrontOpensUnlockScreenUnlockedAppDoesNot() throws Exception {
        lock(CAMERA);
        Robolectric.buildService(LockService.class).create();
        // Notes is not locked, so it opens nothing; Camera is locked, so it opens the unlock
        // screen for it.
        foreground(NOTES);
        assertNull(shadowOf(app).getNextStartedActivity());
        foreground(CAMERA);
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(GestureUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(CAMERA, unlock.getStringExtra("lock_package_name"));
        assertEquals("lock_from_finish", unlock.getStringExtra("lock_from"));
    }

    @Test
    public void relockDelayLetsAppBackInOnlyWithinDelay() throws Exception {
        // SystemSetFragment's DelaySetDialog row "30秒"
        SPUtils.getInstance().put("SP_LOCK_DELAY", true);
        SPUtils.getInstance().put("SP_DELAY_TIME", 30000);
        lock(CAMERA);
        Robolectric.buildService(LockService.class).create();
        foreground(CAMERA);
        // Locked Camera in front opens the unlock screen first.
        assertTrue(shadowOf(app).getNextStartedActivity() != null);
        new CommLockInfoManager(app).unlockCommApplication(CAMERA);   // what the unlock screen does
        // After the unlock, switching to this app and back to Camera still does not prompt.
        foreground(app.getPackageName());
        foreground(CAMERA);
        foreground(NOTES);                                             // leaves: relocked
        assertTrue(new CommLockInfoManager(app).isLockedPackageName(CAMERA));
        // Coming back within the 30 s delay does not prompt.
        foreground(CAMERA);                                            // back 1 s later
        assertNull(shadowOf(app).getNextStartedActivity());
        foreground(NOTES);
        // The leave time is kept under the package name; 40 s ago is past the 30,000 ms delay, so
        // the next return prompts again.
        SpUtil.getInstance().putLong(CAMERA, System.currentTimeMillis() - 40000);  // left 40 s ago
        foreground(CAMERA);
        assertTrue(shadowOf(app).getNextStartedActivity() != null);
    }

    @Test
    public void systemSetTabLocksSettingsAndStoresDelay() {
        HomeActivity home = home();
        // The settings switch locks the system Settings package right away.
        home.findViewById(R.id.switch_set).performClick();
        assertTrue(new CommLockInfoManager(app).isLockedPackageName("com.android.settings"));
        home.findViewById(R.id.switch_delay).performClick();
        idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_delay_list);
        // The dialog's list has to be measured and laid out before view holders exist to click.
        rows.measure(1000, 4000);
        rows.layout(0, 0, 1000, 4000);
        // The row at adapter position 2 sets a 30,000 ms delay, turns the delay on and shows the
        // same text on the home tab.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();   // "30秒"
        assertEquals(30000, SPUtils.getInstance().getInt("SP_DELAY_TIME"));
        assertTrue(SPUtils.getInstance().getBoolean("SP_LOCK_DELAY"));
        assertEquals("30秒", ((TextView) home.findViewById(R.id.tv_delay_time)).getText().toString());
    }

    @Test
    public void screenOffRelockHoldsWithinDelayAndTellsHeartBeat() throws Exception {
        // Screen-off relock is on together with a 60 s delay; Camera starts unlocked, so bringing
        // it to the front prompts nothing.
        SPUtils.getInstance().put("SP_LOCK_LOCK", true);
        SPUtils.getInstance().put("SP_LOCK_DELAY", true);   // "1分钟"
        SPUtils.getInstance().put("SP_DELAY_TIME", 60000);
        lock(CAMERA);
        new CommLockInfoManager(app).unlockCommApplication(CAMERA);
        Events events = new Events();
        EventBus.getDefault().register(events);
        Robolectric.buildService(LockService.class).create();
        foreground(CAMERA);
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Screen off sets the static flag and relocks Camera even though the delay has not run
        // out.
        assertTrue(LockApplication.isScreenOff);
        assertTrue(new CommLockInfoManager(app).isLockedPackageName(CAMERA));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // No new event: after screen on the service still sees Camera in front and now asks for
        // the unlock.
        foreground(null);                                    // still in front
        assertEquals(CAMERA, shadowOf(app).getNextStartedActivity().getStringExtra("lock_package_name"));
        // The service passes both screen changes on as String events, in this order.
        assertEquals(Arrays.asList("ACTION_SCREEN_OFF", "ACTION_SCREEN_ON"), events.list);
    }

    @Test
    public void batterySaveTakesForegroundAppFromAccessibilityService() throws Exception {
        // In battery-save mode the foreground app comes from AccessService window events, so
        // foreground(null) only lets the service check again.
        SPUtils.getInstance().put(AppConstants.KEY_SAVE_BATTERY, true);
        lock(CAMERA);
        ServiceController<AccessService> access = Robolectric.buildService(AccessService.class).create();
        Robolectric.buildService(LockService.class).create();
        access.get().onAccessibilityEvent(window(NOTES, NOTES + ".Main"));
        foreground(null);
        assertNull(shadowOf(app).getNextStartedActivity());
        access.get().onAccessibilityEvent(window(CAMERA, CAMERA + ".Main"));
        foreground(null);
        assertEquals(CAMERA, shadowOf(app).getNextStartedActivity().getStringExtra("lock_package_name"));
        access.destroy();
    }

    @Test
    public void recentsAndNotificationShadeLockedOnlyWithTheirSwitch() throws Exception {
        String recents = "com.android.systemui.recents.RecentsActivity";
        String shade = "com.android.systemui.statusbar.phone.StatusBarWindowView";
        lock(CAMERA);
        Robolectric.buildService(LockService.class).create();
        // Recents belongs to system UI; it opens the unlock screen only once SP_LOCK_RENCENT is
        // set.
        foreground(SYSTEMUI, recents);
        assertNull(shadowOf(app).getNextStartedActivity());
        SPUtils.getInstance().put("SP_LOCK_RENCENT", true);   // SystemSetFragment's "锁定最近任务"
        // Switching to Notes in between makes the next system UI window a real change of app.
        foreground(NOTES);
        foreground(SYSTEMUI, recents);
        assertEquals(SYSTEMUI, shadowOf(app).getNextStartedActivity().getStringExtra("lock_package_name"));
        foreground(NOTES);
        foreground(SYSTEMUI, shade);
        // The notification shade likewise stays open until SP_LOCK_NOTIFICATION is set.
        assertNull(shadowOf(app).getNextStartedActivity());
        SPUtils.getInstance().put("SP_LOCK_NOTIFICATION", true);   // "锁定通知栏"
        foreground(NOTES);
        foreground(SYSTEMUI, shade);
        assertEquals(SYSTEMUI, shadowOf(app).getNextStartedActivity().getStringExtra("lock_package_name"));
    }

    public static class Events {
        final List<String> list = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            list.add(event);
        }
    }

    /**
     * A created password plus both manager calls put the package into the locked state the service
     * checks.
     */
    private void lock(String pkg) {
        SpUtil.getInstance().putBoolean("SP_CREATE_PWD_SUCCESS", true);
        CommLockInfoManager manager = new CommLockInfoManager(app);
        manager.lockCommApplication(pkg);
        manager.setLockCommApplication(pkg);
    }

    private static AccessibilityEvent window(String pkg, String cls) {
        // A window-state change naming the app's package and class, as AccessService receives when
        // a window comes to the front.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(cls);
        return event;
    }

    private void foreground(String pkg) throws InterruptedException {
        foreground(pkg, pkg + ".Main");
    }

    /** A usage event for the app (none for null), then the service's next checks. */
    private void foreground(String pkg, String cls) throws InterruptedException {
        if (pkg != null) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                    .setPackage(pkg).setClass(cls).setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        }
        Thread.sleep(2);   // one event per ms, and queryEvents' end is exclusive: the service sees it
        // One second of main looper time lets LockService run its next foreground check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private boolean startedService(Class<?> cls) {
        Intent intent;
        // Drains the queue of started services and stops at the first one of the given class.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(cls.getName())) return true;
        }
        return false;
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Waits for the presenter's background load to reach the grid. */
    private RecyclerView appList(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Polls for up to 200 × 10 ms until all three apps are in the adapter, then lays out at
        // 1000 × 4000 so every row has a view holder.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 3; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private void clickApp(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView label = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_app_name);
            // contentEquals compares against the CharSequence label; if no row matches,
            // AssertionError is thrown.
            if (name.contentEquals(label.getText())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The installed package and its launcher entry share one ApplicationInfo, so the system
        // flag set below is seen through both.
        info.applicationInfo = resolve(pkg, label).activityInfo.applicationInfo;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve(pkg, label, info.applicationInfo));
    }

    private static ResolveInfo resolve(String pkg, String label) {
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        return resolve(pkg, label, appInfo);
    }

    private static ResolveInfo resolve(String pkg, String label, ApplicationInfo appInfo) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        // The ".Main" activity name matches the class that foreground(pkg) reports, and
        // nonLocalizedLabel is the name the grid shows.
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = appInfo;
        info.nonLocalizedLabel = label;
        return info;
    }
}
