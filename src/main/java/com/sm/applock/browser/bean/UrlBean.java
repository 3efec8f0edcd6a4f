/*
 * Holds one navigation entry: a label, an image address and a target address. The capitalised
 * field names match the server's JSON keys so Gson can fill them, and being Serializable lets a
 * whole entry be put into an Intent or Bundle.
 */
package com.sm.applock.browser.bean;

import java.io.Serializable;

public class UrlBean implements Serializable {
    private String Text;
    private String ImageUrl;
    private String NavigateTo;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getNavigateTo() {
        return NavigateTo;
    }

    public void setNavigateTo(String navigateTo) {
        NavigateTo = navigateTo;
    }
}
