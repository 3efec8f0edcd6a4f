/*
 * Robolectric tests that drive the app's side features end to end: a wrong number unlock that
 * takes a front-camera snapshot into files/snap, the snapshot list that deletes it, the
 * icon-disguise aliases, widget setup and widget taps, the dynamic shortcuts, the clean screen,
 * the delay picker and the heart-beat service. Each test starts its own StubServer on a free port
 * and publishes its URL in the "applock.server" system property, and tearDown points the property
 * back before stopping the server. Work on other threads is awaited with waitFor, which keeps
 * idling the main looper, while layout forces a RecyclerView to create its child rows.
 */
package com.sm.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.sm.applock.Service.HeartBeatService;
import com.sm.applock.activity.CleanActivity;
import com.sm.applock.activity.DelaySetActivity;
import com.sm.applock.activity.HomeActivity;
import com.sm.applock.activity.ImagePretentActivity;
import com.sm.applock.activity.SnapActivity;
import com.sm.applock.activity.SnapListActivity;
import com.sm.applock.activity.lock.GestureUnlockActivity;
import com.sm.applock.activity.lock.GestureUnlockNumberActivity;
import com.sm.applock.bean.CommLockInfo;
import com.sm.applock.db.CommLockInfoManager;
import com.sm.applock.stubserver.StubServer;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.view.PickerView;
import com.sm.applock.widget.MyRemoteViewsFactory;
import com.sm.applock.widget.WidgetActivity;
import com.sm.applock.widget.WidgetProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Disguise, intruder snapshot, widget, shortcuts, clean, delay picker and keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {
    /**
     * A fresh server for each test; tests read its reports list through reported and change its
     * data JSON to steer what the service is told.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick any free port, so the address is only known from url() after
        // start.
        server = StubServer.start(0);
        // Set before any activity or service is built, so the report and config requests the tests
        // wait for reach this server.
        System.setProperty("applock.server", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.setProperty("applock.server", "http://127.0.0.1:9/");   // the suite default: nothing listens
        server.stop();
    }

    @Test
    public void wrongUnlockWithSnapStoresPictureThatTheListShowsAndDeletes() {
        // Snapshots on and a stored password of "1234", so the "0000" typed below counts as a
        // wrong unlock.
        SpUtil.getInstance().putBoolean("snap", true);
        SpUtil.getInstance().putString(Contants.KEY_PWD, "1234");
        // Two cameras are registered, the back one at index 0 and the front one at index 1; the
        // test later expects index 1 to be opened, so the front camera is picked by its facing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);

        GestureUnlockNumberActivity unlock = Robolectric.buildActivity(GestureUnlockNumberActivity.class).setup().get();
        ((EditText) unlock.findViewById(R.id.et_pwd)).setText("0000");
        unlock.findViewById(R.id.btn_ok).performClick();
        // A wrong password must start SnapActivity instead of letting the user in.
        Intent snap = shadowOf(unlock).getNextStartedActivity();
        assertEquals(SnapActivity.class.getName(), snap.getComponent().getClassName());

        // Built with the very intent the unlock screen sent; by the end of setup it has taken the
        // picture and is already finishing.
        SnapActivity snapActivity = Robolectric.buildActivity(SnapActivity.class, snap).setup().get();
        assertTrue(snapActivity.isFinishing());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // listFiles gives null when the folder does not exist, so one .jpg here also shows the
        // folder was created.
        File[] stored = new File(app.getFilesDir(), "snap").listFiles();
        assertEquals(1, stored.length);
        assertTrue(stored[0].getName().endsWith(".jpg"));

        SnapListActivity list = Robolectric.buildActivity(SnapListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView has no child views to click.
        layout(rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // A long press on the picture switches the list into select mode; the second layout pass
        // rebinds the row so its checkbox can be seen.
        rv.getChildAt(0).findViewById(R.id.iv_img).performLongClick();
        layout(rv);
        View check = rv.getChildAt(0).findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, check.getVisibility());
        // Ticking the row and then pressing delete must remove the file on disk, empty the adapter
        // and show the empty view.
        check.performClick();
        list.findViewById(R.id.tv_delete).performClick();
        assertFalse(stored[0].exists());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void snapWithoutCameraPermissionTakesNoPicture() {
        SnapActivity snapActivity = Robolectric.buildActivity(SnapActivity.class).setup().get();
        assertTrue(snapActivity.isFinishing());
        // Null rather than an empty array: with no camera permission the snap folder is never even
        // created.
        assertNull(new File(app.getFilesDir(), "snap").listFiles());
    }

    @Test
    public void iconDisguiseEnablesOnlyTheChosenAlias() {
        ImagePretentActivity activity = Robolectric.buildActivity(ImagePretentActivity.class).setup().get();
        // Choosing the ll_cal entry must leave exactly one of the four launcher entries enabled.
        activity.findViewById(R.id.ll_cal).performClick();
        PackageManager pm = app.getPackageManager();
        String[] names = {"SplashActivity", "SplashActivityCalendar", "SplashActivityCal", "SplashActivityClock"};
        for (String name : names) {
            int expected = name.equals("SplashActivityCal") ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            assertEquals(name, expected, pm.getComponentEnabledSetting(new ComponentName(app, "com.sm.applock." + name)));
        }
        // The stored 2 is the position of "SplashActivityCal" in the names array (0, 1, 2, 3).
        assertEquals(2, SpUtil.getInstance().getInt("SP_ICON"));
        // 别名是启动入口, 指向 SplashActivity
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean aliasLaunches = false;
        // MATCH_DISABLED_COMPONENTS includes disabled entries in the result, and |= keeps the flag
        // true once any entry is the Cal alias whose targetActivity is SplashActivity.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, PackageManager.MATCH_DISABLED_COMPONENTS)) {
            aliasLaunches |= info.activityInfo.name.equals("com.sm.applock.SplashActivityCal")
                    && SplashActivity.class.getName().equals(info.activityInfo.targetActivity);
        }
        assertTrue(aliasLaunches);
    }

    @Test
    public void widgetConfigureListsAppsAndFillsTheWidget() {
        // Two apps saved as unlocked; the widget screen lists them and the factory later shows
        // their lock state.
        new CommLockInfoManager(app).saveAppInfos(Arrays.asList(new CommLockInfo("com.example.mail", "Mail", false),
                new CommLockInfo("com.example.chat", "Chat", false)));
        // An arbitrary id; it has to come back unchanged in the result intent.
        int widgetId = 7;
        WidgetActivity activity = Robolectric.buildActivity(WidgetActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rc_widght);
        layout(rv);
        assertEquals(2, rv.getChildCount());
        activity.findViewById(R.id.tv_right).performClick();
        // Confirming with no app chosen must not close the screen.
        assertFalse(activity.isFinishing()); // 至少选一个应用
        View chat = rv.getChildAt(0);
        assertEquals("Chat", ((TextView) chat.findViewById(R.id.app_name)).getText().toString());
        // Chat is turned on, Mail on and then off again after a relayout, so only Chat is left for
        // the widget; this is why the factory count below is 1.
        chat.findViewById(R.id.switch_compat).performClick();
        View mail = rv.getChildAt(1);
        mail.findViewById(R.id.switch_compat).performClick();
        layout(rv);
        rv.getChildAt(1).findViewById(R.id.switch_compat).performClick();   // unticked again: not on the widget
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        MyRemoteViewsFactory factory = new MyRemoteViewsFactory(app, new Intent());
        // The factory reads the saved choice only in onDataSetChanged, so this call must come
        // before getCount.
        factory.onDataSetChanged();
        assertEquals(1, factory.getCount());
        // apply inflates the RemoteViews into a real view so its texts can be read; the
        // FrameLayout only serves as the parent.
        View row = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Chat", ((TextView) row.findViewById(R.id.tv_widget_app_name)).getText().toString());
        // Chat was saved with its lock flag false, so the row shows the unlocked text.
        assertEquals("未上锁", ((TextView) row.findViewById(R.id.tv_widget_lock_state)).getText().toString());
    }

    @Test
    public void widgetTapGoesThroughUnlockAndTogglesTheLock() {
        // A created password of the number type, so the splash screen routes to the number unlock
        // screen.
        SpUtil.getInstance().putBoolean("SP_CREATE_PWD_SUCCESS", true);
        SpUtil.getInstance().putString(Contants.KEY_PWD, "1234");
        SPStaticUtils.put("passwd_type", "number");
        CommLockInfoManager manager = new CommLockInfoManager(app);
        manager.saveAppInfos(Arrays.asList(new CommLockInfo("com.example.mail", "Mail", false)));

        // An "itemClick" broadcast with a package extra stands for a tap on one widget row.
        new WidgetProvider().onReceive(app, new Intent("itemClick").putExtra(Contants.KEY_PACKAGE_NAME, "com.example.mail"));
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra(Contants.KEY_FROM_WIDGET, false));
        // The tap also reports a click event to the server from another thread, hence the polling.
        waitFor(() -> reported(Contants.report_event_click_widget));

        Activity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Five seconds of main looper time let the splash screen run its delayed hand-over to the
        // unlock screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent unlockIntent = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(GestureUnlockNumberActivity.class.getName(), unlockIntent.getComponent().getClassName());
        GestureUnlockNumberActivity unlock = Robolectric.buildActivity(GestureUnlockNumberActivity.class, unlockIntent).setup().get();
        ((EditText) unlock.findViewById(R.id.et_pwd)).setText("1234");
        unlock.findViewById(R.id.btn_ok).performClick();
        assertTrue(manager.isLockedPackageName("com.example.mail"));
    }

    @Test
    public void widgetTapWithoutUsageAccessOnlyAsksForIt() {
        // 设置里有"使用情况访问"页面, 但本应用未获授权
        ResolveInfo settings = new ResolveInfo();
        // Settings can open the usage-access page, but MODE_IGNORED leaves this app without that
        // access.
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);

        new WidgetProvider().onReceive(app, new Intent("itemClick").putExtra(Contants.KEY_PACKAGE_NAME, "com.example.mail"));
        // With no usage access the tap only shows a toast and starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("请开启获取应用信息权限！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainShortcutOpensTheUnlockScreenForThisApp() {
        SpUtil.getInstance().putBoolean("SP_CREATE_PWD_SUCCESS", true);
        // The app publishes these shortcuts itself once the Application has been created; only the
        // first one is checked here.
        java.util.List<android.content.pm.ShortcutInfo> published = app.getSystemService(android.content.pm.ShortcutManager.class).getDynamicShortcuts();
        assertEquals(4, published.size());   // id4 "0元拿VIP" (from=shortcat_about) too
        Intent shortcut = published.get(0).getIntent();
        // Resolving the shortcut intent through the package manager shows it lands on
        // HomeActivity.
        ResolveInfo target = app.getPackageManager().resolveActivity(shortcut, 0);
        assertEquals(HomeActivity.class.getName(), target.activityInfo.name);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shortcut).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent unlock = null;
        // Drains every activity HomeActivity started and keeps the last GestureUnlockActivity
        // intent, since other screens may be started first.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && GestureUnlockActivity.class.getName().equals(next.getComponent().getClassName())) {
                unlock = next;
            }
        }
        // The extras name this app's own package, so the shortcut opens the screen that unlocks
        // the app itself.
        assertEquals("lock_from_finish", unlock.getStringExtra("lock_from"));
        assertEquals(app.getPackageName(), unlock.getStringExtra("lock_package_name"));
    }

    @Test
    public void cleanRunsTheAnimationToItsSuccessText() {
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        TextView info = clean.findViewById(R.id.tv_success_info);
        // The loading circle shows first; the success text only appears once the animation has
        // run, which waitFor waits for.
        assertEquals(View.VISIBLE, clean.findViewById(R.id.circle_loading_view).getVisibility());
        waitFor(() -> info.getText().toString().startsWith("您已成功清理"));
        // One to three digits followed by M, so the reported amount varies from run to run.
        assertTrue(info.getText().toString().matches("您已成功清理\\d{1,3}M垃圾"));
        assertEquals("清理成功!", ((TextView) clean.findViewById(R.id.tv_success)).getText().toString());
    }

    @Test
    public void cleanAgainWithinFiveMinutesShowsBestStateAtOnce() {
        // The last clean is 200 × 1000 ms = 200 s ago, under the five minutes (300 s) of the test
        // name, so the animation is skipped and the success panel shows at once.
        SPUtils.getInstance().put("startTime", System.currentTimeMillis() - 200 * 1000);
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        assertEquals("已清理至最佳状态！", ((TextView) clean.findViewById(R.id.tv_success_info)).getText().toString());
        assertEquals(View.VISIBLE, clean.findViewById(R.id.rl_success).getVisibility());
    }

    @Test
    public void delayPickerStoresTheDelayAndReopensOnIt() {
        DelaySetActivity activity = Robolectric.buildActivity(DelaySetActivity.class).setup().get();
        activity.findViewById(R.id.rl_delay_time).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pickview).getVisibility());
        PickerView hour = activity.findViewById(R.id.mHour);
        // One picker row is 40 dp, turned into pixels by the screen density; dragging up by 2 rows
        // moves the hour to 2 and by 30 rows moves the minute to 30.
        float item = 40 * app.getResources().getDisplayMetrics().density;
        drag(hour, -2 * item);
        drag(activity.findViewById(R.id.mMinute), -30 * item);
        // 2 × 3,600,000 ms + 30 × 60,000 ms = 9,000,000 ms is stored.
        assertEquals(2 * 60 * 60 * 1000L + 30 * 60 * 1000L, SpUtil.getInstance().getLong("SP_DELAY_TIME"));
        assertEquals("2小时30分", ((TextView) activity.findViewById(R.id.tv_delay_time)).getText().toString());
        activity.findViewById(R.id.checkbox_delay).performClick();
        assertTrue(SpUtil.getInstance().getBoolean("delay"));

        DelaySetActivity again = Robolectric.buildActivity(DelaySetActivity.class).setup().get();
        // A new screen reads the stored delay back and puts both pickers on the same positions.
        assertEquals(2, ((PickerView) again.findViewById(R.id.mHour)).getCurrentPosition());
        assertEquals(30, ((PickerView) again.findViewById(R.id.mMinute)).getCurrentPosition());
    }

    @Test
    public void heartBeatRaisesVolumeWhileScreenIsOffAndRestoresIt() {
        // Every data source gets a 500 ms length, so the shadow MediaPlayer can be prepared and
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume 1 beforehand; screen off must raise it to max / 2 (integer division) and screen
        // on must put back exactly 1.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        ServiceController<HeartBeatService> service = Robolectric.buildService(HeartBeatService.class).create();

        // Screen state reaches the service as plain String events on the default EventBus.
        EventBus.getDefault().post("ACTION_SCREEN_OFF");
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        EventBus.getDefault().post("ACTION_SCREEN_ON");
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        service.destroy();
        assertFalse(EventBus.getDefault().isRegistered(service.get()));   // a stopped service hears no more screen events
    }

    @Test
    public void serverMusicSwitchDecidesWhetherHeartBeatPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The server's data starts with music off; the first beat must overwrite this stored true
        // with false.
        SpUtil.getInstance().putBoolean("is_open_music", true);   // an earlier answer; the server now says off
        ServiceController<HeartBeatService> service = Robolectric.buildService(HeartBeatService.class).create();
        waitFor(() -> !SpUtil.getInstance().getBoolean("is_open_music"));
        service.destroy();

        // Music is now on at the server, but the new service's first beat still acts on the stored
        // false.
        server.data.getAsJsonObject("music").addProperty("isOpen", true);
        service = Robolectric.buildService(HeartBeatService.class).create();   // its first beat reads "off"
        // mMediaPlayer is private, so it is read through reflection.
        MediaPlayer player = ReflectionHelpers.getField(service.get(), "mMediaPlayer");
        assertFalse(player.isPlaying());
        waitFor(() -> SpUtil.getInstance().getBoolean("is_open_music"));
        // Thirteen seconds on the main looper reach the next beat, which acts on the stored true
        // and starts playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));   // the next beat
        waitFor(player::isPlaying);
        service.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());   // released with the service
    }

    /**
     * DOWN, MOVE and UP at the same x, 50 ms apart; a negative dy drags upward by that many
     * pixels.
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    private static void layout(View view) {
        // Idling first lets pending adapter updates land before the 480 × 800 measure and layout.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private boolean reported(String clickName) {
        // Locks the same list the server fills, so it is not read while another thread is adding
        // to it.
        synchronized (server.reports) {
            return server.reports.stream().anyMatch(r -> clickName.equals(r.get("clickName")));
        }
    }

    /** Runs the main looper until the condition holds (at most about 20 s), for work on background threads. */
    private static void waitFor(BooleanSupplier condition) {
        // 400 rounds of 50 ms give about 20 s; the final assert fails if the condition is still
        // false.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
