/*
 * Shows each ShouSuoHistoryModle as one line of text in list_item_soushuo_history. The holder
 * finds tv_title once, and convert writes the entry's title into it on each bind.
 */
package com.sm.applock.browser.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.applock.R;
import com.sm.applock.browser.dbflow.ShouSuoHistoryModle;

import java.util.List;

public class ShousuoHistoryAdapter extends BaseQuickAdapter<ShouSuoHistoryModle, ShousuoHistoryAdapter.ProductViewHolder> {

    public ShousuoHistoryAdapter(List<ShouSuoHistoryModle> data) {
        // No child clicks are registered here, so a tap on a row reaches only the base adapter's
        // item click listener.
        super(R.layout.list_item_soushuo_history, data);
    }

    @Override
    protected void convert(ProductViewHolder helper, ShouSuoHistoryModle item) {
        helper.tvItemName.setText(item.getShouSuoHistoryTitle());
    }

    public class ProductViewHolder extends BaseViewHolder {

        private final TextView tvItemName;

        public ProductViewHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_title);
        }
    }
}
