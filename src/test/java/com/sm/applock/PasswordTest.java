/*
 * Robolectric tests that drive the lock and password screens: each test builds activities, feeds
 * them pattern touches or typed digits, then checks what was written to preferences and which
 * activity was started next. Pattern input goes through draw, which turns cell indexes 0 to 8 into
 * touch points on the 3x3 LockPatternView, while cells builds the matching Cell list that
 * LockPatternUtils checks against. Number input goes through type, which fills et_pwd and clicks
 * btn_ok. next pops the oldest started intent from the activity's shadow, so consecutive calls see
 * consecutive starts, and myTab clears home's earlier starts so only the test's own clicks are
 * seen.
 */
package com.sm.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.sm.applock.activity.HomeActivity;
import com.sm.applock.activity.SecretGuardActivity;
import com.sm.applock.activity.lock.GestureSelfUnlockActivity;
import com.sm.applock.activity.lock.GestureUnlockActivity;
import com.sm.applock.activity.lock.GestureUnlockNumberActivity;
import com.sm.applock.activity.pwd.CreatePwdActivity;
import com.sm.applock.activity.pwd.ForgetPwdActivity;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockPatternUtils;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.view.LockPatternView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Passwords: create, unlock, number password, type switch, change, security question. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    // First run: first lock without a password (MainAdapter, see LockTest) → permission check
    // → create pattern; next start → gesture screen
    @Test
    public void firstRunCreatesPatternThenSplashOpensGestureScreen() {
        Intent self = new Intent(RuntimeEnvironment.getApplication(), GestureSelfUnlockActivity.class);
        // With no pattern saved, the self-unlock screen is expected to start the create screen;
        // next pulls that intent so the create activity can be built from it.
        Intent create = next(Robolectric.buildActivity(GestureSelfUnlockActivity.class, self).setup().get());
        CreatePwdActivity c = Robolectric.buildActivity(CreatePwdActivity.class, create).setup().get();
        // The first draw only records the pattern; the success flag stays false until the same
        // five cells are drawn a second time.
        draw(c, 0, 1, 2, 5, 8);
        assertFalse(SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS"));
        draw(c, 0, 1, 2, 5, 8);
        assertTrue(SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS"));
        // Indexes 0,1,2,5,8 are the top row left to right, then down the right column: cells
        // (0,0),(0,1),(0,2),(1,2),(2,2).
        assertTrue(new LockPatternUtils(c).checkPattern(cells(0, 1, 2, 5, 8)));
        assertEquals(HomeActivity.class.getName(), next(c).getComponent().getClassName());
        assertTrue(c.isFinishing());

        // Now that a pattern is saved, the splash route is expected to lead to the gesture unlock
        // screen, tagged as a lock from the main activity, instead of straight to home.
        Intent unlock = nextAfterSplash();
        assertEquals(GestureUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("lock_from_lock_main_activity", unlock.getStringExtra("lock_from"));
    }

    // Wrong pattern → message, right pattern → HomeActivity
    @Test
    public void gestureUnlockWrongThenRightPattern() {
        // Indexes 0,3,6,7 run down the left column and then to (2,1) in the bottom row.
        new LockPatternUtils(RuntimeEnvironment.getApplication()).saveLockPattern(cells(0, 3, 6, 7));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureUnlockActivity.class)
                .putExtra("lock_package_name", "com.sm.applock").putExtra("lock_from", "lock_from_lock_main_activity");
        GestureUnlockActivity a = Robolectric.buildActivity(GestureUnlockActivity.class, intent).setup().get();
        draw(a, 0, 1, 2, 5);
        // A wrong pattern only shows the tip: nothing is started and the activity stays open.
        assertEquals("图案不匹配,请重试", ((TextView) a.findViewById(R.id.lock_tip)).getText().toString());
        assertNull(next(a));
        assertFalse(a.isFinishing());
        // Moves main-looper time on by one second, so work posted after the failed attempt runs
        // before the second draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(a, 0, 3, 6, 7);
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        // The right pattern both starts HomeActivity and sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    // Set the number password, then the number screen accepts it
    @Test
    public void numberPasswordSetThenChecked() {
        // In KEY_SET mode, typed digits are saved under KEY_PWD and the screen finishes.
        ForgetPwdActivity set = forgetPwd(Contants.KEY_SET);
        type(set, "1234");
        assertEquals("1234", SpUtil.getInstance().getString(Contants.KEY_PWD));
        assertTrue(set.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureUnlockNumberActivity.class)
                .putExtra("lock_package_name", "com.sm.applock").putExtra("lock_from", "lock_from_only_close");
        // When opened with lock_from_only_close, a correct number is expected to finish with
        // RESULT_OK and start nothing (checked after the wrong try).
        GestureUnlockNumberActivity n = Robolectric.buildActivity(GestureUnlockNumberActivity.class, intent).setup().get();
        type(n, "0000");
        assertEquals("密码错误,请重试", ((TextView) n.findViewById(R.id.lock_tip)).getText().toString());
        assertFalse(n.isFinishing());
        type(n, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(n).getResultCode());
        assertTrue(n.isFinishing());
        assertNull(next(n));
    }

    // MyFragment type switch; each type needs its password first
    @Test
    public void typeSwitchNeedsPasswordFirst() {
        HomeActivity home = myTab();
        // No number password exists yet, so tapping the number type opens ForgetPwdActivity in
        // KEY_SET mode instead of switching.
        home.findViewById(R.id.my_passwd_type_number_space).performClick();
        Intent forget = next(home);
        assertEquals(ForgetPwdActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals(Contants.KEY_SET, forget.getStringExtra(Contants.KEY_PAGE));
        // Reading with "touch" as the default makes the check pass whether the key is unset or
        // still "touch"; either way the type did not change.
        assertEquals("touch", SPStaticUtils.getString("passwd_type", "touch"));

        // The password is set in a separately built activity, and the preferences it writes are
        // the ones home reads, so the next tap on number switches the type.
        type(Robolectric.buildActivity(ForgetPwdActivity.class, forget).setup().get(), "1234");
        home.findViewById(R.id.my_passwd_type_number_space).performClick();
        assertEquals("number", SPStaticUtils.getString("passwd_type"));

        // No pattern is saved in this test, so choosing touch opens CreatePwdActivity with page
        // MyFragment.
        home.findViewById(R.id.my_passwd_type_touch_space).performClick();
        Intent create = next(home);
        assertEquals("MyFragment", create.getStringExtra("page"));
        CreatePwdActivity c = Robolectric.buildActivity(CreatePwdActivity.class, create).setup().get();
        draw(c, 2, 4, 6, 7);
        draw(c, 2, 4, 6, 7);
        // Opened from MyFragment, the create screen finishes after two matching draws and starts
        // nothing, unlike the first run, which goes on to HomeActivity.
        assertTrue(c.isFinishing());
        assertNull(next(c));
        home.findViewById(R.id.my_passwd_type_touch_space).performClick();
        assertEquals("touch", SPStaticUtils.getString("passwd_type"));
    }

    // Change the gesture: verify the old one (for result), then draw a new one
    @Test
    public void changeGestureVerifiesOldFirst() {
        // Saving a pattern and setting the success flag puts the app into the "gesture exists"
        // state without going through the create screen.
        new LockPatternUtils(RuntimeEnvironment.getApplication()).saveLockPattern(cells(0, 4, 8, 7));
        SpUtil.getInstance().putBoolean("SP_CREATE_PWD_SUCCESS", true);
        HomeActivity home = myTab();
        home.findViewById(R.id.tv_forget_pwd).performClick();
        Intent check = next(home);
        GestureUnlockActivity a = Robolectric.buildActivity(GestureUnlockActivity.class, check).setup().get();
        draw(a, 0, 4, 8, 7);
        assertTrue(a.isFinishing());
        // In this mode the check screen only finishes with a result and starts nothing itself.
        assertNull(next(a));
        // Activities built with Robolectric are not linked, so the check screen's result code is
        // handed back to home by hand under the same intent; home then starts CreatePwdActivity.
        shadowOf(home).receiveResult(check, shadowOf(a).getResultCode(), null);
        assertEquals(CreatePwdActivity.class.getName(), next(home).getComponent().getClassName());
    }

    // Set the question, answer it right → OK → set again; answer wrong → "密保验证失败"
    @Test
    public void securityQuestionSetThenChecked() {
        HomeActivity home = myTab();
        home.findViewById(R.id.bt_new_forget_question_space).performClick();
        Intent guard = next(home);
        SecretGuardActivity s = Robolectric.buildActivity(SecretGuardActivity.class, guard).setup().get();
        ((EditText) s.findViewById(R.id.et_question)).setText("小学");
        ((EditText) s.findViewById(R.id.et_answer)).setText("一小");
        // The first save stores the question and the answer joined by a newline under
        // secret_question.
        s.findViewById(R.id.btn_ok).performClick();
        assertEquals("小学\n一小", SPStaticUtils.getString("secret_question"));

        // A new instance built from the same intent finds a question already stored, so only an
        // answer is entered; a wrong one ends with RESULT_CANCELED.
        s = Robolectric.buildActivity(SecretGuardActivity.class, guard).setup().get();
        ((EditText) s.findViewById(R.id.et_answer)).setText("二小");
        s.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        // Home shows the failure toast only once the cancelled result is delivered to it.
        shadowOf(home).receiveResult(guard, Activity.RESULT_CANCELED, null);
        assertEquals("密保验证失败", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.bt_new_forget_question_space).performClick();
        guard = next(home);
        s = Robolectric.buildActivity(SecretGuardActivity.class, guard).setup().get();
        ((EditText) s.findViewById(R.id.et_answer)).setText("一小");
        s.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        shadowOf(home).receiveResult(guard, Activity.RESULT_OK, null);
        // After a right answer, home clears the stored question (read back as empty) and opens
        // SecretGuardActivity again so a new one can be set.
        assertEquals("", SPStaticUtils.getString("secret_question"));
        assertEquals(SecretGuardActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void patternOfThreeCellsIsRejected() {
        // Built without an intent, so the create screen gets no page extra.
        CreatePwdActivity c = Robolectric.buildActivity(CreatePwdActivity.class).setup().get();
        draw(c, 0, 1, 2);
        draw(c, 0, 1, 2);
        // Three cells are below the four-cell minimum: both draws are refused with the tip and
        // nothing is saved.
        assertEquals("至少连接4个点,请重试", ((TextView) c.findViewById(R.id.lock_tip)).getText().toString());
        assertFalse(SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS"));
    }

    @Test
    public void secondDrawMismatchStartsOver() {
        CreatePwdActivity c = Robolectric.buildActivity(CreatePwdActivity.class).setup().get();
        draw(c, 0, 1, 2, 5);
        // A confirm draw that differs from the first shows the mismatch tip and saves nothing.
        draw(c, 6, 7, 8, 5);
        assertEquals("与上次绘制不一致,请重新绘制", ((TextView) c.findViewById(R.id.lock_tip)).getText().toString());
        assertFalse(SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the one-second idle, this draw counts as a new first draw, so the flag is still
        // false; only the following matching draw saves 6,7,8,5, which is (2,0),(2,1),(2,2),(1,2).
        draw(c, 6, 7, 8, 5);
        assertFalse(SpUtil.getInstance().getBoolean("SP_CREATE_PWD_SUCCESS"));
        draw(c, 6, 7, 8, 5);
        assertTrue(new LockPatternUtils(c).checkPattern(cells(6, 7, 8, 5)));
    }

    @Test
    public void emptyNumberPasswordIsRejected() {
        ForgetPwdActivity set = forgetPwd(Contants.KEY_SET);
        type(set, "");
        assertEquals("密码不能为空", ((TextView) set.findViewById(R.id.lock_tip)).getText().toString());
        // Nothing is stored for an empty entry, and the screen stays open.
        assertEquals("", SpUtil.getInstance().getString(Contants.KEY_PWD));
        assertFalse(set.isFinishing());
    }

    private static Intent nextAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Five seconds of looper time lets any delayed navigation that the splash posts fire
        // before its started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return next(splash);
    }

    /**
     * Builds HomeActivity and switches to the rb_3 tab (MyFragment, as StartTest shows); idle runs
     * the fragment transaction so the tab's views exist.
     */
    private static HomeActivity myTab() {
        Robolectric.setupContentProvider(PicassoProvider.class);// Robolectric installs no manifest provider
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the intents that home started on launch, so next(home) returns only starts caused
        // by the test's clicks.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    private static ForgetPwdActivity forgetPwd(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class).putExtra(Contants.KEY_PAGE, page);
        return Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Removes and returns the oldest intent not yet read from this shadow, or null if none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(text);
        activity.findViewById(R.id.btn_ok).performClick();
    }

    private static List<LockPatternView.Cell> cells(int... indexes) {
        List<LockPatternView.Cell> list = new ArrayList<>();
        // Row is index / 3 and column is index % 3; for example 7 becomes Cell(2,1).
        for (int i : indexes) list.add(new LockPatternView.Cell(i / 3, i % 3));
        return list;
    }

    /** Drags a finger through the cells (index = row * 3 + column) of the activity's pattern view. */
    private static void draw(Activity activity, int... indexes) {
        LockPatternView view = activity.findViewById(R.id.unlock_lock_view);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < indexes.length; i++) {
            // Points at the centre of the cell; with a 900 px wide view, index 5 gives x = 900 *
            // 2.5 / 3 = 750 and y = height * 1.5 / 3.
            float x = view.getWidth() * (indexes[i] % 3 + 0.5f) / 3, y = view.getHeight() * (indexes[i] / 3 + 0.5f) / 3;
            // Every event carries the same timestamp; the first is ACTION_DOWN and the rest are
            // ACTION_MOVE, so the whole list forms one drag.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event ends the drag at the view origin; only the down and move points above
        // choose cells.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
