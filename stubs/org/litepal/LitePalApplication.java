// Stand-in for LitePal's org.litepal.LitePalApplication: an Application that keeps a static handle to itself
// (getContext(), called as LockApplication.getContext()). It also starts the utilcode stand-in (Utils), so
// ActivityUtils sees every activity from the first one.
package org.litepal;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
