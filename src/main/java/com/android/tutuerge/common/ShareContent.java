/*
 * Plain holder for a share's type, title, content and url, set and read through accessors with no
 * checks. A new instance has type 0 and null strings.
 */
package com.android.tutuerge.common;

/**
 * 分享内容
 */
public class ShareContent {
    //分享类型
    private int type;
    private String title;
    private String content;
    private String url;
    
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }
    
}
