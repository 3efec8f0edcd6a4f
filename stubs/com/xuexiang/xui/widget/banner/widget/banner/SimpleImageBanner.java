// Stand-in for XUI's com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner: a plain view that shows
// one BannerItem image at a time, moves to the next every few seconds once startScroll() is called, and
// reports clicks with the shown item's position. file:///android_asset/ images are read directly, others via Glide.
package com.xuexiang.xui.widget.banner.widget.banner;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike XUI's SimpleImageBanner, which is a layout that pages its items through a ViewPager with
 * indicators, this stub is a single ImageView that swaps its image in place, so it has no swipe
 * paging or indicator.
 */
public class SimpleImageBanner extends ImageView {

    private static final String ASSET = "file:///android_asset/";
    private static final long PERIOD_MILLIS = 5000;

    private final List<BannerItem> items = new ArrayList<>();
    private int current;
    private boolean scrolling;
    private OnItemClickL onItemClickL;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!items.isEmpty()) show((current + 1) % items.size());
            postDelayed(this, PERIOD_MILLIS);
        }
    };

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(v -> {
            if (onItemClickL != null && !items.isEmpty()) onItemClickL.onItemClick(current);
        });
    }

    public SimpleImageBanner setSource(List<BannerItem> list) {
        items.clear();
        if (list != null) items.addAll(list);
        if (!items.isEmpty()) show(0);
        return this;
    }

    public void startScroll() {
        removeCallbacks(next);
        scrolling = items.size() > 1;
        if (scrolling) postDelayed(next, PERIOD_MILLIS);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    private void show(int position) {
        current = position;
        String url = items.get(position).imgUrl;
        if (url != null && url.startsWith(ASSET)) {
            try (InputStream in = getContext().getAssets().open(url.substring(ASSET.length()))) {
                setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                setImageDrawable(null);
            }
        } else {
            Glide.with(getContext()).load(url).into(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
