/*
 * Static helpers for an app-lock client. They check permissions and system settings (usage-stats
 * access, notification listener, accessibility service), build bitmaps for title backgrounds,
 * blurred views, circles and brightness changes, and open home, password or login screens. They
 * also show dialogs for tips, overlay help, deletion, album naming, and redemption or invitation
 * codes. Most methods are stateless and independent; shared state lives in preferences read
 * through SpUtil and SPUtils, such as the stored password, per-package unlock times, the login
 * flag and the set of redeemed codes. The code dialogs send Retrofit calls through HttpPro, log
 * events with ApiUtils, and post an EventBus string when a redemption succeeds.
 */
package com.sm.applock.utils;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.hb.dialog.myDialog.MyAlertInputDialog;
import com.sm.applock.activity.CommonWebViewActivity;
import com.sm.applock.activity.pwd.ForgetPwdActivity;
import com.sm.applock.activity.user.UserLoginActivity;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.api.HttpPro;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.bean.ApiResult;
import com.sm.applock.bean.User;
import com.sm.applock.bean.UserInfo;
import com.sm.applock.view.AddPhotoAlbumDialog;
import com.sm.applock.view.CommonDialog;
import com.sm.applock.view.DialogDelete;
import com.sm.applock.view.DialogOverlayPermission;
import com.sm.applock.view.DialogQuanxianGuidePermission;
import com.sm.applock.view.TipPretentDialog;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class LockUtil {
    /**
     * Secure-settings key whose value is a colon-separated list of flattened component names of
     * the enabled notification listeners.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

    //判断是否有访问权限
    public static boolean isStatAccessPermissionSet(Context context) {
        // Below KitKat no check is made and access counts as granted. From KitKat on,
        // AppOpsManager gives the usage-stats op mode for this app's uid and package, and only
        // MODE_ALLOWED counts; any exception during the lookup yields false.
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            hasPermission = (appOpsManager != null) && (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
            hasPermission = false;
        }
        return hasPermission;
        }else{
            return true;
        }
    }

    /**
     * Tells whether the device has any activity that answers the usage-access settings intent,
     * meaning the user has a screen on which to grant the permission. Below Lollipop it returns
     * false without querying.
     */
    public static boolean hasUsageAccessSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

            List<ResolveInfo> list = packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY);

            return list.size() > 0;
        }
        return false;
    }

    public static boolean isNotificationSettingOn(Context context) {
        String pkgName = context.getPackageName();
        // The setting may be null or empty, which returns false. Otherwise each entry is parsed,
        // entries that fail to parse (null component) are skipped, and the first entry whose
        // package equals this app's package returns true.
        final String enabledListeners = Settings.Secure.getString(context.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(enabledListeners)) {
            final String[] components = enabledListeners.split(":");
            for (int i = 0; i < components.length; i++) {
                final ComponentName component = ComponentName.unflattenFromString(components[i]);
                if (component != null) {
                    if (TextUtils.equals(pkgName, component.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Renders the drawable at 20x20, replaces low-alpha pixels with a later opaque colour, then
     * stretches the result over the whole layout. The layout must already be laid out, because
     * Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, RelativeLayout rl_title) {

        int len = 20;
        Bitmap bitmap = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, len, len);
        drawable.draw(canvas);

        // Starts all zero, so any index that is never written stays fully transparent.
        int[] sourcePixels = new int[len * len];
        List<Integer> needSetArray = new ArrayList<>();
        //透明度偏低的像素点用其后第一个不透明像素点的颜色填充
        for (int h = 0; h < bitmap.getHeight(); h++) {
            for (int w = 0; w < bitmap.getWidth(); w++) {
                int color = bitmap.getPixel(w, h);
                if (Color.alpha(color) < 200) {
                    needSetArray.add(len * h + w);
                } else {
                    if (needSetArray.size() > 0) {
                        for (int num : needSetArray) {
                            sourcePixels[num] = color;
                        }
                        needSetArray.clear();
                        sourcePixels[len * h + w] = color;
                    } else {
                        sourcePixels[len * h + w] = color;
                    }

                }
            }
        }


        // Draws the 20x20 pixel array scaled into a rectangle the exact size of the layout, so
        // each sampled pixel covers a large block.
        Bitmap newBitmap = Bitmap.createBitmap(rl_title.getWidth(), rl_title.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newBitmap);
        RectF destRectF = new RectF(0, 0, rl_title.getWidth(), rl_title.getHeight());
        newCanvas.drawBitmap(Bitmap.createBitmap(sourcePixels, len, len, Bitmap.Config.ARGB_8888), null, destRectF, null);
        return newBitmap;
    }

    /**
     * Captures the part of bmp behind the view at one eighth of its size, blurs it and sets it as
     * the view's background. Example: a 400x200 view whose left is 80 gives a 50x25 bitmap
     * translated by -10 on x. The view must be measured; a width or height under 8 makes a zero
     * dimension, which createBitmap rejects.
     */
    public static void blur(Context context, Bitmap bmp, View imgview) {
        int w = imgview.getMeasuredWidth();
        int h = imgview.getMeasuredHeight();
        float scale = 8f;
        int radius = 50; // 模糊半径

        Bitmap newbmp = Bitmap.createBitmap((int) (w / scale), (int) (h / scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbmp);
        float left = -imgview.getLeft() / scale;
        float top = -imgview.getTop() / scale;
        // The translate comes before the scale, so the offset is in the small bitmap's pixels
        // (already divided by 8). The later scale then shrinks everything drawn afterwards by the
        // same factor.
        canvas.translate(left, top);
        final float widthScale = 1f / scale;
        final float heightScale = 1f / scale;
        canvas.scale(widthScale, heightScale);

        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bmp, 0, 0, paint);

        // The radius of 50 applies to the one-eighth-size bitmap, so the blur looks wider once the
        // background is stretched back over the view.
        newbmp = FastBlur.doBlur(newbmp, radius, true);

        imgview.setBackgroundDrawable(new BitmapDrawable(context.getResources(), newbmp));

    }

    /**
     * Crops the middle region (starting a quarter in on each axis, half the size minus one) and
     * enlarges it 2.5 times. It then darkens the result to 85/127 brightness. Example: a 200x100
     * input crops 99x49 pixels from (50, 25), which becomes roughly 247x122. The input needs a
     * width and height of at least 4 so the crop is not empty.
     */
    public static Bitmap big(Bitmap originBitmap) {
        Matrix matrix = new Matrix();
        float scaleWidth = 2.5f;
        float scaleHeight = 2.5f;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(originBitmap, originBitmap.getWidth() / 4, originBitmap.getHeight() / 4, originBitmap.getWidth() / 2 - 1, originBitmap.getHeight() / 2 - 1, matrix, true);
        return handleImage(newBM, 85);
    }

    /**
     * Copies bm with red, green and blue each multiplied by light/127, and alpha left unchanged. A
     * light value of 127 keeps the colours, 85 gives a factor of about 0.67, and 254 doubles them,
     * clamped at 255.
     */
    public static Bitmap handleImage(Bitmap bm, int light) {
        Bitmap bmp = Bitmap.createBitmap(bm.getWidth(),
                bm.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bmpcanvas = new Canvas(bmp);// 创建一张空白图片
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 去除锯齿
        ColorMatrix array = new ColorMatrix();// 调用颜色矩阵类
        ColorMatrix colorMatrix = new ColorMatrix();

        float num = light * 1.0f / 127;// 设置参数亮度的值
        array.reset();
        array.setScale(num, num, num, 1);// 重新设置颜色数据
        // colorMatrix starts as the identity, so after the concat it equals array alone.
        colorMatrix.reset();// 设置颜色的矩阵
        colorMatrix.postConcat(array);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        bmpcanvas.drawBitmap(bm, 0, 0, paint);// 填充一张空白的图片
        return bmp;
    }

    /**
     * Starts the launcher, then finishes the activity, so returning from home does not land back
     * on it.
     */
    public static void goHome(BaseActivity activity) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(i);
        activity.finish();
    }


    public static void goForgetPwdAct(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        // With no password stored, the screen opens in set mode; otherwise it opens in check mode
        // to verify the existing password.
        if (TextUtils.isEmpty(SpUtil.getInstance().getString(Contants.KEY_PWD))) {
            intent.putExtra(Contants.KEY_PAGE, Contants.KEY_SET);
        } else {
            intent.putExtra(Contants.KEY_PAGE, Contants.KEY_CHECK);
        }
        context.startActivity(intent);
    }

    /**
     * Null or empty names return false. An uninstalled package raises NameNotFoundException, which
     * is caught and gives false.
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }


    /**
     * True only when an active network exists and is connected. Any exception in the lookup
     * returns true, so callers then go on as if online.
     */
    public static boolean isNetWorkAvailable(Context context){
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            } else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }


    /**
     * True when usage access is granted, or when the device has no usage-access settings screen.
     * It returns false only when that screen exists and access is still missing.
     */
    public static boolean isHasAccessPermissionSet(Context context) {
        if(isStatAccessPermissionSet(context)){
            return  true;
        }else{
            if(!hasUsageAccessSettings(context)){
                return  true;
            }
        }
        return false;
    }

    /**
     * Looks through the last day's daily usage stats for pkg. If a last-unlock time (milliseconds,
     * stored under the package name) exists, it logs and reports the gap between the system's
     * last-used time and that unlock, both cut to seconds. Example: last used 330 s after the
     * unlock gives 0 hours, 5 minutes, 30 seconds. Every matching bucket is reported, exceptions
     * are swallowed, and the return value is always an empty string.
     */
    public static String reportAppLastTimeDiff(Context context,String pkg) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                UsageStatsManager m = (UsageStatsManager) context
                        .getSystemService(Context.USAGE_STATS_SERVICE);

                long endtime = System.currentTimeMillis();
                // 24 hours in milliseconds: 86,400,000.
                long begintime = endtime - (24 * 60 * 60 * 1000);
                List<UsageStats> list = m.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, begintime, endtime);

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPackageName().equals(pkg)) {
                        if(SpUtil.getInstance().getLong(pkg) > 0){
                            Log.i("locktest","lasttime="+timeStamp2Date(list.get(i).getLastTimeStamp() / 1000+"","")+list.get(i).getPackageName()
                            +"\nlastlocktime="+timeStamp2Date(SpUtil.getInstance().getLong(pkg) / 1000+"","")
                            +"\ndiff="+secondToTime(list.get(i).getLastTimeStamp() / 1000-SpUtil.getInstance().getLong(pkg) / 1000 ));

                            ApiUtils.report(context,"时间差"+secondToTime(list.get(i).getLastTimeStamp() / 1000-SpUtil.getInstance().getLong(pkg) / 1000 )
                                    +"(系统最后使用时间："+timeStamp2Date(list.get(i).getLastTimeStamp() / 1000+"","")+"  最后解锁时间："+timeStamp2Date(SpUtil.getInstance().getLong(pkg) / 1000+"",""));
                        }
                    }
                }

            }
        }catch (Exception  e){e.printStackTrace();}

        return "";
    }

    /**
     * Splits a seconds count into days, hours, minutes and seconds. Example: 90061 gives 1 day, 1
     * hour, 1 minute, 1 second. The day part appears only when at least one full day is present,
     * so 3725 gives 1 hour, 2 minutes, 5 seconds.
     */
    public static String secondToTime(long second) {
        long days = second / 86400;            //转换天数
        second = second % 86400;            //剩余秒数
        long hours = second / 3600;            //转换小时
        second = second % 3600;                //剩余秒数
        long minutes = second / 60;            //转换分钟
        second = second % 60;                //剩余秒数
        if (0 < days){
            return days + "天，" + hours + "小时，" + minutes + "分，"+second+"秒";
        }else{
            return hours + "小时，" + minutes + "分，"+second+"秒";
        }

    }

    /**
     * Takes epoch seconds as text and turns them into milliseconds by appending three zeros rather
     * than multiplying, so "1700000000" becomes 1700000000000. Null, empty or "null" input returns
     * an empty string, an empty format falls back to the default pattern, and non-numeric text
     * throws NumberFormatException.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if(seconds == null ||seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(new Date(Long.valueOf(seconds+"000")));
    }


    /**
     * Fixed at false.
     */
    public static boolean isFree() {
        return false;
    }

    /**
     * Reads a stored end time in milliseconds; it is valid while it is non-zero and not yet
     * passed. Once a positive end time has passed, the trial flag is also set to false. A
     * ParseException from the log formatting is caught and does not change the result.
     */
    private static boolean isVipOld() {
        long isVIPTime = SpUtil.getInstance().getLong("SP_VIP_END_TIME");

        try {
            Log.i("locktest","date:"+DateUtils.longToString(isVIPTime,"yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (System.currentTimeMillis() <= isVIPTime && isVIPTime != 0) {
            return true;
        } else {
            if (isVIPTime > 0 && System.currentTimeMillis() > isVIPTime) {
                SpUtil.getInstance().putBoolean("SP_IS_VIP_TRYING", false);
            }

            return false;
        }
    }

    /**
     * Same check as the end-time one, against the stored trial end time, but nothing is cleared
     * when it has expired.
     */
    private static boolean isTryVip() {
        long isVIPTime = SpUtil.getInstance().getLong("SP_VIP_TRY_TIME");

        try {
            Log.i("locktest","date:"+DateUtils.longToString(isVIPTime,"yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (System.currentTimeMillis() <= isVIPTime && isVIPTime != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true whatever limit is.
     */
    public static boolean isVIP(boolean limit) {
        if(isFree()){
            return true;
        }
        return true;
    }

    public interface OnClick {
        void onClick();
    }


    /**
     * For a null dialog it builds, wires and shows a new one. The click logs an event, then runs
     * onClick. The new instance is only held locally, so a caller that keeps passing null gets a
     * fresh dialog each time. A non-null dialog is only re-shown if it is hidden, and its existing
     * listener is kept.
     */
    public static void showTipDialog(final Context context, TipPretentDialog tipPretentDialog, OnClick onClick) {
        if (tipPretentDialog == null) {
            tipPretentDialog = new TipPretentDialog(context);
            tipPretentDialog.setOnClickListener(new TipPretentDialog.onClickListener() {
                @Override
                public void onClick() {
                    ApiUtils.report(context, Contants.report_event_tip_pretent);
                    onClick.onClick();
                }
            });
            tipPretentDialog.show();

        } else {
            if (!tipPretentDialog.isShowing())
                tipPretentDialog.show();
        }
    }

    /**
     * The confirm button copies the support contact ID from the message to the clipboard as plain
     * text, then shows a toast.
     */
    public static void showWXServiceDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context, "", "客服微信号：wx_support_01", "一键复制", true);
        dialog.setOnClickListener(new CommonDialog.onClickListener() {
            @Override
            public void onClick() {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", "wx_support_01");
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToast("复制成功！");
            }
        });
        dialog.show();
    }

    public static void showQuanxianGuideDialog(final Context context) {

        // Saturating show counter: 0 becomes 1, 1 becomes 2, and 2 or more stays unchanged.
        if (SpUtil.getInstance().getInt("showQuanXianGuideTime") == 0) {
            SpUtil.getInstance().putInt("showQuanXianGuideTime", 1);
        } else if (SpUtil.getInstance().getInt("showQuanXianGuideTime") == 1) {
            SpUtil.getInstance().putInt("showQuanXianGuideTime", 2);
        }

        ApiUtils.report(context, Contants.report_event_quanxian_guide);

        DialogQuanxianGuidePermission dialog = new DialogQuanxianGuidePermission(context);
        dialog.show();

        dialog.setOnClickListener(new DialogQuanxianGuidePermission.onClickListener() {
            @Override
            public void onClick() {

                // The help click opens the guide page in the in-app web view, passed under the
                // "url" extra.
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("url", "http://help.example/guide/qx/");
                context.startActivity(intent);
                ApiUtils.report(context, Contants.report_event_quanxian_help);
            }
        });

        dialog.setOnBackListener(new DialogQuanxianGuidePermission.onBackListener() {
            @Override
            public void onBackListener() {

            }
        });
    }

    /**
     * Logs the overlay-permission event, shows the dialog and forwards its button click to
     * onClick; the back action does nothing.
     */
    public static void showOverlayDialog(final Context context, final OnClick onClick) {
        ApiUtils.report(context, Contants.report_event_act_overlay_permission);
        DialogOverlayPermission dialog = new DialogOverlayPermission(context);
        dialog.show();

        dialog.setOnClickListener(new DialogOverlayPermission.onClickListener() {
            @Override
            public void onClick() {
                onClick.onClick();
            }
        });

        dialog.setOnBackListener(new DialogOverlayPermission.onBackListener() {
            @Override
            public void onBackListener() {

            }
        });
    }


    // 是否是调试版
    public static boolean isDebugVersion(Context context) {
        boolean debuggable = false;

        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of this app's own ApplicationInfo flags.
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return debuggable;
    }


    public static void setCircleImage(String url, ImageView ivImage){
        // Picasso loads asynchronously, so the circular image arrives in ivImage later, not on
        // return.
        Picasso.get().load(url).transform(new CircleTransform()).into(ivImage);
    }

    /**
     * Uses the width for both sides, draws an opaque circle, then draws the bitmap with SRC_IN so
     * that only pixels inside the circle are kept. Example: a 100x150 input gives a 100x100 circle
     * built from its top 100 rows.
     */
    public static Bitmap circleBitmap(Bitmap bitmap){
        int l = bitmap.getWidth();
        Bitmap result = Bitmap.createBitmap(l, l, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawCircle(l / 2, l / 2, l / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }


    /**
     * Scales each axis on its own to exactly newW by newH, without keeping the aspect ratio.
     * Example: 200x100 scaled to 50x50 uses factors of 0.25 and 0.5.
     */
    public static Bitmap zoom(Bitmap bm, float newW, float newH) {
        // 获得图片的宽和高
        float width = bm.getWidth();
        float height = bm.getHeight();
        // 设置要缩放的矩阵
        Matrix matrix = new Matrix();
        // 计算宽和高缩放的比率
        float scaleW = newW / width;
        float scaleH = newH / height;
        // 缩放大小
        matrix.postScale(scaleW, scaleH);
        // 创建新的图片
        return Bitmap.createBitmap(bm, 0, 0, (int)width, (int)height, matrix, true);
    }


    public interface OnClickWithMsg{
        void onClick(String msg);
    }

    /**
     * The dialog is prefilled with oldTitle. On confirm it is dismissed first, then the entered
     * text is passed to the callback.
     */
    public static void showAddPhotoAlbumDialog(Context context, String oldTitle, OnClickWithMsg onClickWithMsg){
        AddPhotoAlbumDialog dialog = new AddPhotoAlbumDialog(context,oldTitle);
        dialog.setOnClickListener(new AddPhotoAlbumDialog.onClickListener() {
            @Override
            public void onClick(String text) {
                dialog.dismiss();
                onClickWithMsg.onClick(text);
            }
        });
        dialog.show();
    }

    public static void showDeleteDialog(Context context, final OnClick onClick){
        DialogDelete dialog = new DialogDelete(context);
        dialog.setOnClickListener(new DialogDelete.onClickListener() {
            @Override
            public void onClick() {
                onClick.onClick();
            }
        });
        dialog.show();
    }


    public static void openConvertCodeDialog(String title) {
        // The dialog is built on the current top activity, so one must be in front when this is
        // called.
        MyAlertInputDialog dialog = new MyAlertInputDialog(ActivityUtils.getTopActivity()).builder();
        dialog.setTitle(title);
        dialog.setEditText("请输入32位"+title);
        dialog.setMsg(title+"(如无请跳过)：");
        dialog.setPositiveButton("确定", v -> {
            // Only input of exactly 32 characters goes further; anything else shows a toast and
            // leaves the dialog open.
            if(dialog.getResult().length() != 32){
                ToastUtils.showShort("请输入32位"+title);
                return ;
            }
            Set<String> set = SPUtils.getInstance().getStringSet("SP_CONVERT_CODE");
            // A code already in the stored redeemed set is rejected locally, with no network call.
            if(set != null && set.size() >0 && set.contains(dialog.getResult())) {
                ToastUtils.showShort("兑换码已存在！");
                return ;
            }

            LogUtils.w(dialog.getResult());
            HttpPro.apiService().isExistCode(dialog.getResult(), "YOUR_CONVERT_CODE_KEY").enqueue(new ApiUtils.DefCallBack() {
                @Override
                public void onResponse(Call call, Response response) {
                    super.onResponse(call, response);
                    Log.i("locktest", "isExistCode response=" + String.valueOf(response.body()));
                    ApiResult apiResult = (ApiResult)response.body();
                    // A body whose detail is true means the server knows the code. The code is
                    // then added to the stored set, with different events logged for the first
                    // code and for later ones.
                    if(apiResult != null && (boolean)apiResult.getDetail()) {
                        Log.i("locktest", "isExistCode response=" + apiResult.toString());
                        ToastUtils.showShort("兑换成功！");
                        ApiUtils.report(Utils.getApp(),Contants.report_event_convertcode_exist);

                        Set<String> setOld = SPUtils.getInstance().getStringSet("SP_CONVERT_CODE");
                        if(setOld != null && setOld.size() != 0){
                            setOld.add(dialog.getResult());
                            SPUtils.getInstance().put("SP_CONVERT_CODE",setOld);
                            ApiUtils.report(Utils.getApp(),Contants.report_event_convertcode_exist_2);
                            Log.i("locktest", "isExistCode 多个code"+ setOld.toString());
                        }else{
                            Set<String> setNew = new HashSet<>();
                            setNew.add(dialog.getResult());
                            SPUtils.getInstance().put("SP_CONVERT_CODE",setNew);
                            ApiUtils.report(Utils.getApp(),Contants.report_event_convertcode_exist_1);
                            Log.i("locktest", "isExistCode 新code"+ setNew.toString());
                        }

                        // Posts the plain string so that subscribers can refresh their state after
                        // a redemption.
                        EventBus.getDefault().post("convertCodeSucccess");
                    }else{
                        ToastUtils.showShort("兑换码不正确！");
                        ApiUtils.report(Utils.getApp(),Contants.report_event_convertcode_no_exist);
                    }

                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                    // A network failure gives the same toast and event as an unknown code.
                    ToastUtils.showShort("兑换码不正确！");
                    ApiUtils.report(Utils.getApp(),Contants.report_event_convertcode_no_exist);

                }
            });


            // The dialog closes right after the request is queued, so the result only shows up
            // later as a toast.
            dialog.dismiss();
            ApiUtils.report(Utils.getApp(),title+"确定（成功）button");

        });
        dialog.setNegativeButton("跳过", v -> {
            ApiUtils.report(Utils.getApp(),title+"跳过button");
        });


        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ApiUtils.report(Utils.getApp(),title+"loading");
    }


    public static void openInviteCodeDialog(String title) {
        MyAlertInputDialog dialog = new MyAlertInputDialog(ActivityUtils.getTopActivity()).builder();
        dialog.setTitle(title);
        dialog.setEditText("请输入6位"+title);
        dialog.setMsg(title+"(如无请跳过)：");
        dialog.setPositiveButton("确定", v -> {
            // Only input of exactly 6 characters goes further.
            if(dialog.getResult().length() != 6){
                ToastUtils.showShort("请输入6位"+title);
                return ;
            }
            // Entering the logged-in user's own invite code is refused before any request is made.
            if(!TextUtils.isEmpty(dialog.getResult()) && User.USER != null && !TextUtils.isEmpty(User.USER.getInviteCode()) && dialog.getResult().equals(User.USER.getInviteCode()) ) {
                ToastUtils.showShort("请输入正确的"+title);
                return ;
            }
            LogUtils.w(dialog.getResult());
            HttpPro.apiService().bind(User.USER.getToken(),dialog.getResult()).enqueue(new ApiUtils.DefCallBack() {
                @Override
                public void onResponse(Call call, Response response) {
                    super.onResponse(call, response);
                    Log.i("locktest", "bing response=" + String.valueOf(response.body()));
                    ApiResult apiResult = (ApiResult)response.body();

                    // With a body, the server's message is shown, and user info is fetched again
                    // with the same token to pick up the binding.
                    if(apiResult != null) {
                        ToastUtils.showShort(apiResult.getMsg());
                        ApiUtils.userInfo(new UserInfo(User.USER.getToken()));
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    super.onFailure(call, t);
                }
            });


            dialog.dismiss();
            ApiUtils.report(Utils.getApp(),title+"确定（成功）button");

        });
        dialog.setNegativeButton("跳过", v -> {
            ApiUtils.report(Utils.getApp(),title+"跳过button");
        });


        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ApiUtils.report(Utils.getApp(),title+"loading");
    }

    /**
     * Returns the stored login flag. When it is false, the login screen is also started, so
     * callers can just return on false.
     */
    public static boolean isLogin(Context context) {
        if(SpUtil.getInstance().getBoolean("SP_IS_LOGIN")){
            return true;
        }else{
            context.startActivity(new Intent(context, UserLoginActivity.class));
            return false;
        }
    }

    /**
     * Builds the expected component from this app's package and the given class, then compares it
     * with each colon-separated entry of the enabled-services setting; a missing setting returns
     * false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class accessibilityService) {
        ComponentName expectedComponentName = new ComponentName(context, accessibilityService);

        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        if (enabledServicesSetting == null)
            return false;

        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);

        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);

            if (enabledService.equals(expectedComponentName))
                return true;
        }

        return false;
    }

    /**
     * Formats a delay given in milliseconds. At 60000 or more it shows whole minutes (90000 gives
     * 1 minute, and the spare seconds are dropped). From 0 up to 59999 it shows whole seconds
     * (1500 gives 1 second). A value of -1 means until the screen locks, and any other negative
     * value gives 0 seconds.
     */
    public static String formatDelayTime(int time) {
        if(time >= 1* 60 * 1000){
            return time /60 /1000+"分钟";
        }else if(time >= 0){
            return time /1000+"秒";
        }else if(time == -1){
            return "直到锁屏";
        }
        return "0秒";
    }
}
