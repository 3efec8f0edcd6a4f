/*
 * Shows image files from a list of FileBean, decoding each path to a bitmap on bind and drawing a
 * checked or unchecked icon from each bean's flag. A single flag set through setShowCheckBox is
 * read by every bind to show or hide that icon. Taps on the icon and long presses on the image are
 * only forwarded to the OnSelect and OnLongClick listeners, and the adapter never changes the
 * beans itself.
 */
package com.sm.applock.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sm.applock.R;
import com.sm.applock.bean.FileBean;

import java.util.List;

public class SnapListAdapter extends RecyclerView.Adapter<SnapListAdapter.MainViewHolder> {
    private Context mContext;
    private List<FileBean> mPathList;
    /**
     * Read on every bind, so a change reaches only rows that are bound after it.
     */
    private boolean mIsShowCheckBox = false;
    OnLongClick mOnLongClick = null;
    OnSelect mOnSelect = null;

    public SnapListAdapter(Context context, List<FileBean> pathList) {
        this.mPathList = pathList;
        this.mContext = context;
    }

    public void setShowCheckBox(boolean isShowCheckBox) {
        this.mIsShowCheckBox = isShowCheckBox;
    }

    public void setOnSelect(OnSelect onSelect) {
        this.mOnSelect = onSelect;
    }

    public void setOnLongClick(OnLongClick onLongClick) {
        this.mOnLongClick = onLongClick;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_snap_list, viewGroup, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MainViewHolder mainViewHolder, final int i) {
        // Decodes the whole file on every bind; if decodeFile returns null for an unreadable path,
        // the image view is left empty.
        mainViewHolder.iv_img.setImageBitmap(BitmapFactory.decodeFile(mPathList.get(i).getFilePath()));
        if (mIsShowCheckBox) {
            mainViewHolder.checkbox.setVisibility(View.VISIBLE);
        } else {
            mainViewHolder.checkbox.setVisibility(View.GONE);
        }

        if (mPathList.get(i).isChecked()) {
            mainViewHolder.checkbox.setBackgroundResource(R.drawable.icon_checked);
        } else {
            mainViewHolder.checkbox.setBackgroundResource(R.drawable.icon_no_checked);
        }

        // Passes the inverse of the bean's current flag as the requested state. The icon changes
        // only after the listener updates the bean and the row is bound again. mOnSelect must be
        // set before any tap, because it is called without a check.
        mainViewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSelect.onSelect(i, mPathList.get(i).getFilePath(), !mPathList.get(i).isChecked());
            }
        });

        mainViewHolder.iv_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, and mOnLongClick must already
                // be set.
                mOnLongClick.onLongClick(i);
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mPathList.size();
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private ImageView checkbox;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    public interface OnSelect {
        void onSelect(int position, String path, boolean isSelect);
    }

    public interface OnLongClick {
        void onLongClick(int position);
    }
}
