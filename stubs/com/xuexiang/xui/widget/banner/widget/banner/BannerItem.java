// Stand-in for XUI's com.xuexiang.xui.widget.banner.widget.banner.BannerItem (one banner image).
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {

    String imgUrl;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
