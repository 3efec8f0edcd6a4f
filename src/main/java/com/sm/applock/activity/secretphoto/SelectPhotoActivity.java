/*
 * Lets the user pick photos or videos from the device media store and add them to an album record.
 * The "type" extra chooses the mode: "0" means images, anything else means videos. initData builds
 * the folder list (getImageFolder or getVideoFolder) and fills the grid (getImages or getVideos).
 * Checked paths go into selectList, and a limit is applied unless LockUtil.isVIP is true. On
 * confirm, each chosen file is passed through AESUtils3.encryptFile and the results are stored
 * with dbManager.addPhotos under the "mId" extra.
 */
package com.sm.applock.activity.secretphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.adapter.secretphoto.FilesAdapter;
import com.sm.applock.adapter.secretphoto.SelectListAdapter;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.bean.FileBean;
import com.sm.applock.bean.PhotoAlbumBean;
import com.sm.applock.db.DbManager;
import com.sm.applock.utils.AESUtils3;
import com.sm.applock.utils.Contants;
import com.sm.applock.utils.LockUtil;
import com.sm.applock.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPhotoActivity extends BaseActivity {

    private RelativeLayout rl_back, rl_recycler_view;
    private TextView tv_right, tv_center;
    private LinearLayout ll_no_data;
    private RecyclerView mRecyclerView, rv_album;
    private File[] files;
    private FilesAdapter filesAdapter;
    /**
     * Folder names for the rv_album list, with "全部" always first; these are parent-directory
     * names, not full paths, once getImageFolder or getVideoFolder has run.
     */
    private List<String> fileNameList = new ArrayList<>();
    /**
     * The same list instance is handed to SelectListAdapter, so getImages and getVideos refill it
     * in place and then notify the adapter rather than creating a new one.
     */
    private List<FileBean> photoFiles = new ArrayList<>();
    private SelectListAdapter selectListAdapter;
    /**
     * Paths the user has checked, kept across folder switches; getImages and getVideos use it to
     * restore each item's checked flag.
     */
    private List<String> selectList = new ArrayList<>();
    private DbManager dbManager;
    /**
     * Album loaded by the "mId" extra; its existing path count is added to selectList's size when
     * applying the five-item limit.
     */
    private PhotoAlbumBean photoAlbumBean;
    /**
     * "0" selects image mode; every other value, including a missing extra, goes down the video
     * branch at each check.
     */
    private String mType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_photo;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tv_center = findViewById(R.id.tv_center);
        rl_recycler_view = findViewById(R.id.rl_recycler_view);
        rl_back = findViewById(R.id.rl_back);
        tv_right = findViewById(R.id.tv_right);
        ll_no_data = findViewById(R.id.ll_no_data);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        rv_album = findViewById(R.id.rv_album);
        rv_album.setLayoutManager(new LinearLayoutManager(this));
        tv_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder list is only toggled when it has entries; otherwise a toast is shown.
                // An analytics event for the current mode is reported either way.
                if (null != fileNameList && fileNameList.size() > 0) {
                    if (rv_album.getVisibility() == View.VISIBLE) {
                        rv_album.setVisibility(View.GONE);
                    } else {
                        rv_album.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast("无文件！");
                }
                if (mType.equals("0")) {
                    ApiUtils.report(SelectPhotoActivity.this, Contants.report_event_button_selectfile_photo);
                } else {
                    ApiUtils.report(SelectPhotoActivity.this, Contants.report_event_button_selectfile_video);
                }
            }
        });
        rv_album = findViewById(R.id.rv_album);

        // Must be created here, before initData runs, because getImages and getVideos call
        // selectListAdapter.notifyDataSetChanged at their end.
        selectListAdapter = new SelectListAdapter(this, photoFiles);
        mRecyclerView.setAdapter(selectListAdapter);
        selectListAdapter.setOnSelect(new SelectListAdapter.OnSelect() {

            @Override
            public void onSelect(int position, String path, boolean isCheck) {
                // Empty paths are ignored for toggling, but the confirm label below is still
                // refreshed.
                if (!TextUtils.isEmpty(path)) {
                    if (isCheck) {
                        int size = 0;
                        if (null != photoAlbumBean && null != photoAlbumBean.getPhotoPathList()) {
                            size = photoAlbumBean.getPhotoPathList().size();
                        }
                        // Non-VIP check before adding: with 3 paths already in the album and 2
                        // selected, 2 + 3 = 5 >= 5, so the next check is refused, the item stays
                        // unchecked and a "finish" string is posted on EventBus.
                        if ((selectList.size() + size) >= 5 && !LockUtil.isVIP(false)) {
                            EventBus.getDefault().post("finish");
                            if (mType.equals("0")) {
                                ToastUtil.showToast("普通用户最多只能添加五张照片！");
                            } else {
                                ToastUtil.showToast("普通用户最多只能添加五个视频！");
                            }
                        } else {
                            // The path and the bean's flag are kept in step so the grid cell and
                            // selectList agree.
                            selectList.add(path);
                            photoFiles.get(position).setChecked(true);
                        }
                    } else {
                        // Unchecking removes the first matching path from selectList.
                        selectList.remove(path);
                        photoFiles.get(position).setChecked(false);
                    }
                    selectListAdapter.notifyItemChanged(position);
                }
                // tv_right's text doubles as state: the confirm handler in initAction only acts
                // while it reads "确定", i.e. while at least one path is selected.
                if (selectList.size() > 0) {
                    tv_right.setText("确定");
                } else {
                    tv_right.setText("");
                }
            }
        });

        // Sets the starting label; selectList is empty at this point, so the text starts blank.
        if (selectList.size() > 0) {
            tv_right.setText("确定");
        } else {
            tv_right.setText("");
        }
    }

    @Override
    protected void initData() {
        if (null != getIntent()) {
            tv_center.setText("全部");
            // tv_center and the rest of the views must already be bound by initViews, since this
            // method writes to them.
            mType = getIntent().getStringExtra("type");
        }
        dbManager = new DbManager(this);
        // The album may be null if no record matches; the limit checks then count only selectList.
        photoAlbumBean = dbManager.getPhotoAlbumBeanById(getIntent().getStringExtra("mId"));
        // Builds the folder list first, then shows every item by passing the "全部" name, which
        // getImages and getVideos treat as no folder filter.
        if (mType.equals("0")) {
            getImageFolder(this);
            getImages(this, "全部");
        } else {
            getVideoFolder(this);
            getVideos(this, "全部");
        }

    }


    private void initPhotoAlbum() {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM");
        if (!file.exists()) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.INVISIBLE);
            rl_recycler_view.setVisibility(View.GONE);
        } else {
            files = file.listFiles();
            if (null != files && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (!files[i].getAbsolutePath().contains(".")) {
                        fileNameList.add(files[i].getAbsolutePath());
                    }
                }
                filesAdapter = new FilesAdapter(fileNameList);
                rv_album.setAdapter(filesAdapter);
                filesAdapter.setOnClick(new FilesAdapter.OnClick() {
                    @Override
                    public void onClick(int position) {
                        rv_album.setVisibility(View.GONE);
                        if (mType.equals("0")) {
                            getImages(SelectPhotoActivity.this, new File(fileNameList.get(position)).getName());
                        } else {
                            getVideos(SelectPhotoActivity.this, new File(fileNameList.get(position)).getName());
                        }
                        tv_center.setText(new File(fileNameList.get(position)).getName());
                        if (mType.equals("0")) {
                            ApiUtils.report(SelectPhotoActivity.this, Contants.report_event_click_selectfile_photo);
                        } else {
                            ApiUtils.report(SelectPhotoActivity.this, Contants.report_event_click_selectfile_video);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initAction() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while the label is blank, so confirming with no selection has no
                // effect.
                if (tv_right.getText().toString().equals("确定")) {
                    int size = 0;
                    if (null != photoAlbumBean && null != photoAlbumBean.getPhotoPathList()) {
                        size = photoAlbumBean.getPhotoPathList().size();
                    }
                    // Confirm-time limit uses a strict greater-than: 3 in the album plus 2
                    // selected = 5 passes, but 3 plus 3 = 6 is refused with a toast and the
                    // activity stays open.
                    if ((selectList.size() + size) > 5 && !LockUtil.isVIP(false)) {
                        if (mType.equals("0")) {
                            ToastUtil.showToast("普通用户最多只能添加五张照片！");
                        } else {
                            ToastUtil.showToast("普通用户最多只能添加五个视频！");
                        }
                    } else {
                        // Each selected file is run through AESUtils3.encryptFile in selection
                        // order, and its returned string, not the original path, is what gets
                        // stored.
                        List<String> photos = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            photos.add(AESUtils3.encryptFile(SelectPhotoActivity.this, selectList.get(i)));
                        }
                        // The album id is read again from the intent; the whole encrypted list is
                        // added in one call.
                        dbManager.addPhotos(getIntent().getStringExtra("mId"), photos);
                        if (mType.equals("0")) {
                            ApiUtils.report(SelectPhotoActivity.this, Contants.report_event_button_add_photo_success);
                        } else {
                            ApiUtils.report(SelectPhotoActivity.this, Contants.report_event_button_add_video_success);
                        }
                        // The activity closes only after storing and reporting; the refused branch
                        // above leaves it open.
                        finish();
                    }
                }
            }
        });
    }


    public void getVideoFolder(Context context) {
        // Rebuilt from scratch on each call, with the "全部" pseudo-folder always at index 0.
        fileNameList.clear();
        fileNameList.add("全部");
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Queries every external video row with no filter, in the provider's default sort
            // order.
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Folders are merged by name alone, so two directories with the same name in
                // different places appear once; getVideos then shows items from both.
                if (fileNameList.contains(new File(path).getParentFile().getName())) {
                    continue;
                }
                fileNameList.add(new File(path).getParentFile().getName());
            }
        } catch (Exception e) {
            // A failed query or a path with no parent is caught here, so the list keeps whatever
            // was gathered before the failure plus "全部".
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.i("devtest", "files img=" + fileNameList.toString());
        // The list always holds at least "全部" here, so the adapter and click handler are always
        // installed.
        if (null != fileNameList && fileNameList.size() > 0) {
            filesAdapter = new FilesAdapter(fileNameList);
            rv_album.setAdapter(filesAdapter);
            filesAdapter.setOnClick(new FilesAdapter.OnClick() {
                @Override
                public void onClick(int position) {
                    rv_album.setVisibility(View.GONE);
                    if (mType.equals("0")) {
                        getImages(SelectPhotoActivity.this, new File(fileNameList.get(position)).getName());
                    } else {
                        getVideos(SelectPhotoActivity.this, new File(fileNameList.get(position)).getName());
                    }
                    tv_center.setText(new File(fileNameList.get(position)).getName());
                }
            });
        }
    }

    public void getImageFolder(Context context) {
        fileNameList.clear();
        fileNameList.add("全部");
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Only JPEG and PNG rows are read, ordered by modification date ascending (the SQL
            // default when no direction is given).
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.MIME_TYPE + "= ? or " + MediaStore.Images.Media.MIME_TYPE + "= ?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Same name-only de-duplication as getVideoFolder.
                if (fileNameList.contains(new File(path).getParentFile().getName())) {
                    continue;
                }
                fileNameList.add(new File(path).getParentFile().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.i("devtest", "files img=" + fileNameList.toString());
        if (null != fileNameList && fileNameList.size() > 0) {
            filesAdapter = new FilesAdapter(fileNameList);
            rv_album.setAdapter(filesAdapter);
            filesAdapter.setOnClick(new FilesAdapter.OnClick() {
                @Override
                public void onClick(int position) {
                    rv_album.setVisibility(View.GONE);
                    if (mType.equals("0")) {
                        getImages(SelectPhotoActivity.this, new File(fileNameList.get(position)).getName());
                    } else {
                        getVideos(SelectPhotoActivity.this, new File(fileNameList.get(position)).getName());
                    }
                    tv_center.setText(new File(fileNameList.get(position)).getName());
                }
            });
        }
    }

    /**
     * Reloads photoFiles with image paths from the named folder, or from all folders when the name
     * is "全部", then updates the empty-state views and the grid.
     */
    public void getImages(Context context, String folderName) {
        // Clearing the shared list, rather than replacing it, keeps SelectListAdapter pointing at
        // the data it displays.
        if (photoFiles.size() > 0) {
            photoFiles.clear();
        }
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Uses the same JPEG/PNG filter and date order as getImageFolder, so folder names and
            // grid items come from the same rows.
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.MIME_TYPE + "= ? or " + MediaStore.Images.Media.MIME_TYPE + "= ?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (folderName.equals("全部")) {
                    // The checked flag comes from selectList, so items picked in another folder
                    // show as still checked when they reappear.
                    photoFiles.add(new FileBean("", path, selectList.contains(path)));
                } else {
                    // Matches on the parent directory's name only, consistent with how folder
                    // names were collected.
                    if (new File(path).getParentFile().getName().equals(folderName)) {
                        photoFiles.add(new FileBean("", path, selectList.contains(path)));
                        Log.i("devtest", "photoFiles img=" + new File(path).getParentFile().getName() + "   " + photoFiles.toString());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no matching items, the grid and the confirm label are hidden and the no-data view
        // is shown; otherwise the reverse.
        if (null != photoFiles && photoFiles.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
            rl_recycler_view.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
            ll_no_data.setVisibility(View.VISIBLE);
            rl_recycler_view.setVisibility(View.GONE);
        }
        // Called even when the query failed, so the grid always reflects the cleared or refilled
        // list.
        selectListAdapter.notifyDataSetChanged();
    }

    /**
     * Video counterpart of getImages: same filtering by folder name, same checked-state restore
     * and same view toggling, but over all video rows in default sort order.
     */
    public void getVideos(Context context, String folderName) {
        if (photoFiles.size() > 0) {
            photoFiles.clear();
        }
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow raises if the DATA column is absent; that is caught below
                // and leaves photoFiles empty or partly filled.
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (folderName.equals("全部")) {
                    photoFiles.add(new FileBean("", path, selectList.contains(path)));
                } else {
                    if (new File(path).getParentFile().getName().equals(folderName)) {
                        photoFiles.add(new FileBean("", path, selectList.contains(path)));
                        Log.i("devtest", "photoFiles video=" + new File(path).getParentFile().getName() + "   " + photoFiles.toString());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Same empty versus non-empty view switch as in getImages, so the two modes behave
        // identically on screen.
        if (null != photoFiles && photoFiles.size() > 0) {
            ll_no_data.setVisibility(View.GONE);
            rl_recycler_view.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
            ll_no_data.setVisibility(View.VISIBLE);
            rl_recycler_view.setVisibility(View.GONE);
        }
        selectListAdapter.notifyDataSetChanged();
    }
}
