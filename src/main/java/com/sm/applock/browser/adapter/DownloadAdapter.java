/*
 * Binds each FileInfo to an item_download_content row, showing its name, formatted size and time.
 * BaseQuickAdapter creates the IconViewHolder type given in its signature, which looks up the
 * three text views once per row. convert then fills them each time a row is bound to a new item.
 */
package com.sm.applock.browser.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.applock.R;
import com.sm.applock.browser.bean.FileInfo;
import com.sm.applock.browser.utils.FileUtil;

import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<FileInfo, DownloadAdapter.IconViewHolder> {
    public DownloadAdapter(List data) {
        super(R.layout.item_download_content, data);
    }

    @Override
    protected void convert(IconViewHolder helper, FileInfo item) {
        helper.tvContent.setText(item.getFileName());
        // The raw size is formatted by FileUtil.FormetFileSize before display instead of being
        // shown as a bare number.
        helper.tvSize.setText(FileUtil.FormetFileSize(item.getFileSize()));
        helper.tvTime.setText(item.getTime());
    }

    class IconViewHolder extends BaseViewHolder {

        private final TextView tvContent;
        private final TextView tvSize;
        private final TextView tvTime;

        public IconViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
