/*
 * Fakes a junk-cleaning run with a progress animation, and throttles it with a timestamp saved in
 * preferences. initData calls clean(), which compares the saved "startTime" with now. Within five
 * minutes of the last run, it goes straight to an "already clean" result. Otherwise it saves the
 * new time, starts the determinate animation and launches a worker thread that drives the
 * percentage. The thread then writes a random result back on the UI thread.
 */
package com.sm.applock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.sm.applock.R;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.view.animatedcircleloadingview.AnimatedCircleLoadingView;

import java.util.Random;

public class CleanActivity extends BaseActivity {
    private TextView tv_center;
    private RelativeLayout rl_back;
    private ImageView iv_right;
    private RelativeLayout rl_success;
    private TextView tv_success;
    private TextView tv_success_info;
    /**
     * Recomputed on every clean() call from the saved timestamp, so its initial value has no
     * effect.
     */
    private boolean isNeedClean =true;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tv_center=findViewById(R.id.tv_center);
        iv_right=findViewById(R.id.iv_right);
        tv_center.setText("清理垃圾");
        rl_back=findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.INVISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        animatedCircleLoadingView = findViewById(R.id.circle_loading_view);
        tv_success=findViewById(R.id.tv_success);
        tv_success_info=findViewById(R.id.tv_success_info);
        rl_success=findViewById(R.id.rl_success);
    }

    @Override
    protected void initData() {
        clean();
    }

    @Override
    protected void initAction() {

    }

    private AnimatedCircleLoadingView animatedCircleLoadingView;

    private void startLoading() {
        animatedCircleLoadingView.startDeterminate();
    }

    /**
     * Total run time is about 1.5 s of initial wait plus 101 steps × 65 ms ≈ 6.6 s, roughly 8.1 s
     * in all before the result text appears.
     */
    private void startPercentMockThread() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    // The loop is inclusive, so it sends 101 updates, from 0 to 100, and the final
                    // call sets the view to 100 percent.
                    for (int i = 0; i <= 100; i++) {
                        Thread.sleep(65);
                        changePercent(i);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_success.setText("清理成功!");
                            // nextInt(500) yields 0 to 499, so the reported amount can be "0M".
                            tv_success_info.setText("您已成功清理"+new Random().nextInt(500)+"M垃圾");
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * The view may only be touched on the main thread, so each percentage from the worker is
     * posted through runOnUiThread.
     */
    private void changePercent(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animatedCircleLoadingView.setPercent(percent);
            }
        });
    }

    public void resetLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animatedCircleLoadingView.resetLoading();
            }
        });
    }
    private void clean() {
        long nowTime = System.currentTimeMillis();
        // The integer division truncates. A run saved 300,999 ms ago gives 300 and still counts as
        // recent, while 301,000 ms gives 301 and triggers a new run. A missing or non-positive
        // timestamp fails the first test, so it always cleans.
        if (SPUtils.getInstance().getLong("startTime") > 0 &&( nowTime - SPUtils.getInstance().getLong("startTime"))/1000 <= 300){
            isNeedClean = false;
        }else{
            isNeedClean = true;
        }
        if (isNeedClean){
            isNeedClean = false;
            rl_success.setVisibility(View.GONE);
            animatedCircleLoadingView.setVisibility(View.VISIBLE);
            long time = System.currentTimeMillis();
            // The timestamp is saved when the animation starts, not when it finishes, so reopening
            // mid-run within five minutes shows the finished state.
            SPUtils.getInstance().put("startTime",time);
            startLoading();
            startPercentMockThread();
        }else{
            rl_success.setVisibility(View.VISIBLE);
            animatedCircleLoadingView.setVisibility(View.GONE);
            tv_success.setText("清理成功!");
            tv_success_info.setText("已清理至最佳状态！");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean;
    }
}
