/*
 * Renders PriceDetail rows into item_by_vip views and keeps one selected index. A click moves the
 * selection, redraws every row so only the new one is highlighted, then reports the new index to
 * the optional listener.
 */
package com.sm.applock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.bean.PriceDetail;

import java.util.List;

/**
 * 会员套餐列表，点中的一项高亮（默认第一项）
 */
public class ByVipAdapter extends RecyclerView.Adapter<ByVipAdapter.ViewHolder> {
    private Context context;
    private List<PriceDetail> priceDetails;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is highlighted before any click. It is not reset when the list
     * changes, and an empty list highlights nothing.
     */
    private int selected = 0;

    public ByVipAdapter(Context context, List<PriceDetail> priceDetails) {
        this.context = context;
        this.priceDetails = priceDetails;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_by_vip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only reached when getItemCount is above zero, so a null list never gets here.
        PriceDetail priceDetail = priceDetails.get(position);
        holder.tv_goods_name.setText(priceDetail.getGoodsName());
        holder.tv_goods_desc.setText(priceDetail.getGoodsDescription());
        // PriceNow is a whole int, so a price of 30 shows as "30元".
        holder.tv_goods_price.setText(priceDetail.getPriceNow() + "元");
        holder.itemView.setBackgroundColor(position == selected ? Color.parseColor("#FFE0B2") : Color.WHITE);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at click time rather than capturing position, because a recycled
            // holder may now show a different row.
            selected = holder.getAdapterPosition();
            // A full refresh is used because two rows change background: the old selection and the
            // new one.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onClick(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return priceDetails == null ? 0 : priceDetails.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_name, tv_goods_desc, tv_goods_price;

        ViewHolder(View itemView) {
            super(itemView);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_desc = itemView.findViewById(R.id.tv_goods_desc);
            tv_goods_price = itemView.findViewById(R.id.tv_goods_price);
        }
    }

    /**
     * Receives the adapter index of the clicked package, the same value stored in selected.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
