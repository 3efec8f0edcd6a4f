/*
 * Lists file paths by their last name segment and reports each row tap by position to one OnClick
 * listener.
 */
package com.sm.applock.adapter.secretphoto;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sm.applock.R;

import java.io.File;
import java.util.List;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.MainViewHolder> {

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes show up once
     * the adapter is notified.
     */
    private List<String> mFilePaths;
    OnClick mOnClick = null;

    public FilesAdapter(List<String> filePaths) {
        this.mFilePaths = filePaths;
    }

    public void setOnClick(OnClick onClick) {
        this.mOnClick = onClick;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_files_list, viewGroup, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder mainViewHolder, final int i) {
        // File.getName shows only the last segment, so "/a/b/c.jpg" appears as "c.jpg".
        mainViewHolder.tv_name.setText(new File(mFilePaths.get(i)).getName());

        // A tap anywhere on the row goes to mOnClick, which must be set first because it is called
        // without a check.
        mainViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilePaths.size();
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private RelativeLayout rl_root;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rl_root = itemView.findViewById(R.id.rl_root);
        }
    }

    public interface OnClick {
        /**
         * Receives the position that was captured when the row was bound.
         */
        void onClick(int position);
    }
}
