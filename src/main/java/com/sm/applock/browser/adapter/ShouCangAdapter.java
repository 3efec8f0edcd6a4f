/*
 * Shows ShouCangModle entries as swipeable rows of title and URL, using the same
 * list_item_history_url layout and view ids as the history list. Every bind hooks the row's
 * LeftSlideView back to this adapter and stretches the content area to the screen width. It also
 * registers tv_delete for the adapter's child-click listener and sends taps on the content to the
 * listener set by setShouCangOnClickLisener.
 */
package com.sm.applock.browser.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.applock.R;
import com.sm.applock.browser.dbflow.ShouCangModle;
import com.sm.applock.browser.utils.DensityUtils;
import com.sm.applock.browser.widget.LeftSlideView;

import java.util.List;

public class ShouCangAdapter extends BaseQuickAdapter<ShouCangModle, ShouCangAdapter.ProductViewHolder> implements LeftSlideView.IonSlidingButtonListener {

    public interface ShouCangOnClickLisener {
        void onShoucangOnclik(ShouCangModle model);
    }

    /**
     * Null until set; taps on a row's content are ignored while it is null.
     */
    private ShouCangOnClickLisener shouCangOnClickLisener;

    public void setShouCangOnClickLisener(ShouCangOnClickLisener shouCangOnClickLisener) {
        this.shouCangOnClickLisener = shouCangOnClickLisener;
    }

    public ShouCangAdapter(List<ShouCangModle> data) {
        super(R.layout.list_item_history_url, data);
    }

    @Override
    protected void convert(ProductViewHolder helper, final ShouCangModle item) {

        helper.leftSlideView.setSlidingButtonListener(this);
        // This runs on every bind because a reused holder may have been bound to another item, and
        // the content width is taken from the screen width.
        helper.rlLayoutContent.getLayoutParams().width = DensityUtils.getScreenWidth();
        helper.tvItemName.setText(item.getShoucangTitle());
        helper.tvItemUrl.setText(item.getShoucangUrl());
        // Only registration happens here; removing the entry is left to the child-click listener
        // set on the adapter.
        helper.addOnClickListener(R.id.tv_delete);
        helper.rlLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouCangOnClickLisener != null) {
                    shouCangOnClickLisener.onShoucangOnclik(item);
                }
            }
        });
    }

    /**
     * Both sliding callbacks are left empty, so no state about open menus is kept here.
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
