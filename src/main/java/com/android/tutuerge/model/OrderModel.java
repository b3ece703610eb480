/*
 * Holds four text values, a title, subtitle, url and image url, each private field read and
 * written only through its own getter and setter. The setters store whatever they receive, null
 * included, without checks.
 */
package com.android.tutuerge.model;

public class OrderModel {
    private String title;
    private String subtitle;
    private String url;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
