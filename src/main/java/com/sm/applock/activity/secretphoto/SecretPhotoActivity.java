/*
 * Shows the private album screen. It registers Glide through AESUtils3, titles the bar, and makes
 * the back button finish the activity. On first creation only, it places a SecretPhotoFragment
 * into fl_content.
 */
package com.sm.applock.activity.secretphoto;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.fragment.secretphoto.SecretPhotoFragment;
import com.sm.applock.utils.AESUtils3;

/**
 * 私密相册入口：标题栏 + SecretPhotoFragment（照片/视频两个标签）。
 */
public class SecretPhotoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_photo;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Runs before the fragment transaction is committed, so whatever this registers is in
        // place before the fragment loads anything.
        AESUtils3.registerGlide(this);
        // BaseActivity calls initViews only after setContentView, so these lookups find the
        // inflated views.
        TextView tv_center = findViewById(R.id.tv_center);
        tv_center.setText("私密相册");
        RelativeLayout rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 重建时 FragmentManager 会自己恢复这个 fragment
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new SecretPhotoFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAction() {
    }
}
