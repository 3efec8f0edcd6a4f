package com.sm.applock;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import com.sm.applock.utils.LockUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class ExtrasScratchTest {
    @Test public void t() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("SCRATCH stat=" + LockUtil.isStatAccessPermissionSet(app) + " noOption=" + LockUtil.isNoOption(app));
        Intent usage = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new android.content.pm.ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(usage, settings);
        System.out.println("SCRATCH2 stat=" + LockUtil.isStatAccessPermissionSet(app) + " noOption=" + LockUtil.isNoOption(app));
    }
}
