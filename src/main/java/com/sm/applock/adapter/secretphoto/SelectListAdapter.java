/*
 * Lists image files with checkboxes that reflect each FileBean's checked flag, loading thumbnails
 * with Glide. A tap on a checkbox reports the row's position, path and requested new state to the
 * OnSelect listener. The adapter never writes the flag itself, so a row shows the bean's state
 * again only after it is rebound.
 */
package com.sm.applock.adapter.secretphoto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sm.applock.R;
import com.sm.applock.bean.FileBean;

import java.io.File;
import java.util.List;

public class SelectListAdapter extends RecyclerView.Adapter<SelectListAdapter.MainViewHolder> {

    private Context mContext;
    private List<FileBean> mPathList;
    OnSelect mOnSelect = null;

    public SelectListAdapter(Context context, List<FileBean> pathList) {
        mContext = context;
        mPathList = pathList;
    }


    public void setOnSelect(OnSelect onSelect) {
        mOnSelect = onSelect;
    }

    public interface OnSelect {
        void onSelect(int position, String path, boolean flag);
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_list, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {

        //设置选中与不选中
        if (mPathList.get(position).isChecked()) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }

        //展示图片
        Glide.with(mContext).load(new File(mPathList.get(position).getFilePath())).into(holder.iv_img);

        // A click listener, unlike a checked-change listener, does not fire on the setChecked
        // calls above, so rebinding never reports a selection.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the inverse of the stored flag; a stored false sends true. mOnSelect must
                // be set before the user taps.
                mOnSelect.onSelect(position, mPathList.get(position).getFilePath(), !mPathList.get(position).isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPathList.size();
    }


    public class MainViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private CheckBox checkbox;

        public MainViewHolder(View view) {
            super(view);
            iv_img = view.findViewById(R.id.iv_img);
            checkbox = view.findViewById(R.id.checkbox);
        }
    }
}
