/*
 * Drives account features through the real activities and ApiUtils against a StubServer started
 * for each test. The features covered are SMS and WeChat login, logout, VIP plan choice and order
 * creation, redeem and invite codes, the invite list and feedback. Server-side effects are checked
 * in the server's public collections (smsCodes, users, orders, feedbacks, reports). Background
 * work is awaited with waitFor, which pumps the main looper until a condition holds.
 */
package com.sm.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.sm.applock.activity.AboutActivity;
import com.sm.applock.activity.FeedBackActivity;
import com.sm.applock.activity.HomeActivity;
import com.sm.applock.activity.user.RegisterActivity;
import com.sm.applock.activity.user.UserLoginActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.api.HttpPro;
import com.sm.applock.bean.User;
import com.sm.applock.stubserver.StubServer;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;
import com.sm.applock.wxapi.WXEntryActivity;
import com.sm.applock.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;
import java.util.function.BooleanSupplier;

/** Account, VIP, codes and feedback against the server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Exactly 32 characters, the length the redeem dialog requires; redeemCodeMustHave32Characters
     * drops one character to get 31.
     */
    private static final String VALID_CODE = "5f3a9c2e7b1d4e8fa0c6b2d9e4f1a7c3";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Picasso.get() takes its context from its provider, which Robolectric does not start by itself
        Robolectric.setupContentProvider(PicassoProvider.class);
        // start(0) and url() give each test its own server address, and the app is pointed at it
        // before any activity is built.
        server = StubServer.start(0);
        System.setProperty("applock.server", server.url());
        // Static fields keep their values between tests in the same run. The cached user, price
        // details, last pay order number and the login screen's recorded click time are cleared
        // here so nothing leaks from one test to the next.
        User.USER = null;
        Contants.PERICEDETAIL = null;
        WXPayEntryActivity.payNo = null;
        ReflectionHelpers.setStaticField(UserLoginActivity.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        System.setProperty("applock.server", "http://127.0.0.1:9/");   // the suite default: nothing listens
        server.stop();
    }

    @Test
    public void loginWithIssuedCodeShowsUserOnMyPage() {
        HomeActivity home = home();
        // rb_3 switches home to the My page, where ll_login and tv_name live; idle lets the switch
        // finish.
        home.findViewById(R.id.rb_3).performClick();
        idle();
        home.findViewById(R.id.ll_login).performClick();
        // The login screen is built from the intent home actually started, so the test follows the
        // real navigation.
        Intent next = shadowOf(home).getNextStartedActivity();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.user_phone_edit)).setText("13800000001");
        login.findViewById(R.id.vcode_btn).performClick();
        // The server keeps each issued code by mobile number, so the test types the real code.
        waitFor(() -> server.smsCodes.containsKey("13800000001"));
        ((EditText) login.findViewById(R.id.user_code)).setText(server.smsCodes.get("13800000001"));
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertTrue(SpUtil.getInstance().getBoolean("SP_IS_LOGIN"));
        assertEquals("13800000001", User.USER.getMobile());
        // home was built before the login, so this checks that the already open My page shows the
        // new user.
        assertEquals("13800000001", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void registerButtonOpensRegistration() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.register_btn).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatLoginKeepsTokenForPurchases() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // issueWxCode registers an auth code for the given openid on the server. onResp is then
        // called directly with that code.
        resp.code = server.issueWxCode("wx-openid-1");
        entry.onResp(resp);
        waitFor(() -> User.USER != null);
        assertTrue(SpUtil.getInstance().getBoolean("SP_IS_LOGIN"));
        // The token is persisted under SP_WX_TOKEN, and the server knows this user by the same
        // token.
        assertEquals(User.USER.getToken(), SpUtil.getInstance().getString("SP_WX_TOKEN"));
        assertEquals("wx-openid-1", server.users.get(User.USER.getToken()).get("openid"));
    }

    @Test
    public void wrongSmsCodeDoesNotLogIn() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_phone_edit)).setText("13800000002");
        login.findViewById(R.id.vcode_btn).performClick();
        waitFor(() -> server.smsCodes.containsKey("13800000002"));
        // The test then types any code except the issued one: "000000", or "111111" when "000000"
        // was issued, so it never hits the right code by chance.
        String code = server.smsCodes.get("13800000002");
        ((EditText) login.findViewById(R.id.user_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_btn).performClick();
        // Nothing on screen changes on failure, so the reported fail event is the signal to wait
        // for.
        waitFor(() -> reported(Contants.report_event_button_phone_login_fail));
        assertFalse(SpUtil.getInstance().getBoolean("SP_IS_LOGIN"));
        assertFalse(login.isFinishing());
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void logoutClearsLogin() {
        // The user logs in through ApiUtils before home is built, so the My page opens already
        // logged in.
        login("13800000003");
        HomeActivity home = home();
        home.findViewById(R.id.rb_3).performClick();
        idle();
        home.findViewById(R.id.tv_quit).performClick();
        idle();
        assertFalse(SpUtil.getInstance().getBoolean("SP_IS_LOGIN"));
        // Logout clears the token and the cached user, and the name falls back to the login
        // prompt.
        assertEquals("", SpUtil.getInstance().getString("SP_WX_TOKEN"));
        assertNull(User.USER);
        assertEquals("请登录", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void vipPageListsPlansAndOrderStaysUnpaid() throws Exception {
        login("13800000004");
        HomeActivity home = home();
        // The price plans arrive on their own after home starts; checking prices before that would
        // see an empty list.
        waitFor(() -> Contants.PERICEDETAIL != null);
        home.findViewById(R.id.rb_2).performClick();
        idle();
        RecyclerView plans = home.findViewById(R.id.rv_priceList);
        // There are three plans and the first is preselected, so the price reads 12元 before any
        // tap; tapping position 1 changes it to 68元.
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals("12元", ((TextView) home.findViewById(R.id.tv_price)).getText().toString());
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("68元", ((TextView) home.findViewById(R.id.tv_price)).getText().toString());

        home.findViewById(R.id.tv_open_vip).performClick();
        // The pay choice is the latest dialog shown. Choosing WeChat pay creates the order whose
        // number lands in WXPayEntryActivity.payNo.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat_pay).performClick();
        waitFor(() -> WXPayEntryActivity.payNo != null);
        assertEquals("2", server.orders.get(WXPayEntryActivity.payNo).get("GoodsId"));
        assertEquals(false, server.orders.get(WXPayEntryActivity.payNo).get("Paid"));
        // The pay-state query goes straight through the API client with version 1.14; nothing was
        // paid, so the answer is 未支付.
        assertEquals("未支付", HttpPro.apiService().selectPayState(WXPayEntryActivity.payNo, home.getPackageName(), "1.14").execute().body().getMsg());
    }

    @Test
    public void redeemCodeCheckedByServer() {
        MyPage page = myPage("13800000005");
        page.enterCode(R.id.tv_convert_code, VALID_CODE);
        waitFor(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SPUtils.getInstance().getStringSet("SP_CONVERT_CODE").contains(VALID_CODE));

        page.enterCode(R.id.tv_convert_code, "00000000000000000000000000000000");
        waitFor(() -> "兑换码不正确！".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected code is not added, so the saved set still holds only VALID_CODE.
        assertEquals(1, SPUtils.getInstance().getStringSet("SP_CONVERT_CODE").size());
    }

    @Test
    public void redeemCodeMustHave32Characters() {
        MyPage page = myPage("13800000006");
        // A 31-character code is refused before any request. The dialog stays open and no set is
        // ever created, so the getter with a null default returns null.
        Dialog dialog = page.enterCode(R.id.tv_convert_code, VALID_CODE.substring(1));
        assertEquals("请输入32位兑换码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(SPUtils.getInstance().getStringSet("SP_CONVERT_CODE", null));
    }

    @Test
    public void ownInviteCodeRefused() {
        MyPage page = myPage("13800000007");
        // A user's own invite code is refused locally with a toast, and the server's InviteBy
        // field stays empty.
        page.enterCode(R.id.tv_invite_code, User.USER.getInviteCode());
        assertEquals("请输入正确的邀请码", ShadowToast.getTextOfLatestToast());
        assertEquals("", server.users.get(User.USER.getToken()).get("InviteBy"));
    }

    @Test
    public void inviteCodeBoundAndListedOnInvitePage() {
        // User …08 logs in only to learn its invite code, and …09 then binds it. Logging …08 in
        // again loads its invite list, which shows the header plus one invitee, hence the count of
        // 2.
        login("13800000008");
        String code = User.USER.getInviteCode();
        MyPage page = myPage("13800000009");
        page.enterCode(R.id.tv_invite_code, code);
        waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cached User must carry the inviter's code too, not just show the toast.
        waitFor(() -> code.equals(User.USER.getInviteBy()));

        login("13800000008");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RecyclerView list = about.findViewById(R.id.about_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void feedbackStoredByServer() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("锁屏后偶尔不弹出解锁界面");
        ((EditText) activity.findViewById(R.id.et_feedback_contact)).setText("qq 12345");
        activity.findViewById(R.id.bt_submit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.feedbacks.size());
        assertEquals("锁屏后偶尔不弹出解锁界面", server.feedbacks.get(0).get("FeedbackContent"));
        assertEquals("qq 12345", server.feedbacks.get(0).get("FeedbackContact"));
        assertEquals("1.14", server.feedbacks.get(0).get("FeedbackAppVName"));   // the manifest's version
    }

    @Test
    public void failedFeedbackSaysSoAndStays() {
        // This overrides setUp's server URL for this test only; tearDown sets the default again.
        System.setProperty("applock.server", "http://127.0.0.1:9/");   // nothing listens
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("锁屏后偶尔不弹出解锁界面");
        activity.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "反馈失败,请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void invitePageSurvivesAnErrorStatus() throws Exception {
        System.setProperty("applock.server", server.url() + "missing/");   // every request answers 404
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // There is no success signal to wait for, so the loop pumps the looper for about 1 s (20 ×
        // 50 ms). The test then checks that the list kept only its header.
        for (int i = 0; i < 20; i++) {   // the request's answer arrives on the main looper
            idle();
            Thread.sleep(50);
        }
        assertEquals(1, ((RecyclerView) about.findViewById(R.id.about_list)).getAdapter().getItemCount());   // the header alone
    }

    @Test
    public void emptyFeedbackRefused() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With nothing typed, the feedback is refused with a toast before any request, so the
        // server records nothing.
        activity.findViewById(R.id.bt_submit).performClick();
        idle();
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.feedbacks.isEmpty());
    }

    /** Logs in through ApiUtils with the code the server issued, and waits for the user info. */
    private void login(String mobile) {
        User.USER = null;
        ApiUtils.getPhoneVCode(RuntimeEnvironment.getApplication(), mobile);
        waitFor(() -> server.smsCodes.containsKey(mobile));
        // The server's issued code is passed straight in, skipping the login screen.
        ApiUtils.phoneLogin(RuntimeEnvironment.getApplication(), mobile, server.smsCodes.get(mobile), true);
        waitFor(() -> User.USER != null && mobile.equals(User.USER.getMobile()));
    }

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private MyPage myPage(String mobile) {
        login(mobile);
        HomeActivity home = home();
        home.findViewById(R.id.rb_3).performClick();
        idle();
        return new MyPage(home);
    }

    private static class MyPage {
        final Activity home;

        MyPage(Activity home) {
            this.home = home;
        }

        /** Taps the entry, types the code into the input dialog and confirms. */
        Dialog enterCode(int entry, String code) {
            home.findViewById(entry).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The code field is taken to be the first EditText in the dialog's view tree, and the
            // confirm button is matched by its label.
            View root = dialog.getWindow().getDecorView();
            ((EditText) find(root, EditText.class, null)).setText(code);
            find(root, TextView.class, "确定").performClick();
            idle();
            return dialog;
        }
    }

    private static View find(View view, Class<?> type, String text) {
        // The search is depth-first, parent before children, and the first match wins. A text
        // filter only works when type is TextView or a subclass, because of the cast.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean reported(String clickName) {
        synchronized (server.reports) {
            // The list is read under its own monitor, so the scan does not run while code
            // synchronised on the same list changes it.
            return server.reports.stream().anyMatch(r -> clickName.equals(r.get("clickName")));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most about 10 s), for work done on background threads. */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 50 ms. Each round first runs the main-looper tasks that background
        // callbacks have posted, then sleeps to give those threads time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle delivers anything posted during the final sleep before the condition is
        // judged.
        idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
