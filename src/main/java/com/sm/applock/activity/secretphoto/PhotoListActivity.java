/*
 * Shows one album's files from DbManager and reloads them in onResume, so files added in
 * SelectPhotoActivity appear on return. mFileBeans is the list the adapter displays and is
 * refilled in place. The adapter's checkbox callback writes checked flags back into it. The
 * adapter resumes or deletes files for album mId and then calls back so the list reloads.
 * Selection mode is one flag, toggled by the title button or switched on by the first tap on a
 * file; every reload leaves selection mode and clears the checks.
 */
package com.sm.applock.activity.secretphoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.adapter.secretphoto.PhotoListAdapter;
import com.sm.applock.adapter.secretphoto.SelectListAdapter;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.bean.FileBean;
import com.sm.applock.bean.PhotoAlbumBean;
import com.sm.applock.db.DbManager;
import com.sm.applock.utils.AESUtils3;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册里的文件（extras：mId、name、type）。“添加”去 SelectPhotoActivity 选文件；“选择”进入勾选模式，
 * 勾选的文件可以恢复（解密回原处）或删除。
 */
public class PhotoListActivity extends BaseActivity {

    private TextView tv_right;
    private LinearLayout ll_no_data, ll_bottom;
    private RecyclerView mRecyclerView;
    /** 与 adapter 共用，只原地清空和填充 */
    private List<FileBean> mFileBeans = new ArrayList<>();
    private PhotoListAdapter photoListAdapter;
    private DbManager dbManager;
    private String mId, mType;
    private boolean isSelectMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        AESUtils3.registerGlide(this);
        mId = getIntent().getStringExtra("mId");
        mType = getIntent().getStringExtra("type");
        TextView tv_center = findViewById(R.id.tv_center);
        tv_center.setText(getIntent().getStringExtra("name"));
        View rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right = findViewById(R.id.tv_right);
        ll_no_data = findViewById(R.id.ll_no_data);
        ll_bottom = findViewById(R.id.ll_bottom);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets the list instance that loadPhotos clears and refills, and the album
        // type from the extras.
        photoListAdapter = new PhotoListAdapter(this, mFileBeans, mType);
        mRecyclerView.setAdapter(photoListAdapter);
    }

    @Override
    protected void initData() {
        dbManager = new DbManager(this);
    }

    @Override
    protected void initAction() {
        photoListAdapter.setOnSelect(new SelectListAdapter.OnSelect() {
            @Override
            public void onSelect(int position, String path, boolean flag) {
                // Only the shared bean's flag changes here; no redraw is requested.
                mFileBeans.get(position).setChecked(flag);
            }
        });
        photoListAdapter.setOnClick(new PhotoListAdapter.OnClick() {
            @Override
            public void onClick(int position) {
                // 点图片进入勾选模式
                if (!isSelectMode) {
                    setSelectMode(true);
                }
            }
        });
        photoListAdapter.setOnDeleteAndResume(new PhotoListAdapter.OnDeleteAndResume() {
            @Override
            public void onDelete() {
                ToastUtil.showToast("已删除");
                // The reload also leaves selection mode and clears the checks.
                loadPhotos();
            }

            @Override
            public void onResume() {
                ToastUtil.showToast("已恢复到原来的位置");
                loadPhotos();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title button toggles the mode, and setSelectMode switches its label. Leaving
                // the mode clears all checks.
                setSelectMode(!isSelectMode);
            }
        });
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoListActivity.this, SelectPhotoActivity.class);
                // Passes this album's type and id on to the picker.
                intent.putExtra("type", mType);
                intent.putExtra("mId", mId);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter performs the resume for this album and reports back through onResume
                // of OnDeleteAndResume, which reloads the list.
                photoListAdapter.resume(mId);
            }
        });
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockUtil.showDeleteDialog(PhotoListActivity.this, new LockUtil.OnClick() {
                    @Override
                    public void onClick() {
                        // Deletion runs only after the confirmation dialog's button is pressed.
                        photoListAdapter.delete(mId);
                    }
                });
            }
        });
    }

    /**
     * 回到这里（如从 SelectPhotoActivity 返回）时重新读相册。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display, so the initial list is loaded here.
        loadPhotos();
    }

    private void loadPhotos() {
        // Cleared in place because the adapter holds this same list object.
        mFileBeans.clear();
        PhotoAlbumBean albumBean = dbManager.getPhotoAlbumBeanById(mId);
        // A missing album or a missing path list leaves the grid empty and shows the no-data view.
        if (albumBean != null && albumBean.getPhotoPathList() != null) {
            for (String path : albumBean.getPhotoPathList()) {
                // The name is left empty; only the path is filled in.
                mFileBeans.add(new FileBean("", path, false));
            }
        }
        ll_no_data.setVisibility(mFileBeans.size() > 0 ? View.GONE : View.VISIBLE);
        mRecyclerView.setVisibility(mFileBeans.size() > 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the title button's space in the layout.
        tv_right.setVisibility(mFileBeans.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Every reload ends outside selection mode, and that call also refreshes the adapter.
        setSelectMode(false);
    }

    private void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
        // Leaving the mode clears every check, so re-entering it starts with nothing selected.
        if (!selectMode) {
            for (FileBean fileBean : mFileBeans) {
                fileBean.setChecked(false);
            }
        }
        photoListAdapter.setShowCheckBox(selectMode);
        // A full redraw, because every cell switches its checkbox visibility.
        photoListAdapter.notifyDataSetChanged();
        tv_right.setText(selectMode ? "取消" : "选择");
        ll_bottom.setVisibility(selectMode ? View.VISIBLE : View.GONE);
    }
}
