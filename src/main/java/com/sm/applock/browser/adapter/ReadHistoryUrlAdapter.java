/*
 * Shows ReadHistoryModle entries as swipeable rows of title and URL in the list_item_history_url
 * layout. Each row's LeftSlideView reports its sliding events back to this adapter. A tap on the
 * content area goes to the listener set through setReadHistoryOnClickLisener. The tv_delete view
 * is registered as a child click, so the adapter's child-click listener receives it.
 */
package com.sm.applock.browser.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.applock.R;
import com.sm.applock.browser.dbflow.ReadHistoryModle;
import com.sm.applock.browser.utils.DensityUtils;
import com.sm.applock.browser.widget.LeftSlideView;

import java.util.List;

public class ReadHistoryUrlAdapter extends BaseQuickAdapter<ReadHistoryModle, ReadHistoryUrlAdapter.ProductViewHolder> implements LeftSlideView.IonSlidingButtonListener {

    public interface ReadHistoryOnClickLisener {
        void onReadHistoryOnclik(ReadHistoryModle model);
    }


    /**
     * Stays null until set; taps on a row's content do nothing while it is null.
     */
    private ReadHistoryOnClickLisener readHistoryOnClickLisener;

    public void setReadHistoryOnClickLisener(ReadHistoryOnClickLisener readHistoryOnClickLisener) {
        this.readHistoryOnClickLisener = readHistoryOnClickLisener;
    }

    public ReadHistoryUrlAdapter(List<ReadHistoryModle> data) {
        super(R.layout.list_item_history_url, data);
    }

    @Override
    protected void convert(ProductViewHolder helper, final ReadHistoryModle item) {

        helper.leftSlideView.setSlidingButtonListener(this);

        // The width is set on every bind because holders are reused across items, so each row's
        // content area spans the screen width.
        helper.rlLayoutContent.getLayoutParams().width = DensityUtils.getScreenWidth();
        helper.tvItemName.setText(item.getHistoryTitle());
        helper.tvItemUrl.setText(item.getHistoryUrl());
        // This only registers tv_delete; the delete itself is handled by whatever child-click
        // listener the owner sets on the adapter.
        helper.addOnClickListener(R.id.tv_delete);
        // The listener is created per bind so that it captures this row's item and passes that
        // model to the callback.
        helper.rlLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (readHistoryOnClickLisener != null) {
                    readHistoryOnClickLisener.onReadHistoryOnclik(item);
                }
            }
        });
    }

    /**
     * Both sliding callbacks are empty, so the adapter keeps no record of which row has its menu
     * open.
     */
    @Override
    public void onMenuIsOpen(View view) {

    }

    @Override
    public void onDownOrMove(LeftSlideView leftSlideView) {

    }

    public class ProductViewHolder extends BaseViewHolder {

        private final TextView tvItemName;
        private final TextView tvItemUrl;
        private final LeftSlideView leftSlideView;
        private final RelativeLayout rlLayoutContent;

        public ProductViewHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvItemUrl = itemView.findViewById(R.id.tv_item_url);
            leftSlideView = itemView.findViewById(R.id.leftslide);
            rlLayoutContent = itemView.findViewById(R.id.rl_show);
        }
    }
}
