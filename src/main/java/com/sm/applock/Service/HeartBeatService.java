/*
 * Keeps a looping MediaPlayer and, on each heartbeat, plays it and reports the media volume, but
 * only while a server-provided music switch is stored as true. onStartService prepares the player,
 * registers for EventBus string events and fetches the switch. onStopService releases the player
 * and unregisters, so the two calls must be paired. Screen on and off events save, raise and
 * restore the media stream volume.
 */
package com.sm.applock.Service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.SpUtil;
import com.smsf.heartbeatservice.AbsHeartBeatService;
import com.umeng.analytics.AnalyticsConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartBeatService extends AbsHeartBeatService {
    private static final String TAG = "---> HeartBeatService";
    private MediaPlayer mMediaPlayer;
    private AudioManager audio;

    /**
     * The value is in milliseconds: 13 * 1000 = 13000.
     */
    @Override
    public long getHeartBeatMillis() {
    	// 13秒一次心跳
        return 13 * 1000;
    }

    @Override
    public long getDelayExecutedMillis() {
    	// 不延迟
        return 0;
    }

    @Override
    public void onStartService() {
        Log.d(TAG, "onStartService()");
        // Looping lets one start keep playback going across beats; the player is released in
        // onStopService.
        mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.novioce9);
        mMediaPlayer.setLooping(true);
        EventBus.getDefault().register(this);
        audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The server's music switch decides, once per service start, whether later beats play.
        ApiUtils.getAppSwtichMusic(getApplicationContext(), AnalyticsConfig.getChannel(this), Contants.ISOPEN_MUSIC, new ApiUtils.OnApiResult() {
            @Override
            public void onSuccess(Object bean) {
                SpUtil.getInstance().putBoolean(Contants.ISOPEN_MUSIC, (Boolean) bean);
            }

            @Override
            public void onFailure(String failureMsg) {
                // A failed request turns music off rather than keeping the previously stored
                // value.
                SpUtil.getInstance().putBoolean(Contants.ISOPEN_MUSIC, false);
            }
        });
    }

    @Override
    public void onStopService() {
        Log.e(TAG, "onStopService()");
        if (mMediaPlayer != null) {
            Log.d(TAG, "关闭后台播放音乐");
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHeartBeat() {
        Log.d(TAG, "onHeartBeat()");
        // The switch is read on every beat, so a value stored after the service starts still takes
        // effect on the next beat.
        if(SpUtil.getInstance().getBoolean(Contants.ISOPEN_MUSIC)) {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    startPlayMusic();
                    // The percentage uses integer math with the multiplication done first: a
                    // volume of 7 out of a maximum of 15 reports 7*100/15 = 46.
                    ApiUtils.report(getApplicationContext(), "系统音量心跳"+audio.getStreamVolume(AudioManager.STREAM_MUSIC)+" 百分之"+ audio.getStreamVolume(AudioManager.STREAM_MUSIC)*100/audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                    Log.i("erictest","系统音量心跳"+audio.getStreamVolume(AudioManager.STREAM_MUSIC));


                }
            }).start();
        }
    }

    private void startPlayMusic() {
        if (mMediaPlayer != null) {
            Log.d(TAG, "启动后台播放音乐");
            mMediaPlayer.start();
        }
    }

    /**
     * Runs on the main thread for each String posted to the default EventBus; strings other than
     * the two actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVoice(String action){
        //灭屏最低音量保护
        if(action.equals("ACTION_SCREEN_ON")){
            audio.setStreamVolume(AudioManager.STREAM_MUSIC,SpUtil.getInstance().getInt("SCREEN_OFF_VOLUME"),AudioManager.FLAG_PLAY_SOUND);
            Log.i("erictest","ACTION_SCREEN_ON"+"="+audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }else if(action.equals("ACTION_SCREEN_OFF")){
            // The current volume is saved before any raise so that ACTION_SCREEN_ON can put it
            // back. For example, with a maximum of 15 the floor is 15/2 = 7, so a saved 4 is
            // raised to 7 and restored to 4 when the screen turns on.
            SpUtil.getInstance().putInt("SCREEN_OFF_VOLUME",audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            if(SpUtil.getInstance().getInt("SCREEN_OFF_VOLUME")<audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/2){
                audio.setStreamVolume(AudioManager.STREAM_MUSIC,audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)/2,AudioManager.FLAG_PLAY_SOUND);
                Log.i("erictest","ACTION_SCREEN_OFF"+"="+audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }
}
