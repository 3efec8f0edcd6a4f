/*
 * Shows UrlBean navigation entries as a grid or list of picture and label. convert sets the text
 * and has Glide load each item's ImageUrl into the row's image view.
 */
package com.sm.applock.browser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.applock.LockApplication;
import com.sm.applock.R;
import com.sm.applock.browser.bean.UrlBean;

import java.util.List;

public class ShowCommonUrlAdapter extends BaseQuickAdapter<UrlBean, ShowCommonUrlAdapter.ProductViewHolder> {

    private List<UrlBean> data;

    public ShowCommonUrlAdapter(List<UrlBean> data) {
        super(R.layout.list_item_common_url, data);
    }

    @Override
    protected void convert(ProductViewHolder helper, UrlBean item) {
        helper.tvItemName.setText(item.getText());
        // Glide is given the application context, so these loads are tied to the app's lifetime
        // rather than to any one screen's.
        Glide.with(LockApplication.getContext()).load(item.getImageUrl()).into(helper.ivPicture);
    }

    public class ProductViewHolder extends BaseViewHolder {

        private final ImageView ivPicture;
        private final TextView tvItemName;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_item_picture);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
        }
    }
}
