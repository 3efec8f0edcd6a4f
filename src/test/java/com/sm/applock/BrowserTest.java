/*
 * Exercises the in-app browser's activities around a WebView that fetches nothing. Page events are
 * injected through the shadow's WebViewClient and WebChromeClient. Started activities are read
 * from shadow intents and then built from them. Results are checked in toasts, on-screen lists,
 * the DBFlowUtils tables and SharedPreferenceProvider values. Only the nav-grid test starts a
 * StubServer.
 */
package com.sm.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sm.applock.activity.HomeActivity;
import com.sm.applock.browser.Constans;
import com.sm.applock.browser.activity.HistoryActivity;
import com.sm.applock.browser.activity.LoginActivity;
import com.sm.applock.browser.activity.QRActivity;
import com.sm.applock.browser.activity.SearchActivity;
import com.sm.applock.browser.activity.SettingActivity;
import com.sm.applock.browser.activity.ShouCangActivity;
import com.sm.applock.browser.activity.WebviewShowActivity;
import com.sm.applock.browser.activity.download.DownLoadActivity;
import com.sm.applock.browser.activity.main.MainActivity;
import com.sm.applock.browser.utils.DBFlowUtils;
import com.sm.applock.browser.utils.SharedPreferenceProvider;
import com.sm.applock.browser.widget.MyWebView;
import com.sm.applock.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

/** The private browser: the app's own code around a WebView that loads nothing here. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * This address is only ever compared as text, since no page is fetched.
     */
    private static final String PAGE = "http://127.0.0.1/page.html";

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static WebviewShowActivity page(String url) {
        // WebviewShowActivity takes the address to show from the SEARCG_URL_KEY extra.
        return start(WebviewShowActivity.class, new Intent().putExtra(Constans.SEARCG_URL_KEY, url));
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((MyWebView) a.findViewById(R.id.wb_view));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the WebView reports when it has loaded a page. */
    private static void loaded(Activity a, String url) {
        // Calls the activity's own client with onPageFinished, since no real load will ever fire
        // it.
        web(a).getWebViewClient().onPageFinished(a.findViewById(R.id.wb_view), url);
    }

    /** ButterKnife re-enables its clicks through a posted message: run it before the next click. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Clicks a menu item of the bottom dialog that the 菜单 button opens. */
    private static void menu(Activity a, int id) {
        a.findViewById(R.id.rb_caidan).performClick();
        // The menu is a dialog, so its items are found through the latest dialog rather than the
        // activity.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The home tile opens the browser: start page, nav grid from the server, a grid tap opens its page. */
    @Test
    public void homeTileOpensBrowserWithNavGrid() throws Exception {
        StubServer server = StubServer.start(0);
        // Only this test points the app at a server; finally restores the default even if an
        // assertion fails.
        System.setProperty("applock.server", server.url());
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            idle();
            home.findViewById(R.id.rl_browser).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

            MainActivity main = start(MainActivity.class, intent);
            // The first load is the start page, before any nav data arrives.
            assertEquals("https://cpu.baidu.com/1022/YOUR_APP_ID/i?from=list&scid=YOUR_SCID", web(main).getLastLoadedUrl());
            RecyclerView grid = main.findViewById(R.id.recycler_view);
            // The nav data arrives asynchronously, so the test polls up to 50 × 100 ms, idling so
            // the adapter update posted to the main thread runs.
            for (int i = 0; i < 50 && grid.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(100);
                idle();
            }
            assertEquals(5, grid.getAdapter().getItemCount());
            // RecyclerView creates child views only during layout, so it is measured and laid out
            // at 1080×1920 before getChildAt(0) can return a row.
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            View first = grid.getChildAt(0);
            assertEquals("新闻", ((TextView) first.findViewById(R.id.tv_item_name)).getText().toString());
            first.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WebviewShowActivity.class.getName(), next.getComponent().getClassName());
            // The tapped item's page address is built on the server's URL and ends in page/news.
            assertEquals(server.url() + "page/news", next.getStringExtra(Constans.SEARCG_URL_KEY));
        } finally {
            System.setProperty("applock.server", "http://127.0.0.1:9/");   // the suite default: nothing listens
            server.stop();
        }
    }

    /** A search is stored and opened; the page shows "搜索--abc" as its first title. */
    @Test
    public void searchStoresHistoryAndOpensSearchUrl() {
        SearchActivity search = start(SearchActivity.class, null);
        ((EditText) search.findViewById(R.id.et_search)).setText("abc");
        TextView button = search.findViewById(R.id.tv_cancle);
        assertEquals("搜索", button.getText().toString());
        // With text typed, the button reads 搜索 and runs the search; emptySearchCancels covers the
        // empty case.
        button.performClick();

        // The term is saved before the page opens, and the search screen finishes itself.
        assertEquals("abc", DBFlowUtils.getAllShouSuoFromDBF().get(0).getShouSuoHistoryTitle());
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(WebviewShowActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(search.isFinishing());

        WebviewShowActivity show = start(WebviewShowActivity.class, next);
        assertEquals("https://www.baidu.com/s?wd=abc", web(show).getLastLoadedUrl());
        MyWebView wv = show.findViewById(R.id.wb_view);
        // Titles are fed in by hand. Only the first is replaced by 搜索-- plus the term; later
        // titles are shown as received.
        web(show).getWebChromeClient().onReceivedTitle(wv, "abc_百度搜索");
        TextView title = show.findViewById(R.id.common_content_tv);
        assertEquals("搜索--abc", title.getText().toString());
        web(show).getWebChromeClient().onReceivedTitle(wv, "next page");
        assertEquals("next page", title.getText().toString());

        // the saved search is offered again on the search screen
        SearchActivity again = start(SearchActivity.class, null);
        RecyclerView chips = again.findViewById(R.id.recycler_view);
        assertEquals(1, chips.getAdapter().getItemCount());
    }

    /** Scan: the scanner is QRActivity; the scanned text opens as a page and search closes. */
    @Test
    public void scanOpensScannedText() {
        SearchActivity search = start(SearchActivity.class, null);
        search.findViewById(R.id.iv_scan_code).performClick();
        Intent scan = shadowOf(search).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult hands the result to the activity's onActivityResult as if the scanner had
        // returned SCAN_RESULT.
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", PAGE));
        assertEquals(PAGE, shadowOf(search).getNextStartedActivity().getStringExtra(Constans.SEARCG_URL_KEY));
        assertTrue(search.isFinishing());
    }

    /** The page's bookmark button stores it; the bookmark list shows it and deletes it. */
    @Test
    public void bookmarkIsListedThenRemoved() {
        WebviewShowActivity show = page(PAGE);
        show.findViewById(R.id.rb_tianjiashoucang).performClick();
        assertEquals("加入收藏成功", ShadowToast.getTextOfLatestToast());

        menu(show, R.id.rb_mine_shoucang);
        Intent next = shadowOf(show).getNextStartedActivity();
        ShouCangActivity list = start(ShouCangActivity.class, next);
        RecyclerView rv = list.findViewById(R.id.rv_shoucang_recyclerview);
        // The list is laid out for the same reason as the nav grid, so that row 0 exists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getChildAt(0);
        assertEquals(PAGE, ((TextView) row.findViewById(R.id.tv_item_url)).getText().toString());

        // Deleting from the row updates both the adapter and the bookmark table.
        row.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(DBFlowUtils.getAllShouCangFromDBF().isEmpty());
    }

    /** A loaded page lands in the history list; in incognito mode it does not. */
    @Test
    public void visitedPageIsRecordedExceptIncognito() {
        WebviewShowActivity show = page(PAGE);
        // The page is recorded only once the simulated page-finished event arrives.
        loaded(show, PAGE);
        assertEquals(PAGE, DBFlowUtils.getAllReadHistoryFromDBF().get(0).getHistoryUrl());

        // The menu's incognito item turns the flag on in preferences and announces it with a
        // toast.
        menu(show, R.id.rb_wuheng);
        assertTrue(SharedPreferenceProvider.getBoolean(Constans.IS_WU_HENG_MOSHI, false));
        assertEquals("无痕模式已打开", ShadowToast.getTextOfLatestToast());
        WebviewShowActivity secret = page("http://127.0.0.1/secret.html");
        loaded(secret, "http://127.0.0.1/secret.html");
        // The second page finished loading in incognito mode, yet the history still holds one
        // entry.
        assertEquals(1, DBFlowUtils.getAllReadHistoryFromDBF().size());

        HistoryActivity history = start(HistoryActivity.class, null);
        RecyclerView rv = history.findViewById(R.id.rv_recyclerView);
        // The history screen reads the same table, so it lists the single visit.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** Clearing history empties read and search history; logging out clears the account. */
    @Test
    public void settingsClearHistoryAndLogout() {
        // History rows and the account are seeded directly, so the settings screen has something
        // to clear.
        DBFlowUtils.insertReadHistory(PAGE, "page");
        DBFlowUtils.insertShouSuo("abc");
        SharedPreferenceProvider.saveString(Constans.LOGIN_ACCOUNT, "13800138000");
        SettingActivity settings = start(SettingActivity.class, null);

        // Each settings action asks for confirmation; the ok button in the latest dialog carries
        // it out.
        click(settings, R.id.tv_clear_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(DBFlowUtils.getAllReadHistoryFromDBF().isEmpty());
        assertTrue(DBFlowUtils.getAllShouSuoFromDBF().isEmpty());

        click(settings, R.id.tv_login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("", SharedPreferenceProvider.getString(Constans.LOGIN_ACCOUNT));
        // Logging out also sends the user back to the browser's main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** A valid phone and a 6-character password store the account shown in the menu. */
    @Test
    public void loginStoresAccount() {
        // secret has six characters, the minimum the login accepts.
        LoginActivity login = login("13800138000", "secret");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        WebviewShowActivity show = page(PAGE);
        show.findViewById(R.id.rb_caidan).performClick();
        assertEquals("13800138000", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_login)).getText().toString());
    }

    /** Login rules: a wrong length, a wrong prefix and a short password are refused. */
    @Test
    public void loginRefusesBadPhoneOrPassword() {
        // Three refusals: ten digits is the wrong length, eleven digits starting with 12 is the
        // wrong prefix, and a five-character password is too short. None of them stores an
        // account.
        assertFalse(login("1380013800", "secret").isFinishing());
        assertEquals("手机号格式输入不对", ShadowToast.getTextOfLatestToast());
        login("12800138000", "secret");
        assertEquals("手机号格式输入不对", ShadowToast.getTextOfLatestToast());
        assertFalse(login("13800138000", "12345").isFinishing());
        assertEquals("密码最少设置六位", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferenceProvider.getString(Constans.LOGIN_ACCOUNT));
    }

    private static LoginActivity login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Search rule: with nothing typed the button cancels: no search is stored or opened. */
    @Test
    public void emptySearchCancels() {
        SearchActivity search = start(SearchActivity.class, null);
        TextView button = search.findViewById(R.id.tv_cancle);
        assertEquals("取消", button.getText().toString());
        button.performClick();
        assertTrue(search.isFinishing());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(DBFlowUtils.getAllShouSuoFromDBF().isEmpty());
    }

    /** The downloads shelf lists the files under qmDownLoad, newest first, and opens one. */
    @Test
    public void downloadsListedNewestFirst() throws Exception {
        // Files go both into a subfolder (books) and directly under qmDownLoad, so the listing
        // must cover nested folders.
        File dir = new File(Environment.getExternalStorageDirectory(), "qmDownLoad/books");
        assertTrue(dir.mkdirs());
        File old = new File(dir, "old.txt");
        File recent = new File(dir.getParentFile(), "new.pdf");
        try (FileOutputStream out = new FileOutputStream(old)) {
            // 2048 bytes, shown as 2048/1024 = 2.00KB in the row's size field.
            out.write(new byte[2048]);
        }
        assertTrue(recent.createNewFile());
        // old.txt gets a modification time far before that of the just-created new.pdf, so new.pdf
        // must sort first.
        assertTrue(old.setLastModified(1_000_000_000_000L));

        DownLoadActivity downloads = start(DownLoadActivity.class, null);
        RecyclerView rv = downloads.findViewById(R.id.recyclerView);
        // the scan runs on rx's io thread; the progress dialog closes when it completes
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            // Each round sleeps and then idles, so the completion posted to the main thread can
            // close the dialog.
            Thread.sleep(100);
            idle();
        }
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("new.pdf", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2.00KB", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_size)).getText().toString());
        // Tapping a row opens the file with ACTION_VIEW, using the MIME type from the extension
        // and a content: URI rather than a file path.
        rv.getChildAt(0).performClick();
        Intent view = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
    }
}
