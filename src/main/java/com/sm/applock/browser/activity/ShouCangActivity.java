/*
 * Shows saved bookmarks from the database in a vertical list, loaded once when the view is built.
 * Tapping an entry opens its URL in WebviewShowActivity and closes this screen. The delete child
 * view removes the entry from the database by URL, then from the in-memory list, and refreshes the
 * list.
 */
package com.sm.applock.browser.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.applock.R;
import com.sm.applock.browser.Constans;
import com.sm.applock.browser.adapter.ShouCangAdapter;
import com.sm.applock.browser.dbflow.ShouCangModle;
import com.sm.applock.browser.mvp.CommonActivity;
import com.sm.applock.browser.utils.DBFlowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 */
public class ShouCangActivity extends CommonActivity {
    RecyclerView recyclerView;
    TextView tvTitle;
    private ShouCangAdapter adapter;
    private List<ShouCangModle> mBeanList = new ArrayList<>();
    ImageView common_back_iv;

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.common_content_tv);
        recyclerView = findViewById(R.id.rv_shoucang_recyclerview);
        tvTitle.setText("我的收藏");
        common_back_iv = findViewById(R.id.common_back_iv);
        common_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loaded only here, not on resume, so changes made elsewhere appear only after the screen
        // is opened again.
        mBeanList.addAll(DBFlowUtils.getAllShouCangFromDBF());
        adapter = new ShouCangAdapter(mBeanList);
        adapter.setShouCangOnClickLisener(new ShouCangAdapter.ShouCangOnClickLisener() {
            @Override
            public void onShoucangOnclik(ShouCangModle modle) {
                String shoucangUrl = modle.getShoucangUrl();
                Intent intent = new Intent(ShouCangActivity.this, WebviewShowActivity.class);
                intent.putExtra(Constans.SEARCG_URL_KEY, shoucangUrl);
                startActivity(intent);
                // Closing after launch means leaving the page does not return to this list.
                finish();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete view in a row acts; other child clicks are ignored.
                if (view.getId() == R.id.tv_delete) {
                    // Deletes the row's URL from the database, then removes the same entry from
                    // mBeanList, which must still hold it at position.
                    DBFlowUtils.delteShoucang(mBeanList.get(position).getShoucangUrl());
                    mBeanList.remove(mBeanList.get(position));
                    if (adapter != null) {
                        // This adapter is the callback's parameter, the one that raised the click,
                        // not the field.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_shou_cang;
    }

    @Override
    public void initData() {

    }
}
