/*
 * Lists stored browsing history from the database and lets the user reopen or delete an entry. The
 * adapter is built in initView over mBeanList, and onResume refills that list from the database
 * and refreshes the adapter. Tapping an entry opens its URL in WebviewShowActivity under
 * Constans.SEARCG_URL_KEY and closes this screen. The delete child view removes the entry from the
 * database by URL and then from the list.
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
import com.sm.applock.browser.adapter.ReadHistoryUrlAdapter;
import com.sm.applock.browser.dbflow.ReadHistoryModle;
import com.sm.applock.browser.mvp.CommonActivity;
import com.sm.applock.browser.utils.DBFlowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表历史记录数据
 */
public class HistoryActivity extends CommonActivity {

    private ReadHistoryUrlAdapter adapter;
    private List<ReadHistoryModle> mBeanList = new ArrayList<>();
    RecyclerView recyclerView;
    TextView tvTitle;
    ImageView common_back_iv;

    @Override
    public void initData() {
        DBFlowUtils.getAllReadHistoryFromDBF();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before refilling so each resume shows the database contents once, without
        // duplicates.
        mBeanList.clear();
        mBeanList.addAll(DBFlowUtils.getAllReadHistoryFromDBF());
        // The adapter is notified only when at least one entry came back.
        if (mBeanList.size() > 0 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.common_content_tv);
        recyclerView = findViewById(R.id.rv_recyclerView);
        common_back_iv = findViewById(R.id.common_back_iv);
        common_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("历史记录");
        adapter = new ReadHistoryUrlAdapter(mBeanList);
        adapter.setReadHistoryOnClickLisener(new ReadHistoryUrlAdapter.ReadHistoryOnClickLisener() {
            @Override
            public void onReadHistoryOnclik(ReadHistoryModle modle) {
                String historyUrl = modle.getHistoryUrl();
                Intent intent = new Intent(HistoryActivity.this, WebviewShowActivity.class);
                intent.putExtra(Constans.SEARCG_URL_KEY, historyUrl);
                startActivity(intent);
                finish();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete view in a row acts; other child clicks are ignored.
                if (view.getId() == R.id.tv_delete) {
                    // Deletes by URL in the database first, then removes the entry at the same
                    // position from mBeanList, so position must still index that list.
                    DBFlowUtils.delteReadHistory(mBeanList.get(position).getHistoryUrl());
                    mBeanList.remove(mBeanList.get(position));
                    if (adapter != null) {
                        // This adapter is the callback's parameter, the one that raised the click.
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
        return R.layout.activity_history;
    }
}
