/*
 * initData lists the snap folder once, sorts it, and fills mFileBeans, the list the adapter
 * displays. It also shows the empty hint when nothing is there. A long press on any item turns on
 * checkboxes through showCheckBox, and each checkbox change is written back into its FileBean. The
 * delete button removes checked files from disk and from the list, then leaves selection mode.
 * Analytics events are reported on opening when images exist, and on each delete press.
 */
package com.sm.applock.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.adapter.SnapListAdapter;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.bean.FileBean;
import com.sm.applock.utils.Contants;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 抓拍图片列表: 新的在前; 长按进入选择模式, 勾选后点 "删除" 删掉所选图片文件 (不选直接点则退出选择模式)。
 */
public class SnapListActivity extends BaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_center;
    private TextView tv_empty;
    private TextView tv_delete;
    private RecyclerView recycler_view;
    private SnapListAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so removals here show up after the adapter is
     * notified.
     */
    private List<FileBean> mFileBeans = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("抓拍图片");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_empty = findViewById(R.id.tv_empty);
        tv_delete = findViewById(R.id.tv_delete);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        File[] files = SnapActivity.getSnapDir(this).listFiles();
        if (files != null) {
            // 文件名是拍摄时间, 倒序即新的在前
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                mFileBeans.add(new FileBean(file.getName(), file.getAbsolutePath(), false));
            }
        }
        if (!mFileBeans.isEmpty()) {
            // Reported once per opening, only when at least one image exists.
            ApiUtils.report(this, Contants.report_event_button_snap_has_img);
        }
        mAdapter = new SnapListAdapter(this, mFileBeans);
        recycler_view.setAdapter(mAdapter);
        tv_empty.setVisibility(mFileBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initAction() {
        mAdapter.setOnLongClick(new SnapListAdapter.OnLongClick() {
            @Override
            public void onLongClick(int position) {
                showCheckBox(true);
            }
        });
        mAdapter.setOnSelect(new SnapListAdapter.OnSelect() {
            @Override
            public void onSelect(int position, String path, boolean isSelect) {
                // The checked flag lives in the bean so the delete loop can read it later.
                mFileBeans.get(position).setChecked(isSelect);
                mAdapter.notifyItemChanged(position);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks from the end so that removing index i does not shift indexes not yet
                // visited. Example: items 0 to 3 with 1 and 3 checked: 3 is removed first, then 1,
                // and items 0 and 2 remain.
                for (int i = mFileBeans.size() - 1; i >= 0; i--) {
                    if (mFileBeans.get(i).isChecked()) {
                        // The boolean returned by delete is ignored; the item leaves the list
                        // either way.
                        new File(mFileBeans.get(i).getFilePath()).delete();
                        mFileBeans.remove(i);
                    }
                }
                // Hiding the checkboxes also calls notifyDataSetChanged, which redraws the
                // shortened list.
                showCheckBox(false);
                tv_empty.setVisibility(mFileBeans.isEmpty() ? View.VISIBLE : View.GONE);
                // Reported on every press, even when nothing was checked.
                ApiUtils.report(SnapListActivity.this, Contants.report_event_button_snap_delete);
            }
        });
    }

    private void showCheckBox(boolean show) {
        mAdapter.setShowCheckBox(show);
        // A full refresh, because every visible cell must show or hide its checkbox.
        mAdapter.notifyDataSetChanged();
        tv_delete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_list;
    }

}
