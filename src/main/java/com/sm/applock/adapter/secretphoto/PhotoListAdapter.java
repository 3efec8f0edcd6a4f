/*
 * Shows image files from a shared FileBean list in a RecyclerView, loading each with Glide, with
 * checkboxes that can be shown or hidden. Checked paths collect in deleteList, and every check
 * change is also reported to the select listener. delete(id) removes the checked files from disk
 * and from the album record in DbManager. resume(id) hands them to AESUtils3.decryptFile and drops
 * them from the album record. The select, click and delete/resume listeners are called without
 * null checks, so callers must set them before those events happen.
 */
package com.sm.applock.adapter.secretphoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sm.applock.R;
import com.sm.applock.bean.FileBean;
import com.sm.applock.bean.PhotoAlbumBean;
import com.sm.applock.db.DbManager;
import com.sm.applock.utils.AESUtils3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.MainViewHolder> {

    private Context mContext;
    private List<FileBean> mPathList;
    private boolean mIsShowCheckBox = false;
    OnClick mOnClick = null;

    OnDeleteAndResume mOnDeleteAndResume = null;

    /**
     * Paths of the checked rows, in check order. The checkbox listener adds and removes them,
     * setShowCheckBox(false) clears the list, and delete and resume read it without clearing it.
     */
    private List<String> deleteList = new ArrayList<>();

    /**
     * Typed as SelectListAdapter.OnSelect, not this class's own OnSelect interface.
     */
    SelectListAdapter.OnSelect mOnSelect = null;
    DbManager dbManager;

    /**
     * Compared with "1" on every bind, so it must not be null.
     */
    private String mType;

    public PhotoListAdapter(Context context, List<FileBean> pathList, String type) {
        mContext = context;
        mPathList = pathList;
        dbManager = new DbManager(context);
        mType = type;
    }

    public interface OnSelect {
        void onSelect(int position, String path, boolean flag);
    }

    public interface OnDeleteAndResume {
        void onDelete();

        void onResume();
    }


    public void setOnSelect(SelectListAdapter.OnSelect onSelect) {
        mOnSelect = onSelect;
    }


    /**
     * Only changes the flag; rows show the new visibility after the caller notifies the adapter.
     */
    public void setShowCheckBox(boolean isShowCheckBox) {
        mIsShowCheckBox = isShowCheckBox;
        if (!isShowCheckBox) {
            deleteList.clear();
        }
    }

    public interface OnClick {
        void onClick(int position);
    }


    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }


    public void setOnDeleteAndResume(OnDeleteAndResume onDeleteAndResume) {
        mOnDeleteAndResume = onDeleteAndResume;
    }


    /**
     * Needs id to match an existing album and the delete/resume listener to be set. Each selected
     * path is deleted from disk if present, removed from the album's list and written back, one
     * update per path; for example, three checked paths give three updates and one onDelete call.
     */
    public void delete(String id) {
        if (deleteList.size() > 0) {
            PhotoAlbumBean albumBean = dbManager.getPhotoAlbumBeanById(id);
            for (int i = 0; i < deleteList.size(); i++) {
                File file = new File(deleteList.get(i));
                if (file.exists()) {
                    file.delete();
                }
                albumBean.getPhotoPathList().remove(deleteList.get(i));
                dbManager.updatePhotoAlbumBean(albumBean);
            }
            mOnDeleteAndResume.onDelete();
        }

    }


    /**
     * Unlike delete, it leaves the files for AESUtils3.decryptFile, then writes the album once
     * after removing every selected path. It does nothing when nothing is checked.
     */
    public void resume(String id) {
        if (deleteList.size() > 0) {
            PhotoAlbumBean albumBean = dbManager.getPhotoAlbumBeanById(id);
            List<String> list = albumBean.getPhotoPathList();
            for (int i = 0; i < deleteList.size(); i++) {
                AESUtils3.decryptFile(mContext, deleteList.get(i));
                list.remove(deleteList.get(i));
            }
            albumBean.setPhotoPathList(list);

            dbManager.updatePhotoAlbumBean(albumBean);
            mOnDeleteAndResume.onResume();
        }

    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_list, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        //展示图片
        Glide.with(mContext).load(new File(mPathList.get(position).getFilePath())).into(holder.iv_img);
        // Drops the listener left from this recycled holder's previous row, so the setChecked
        // calls below cannot fire it and wrongly change deleteList or call mOnSelect.
        holder.checkbox.setOnCheckedChangeListener(null);


        if (mPathList.get(position).isChecked()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        //控制CheckBox是否显示
        if (mIsShowCheckBox) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }

        //checkBox事件
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                //点击
                mOnSelect.onSelect(position, mPathList.get(position).getFilePath(), !mPathList.get(position).isChecked());
                // b alone decides deleteList; remove drops only the first matching path.
                if (b) {
                    deleteList.add(mPathList.get(position).getFilePath());
                } else {
                    deleteList.remove(mPathList.get(position).getFilePath());
                }
            }
        });

        //图片点击事件
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time.
                mOnClick.onClick(position);
            }
        });

        //类型为"1"时显示播放图标
        if (mType.equals("1")) {
            holder.iv_play.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list live, so callers that change it must notify the adapter.
        return mPathList.size();
    }


    public class MainViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private CheckBox checkbox;
        private ImageView iv_play;

        public MainViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            checkbox = view.findViewById(R.id.checkbox);
            iv_play = view.findViewById(R.id.iv_play);
        }
    }
}
