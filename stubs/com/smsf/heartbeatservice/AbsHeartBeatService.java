// Stand-in for the smsf heartbeat library's com.smsf.heartbeatservice.AbsHeartBeatService: a started Service
// that calls onStartService() once, then onHeartBeat() on its own main-thread Handler timer (first after
// getDelayExecutedMillis(), then every getHeartBeatMillis()), and onStopService() when destroyed.
package com.smsf.heartbeatservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public abstract class AbsHeartBeatService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            onHeartBeat();
            handler.postDelayed(this, getHeartBeatMillis());
        }
    };

    public abstract long getHeartBeatMillis();

    public abstract long getDelayExecutedMillis();

    public abstract void onStartService();

    public abstract void onStopService();

    public abstract void onHeartBeat();

    @Override
    public void onCreate() {
        super.onCreate();
        onStartService();
        handler.postDelayed(beat, getDelayExecutedMillis());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(beat);
        onStopService();
        super.onDestroy();
    }
}
