/*
 * Adjusts share parameters just before sending: for the two weibo platforms the link is appended
 * to the text unless the text already contains it, and every other platform's parameters stay as
 * they are.
 */
package com.android.tutuerge.player;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * 分享内容定制：微博只发文字，链接接在文字后面
 */
public class ShareContentCustomizer implements ShareContentCustomizeCallback {

    @Override
    public void onShare(Platform platform, ShareParams paramsToShare) {
        if (SinaWeibo.NAME.equals(platform.getName()) || TencentWeibo.NAME.equals(platform.getName())) {
            String text = paramsToShare.getText();
            String url = paramsToShare.getUrl();
            // Example: text "Watch" with url "u" becomes "Watch u"; a null text becomes " u" with
            // a leading space; a null url changes nothing.
            if (url != null && (text == null || !text.contains(url))) {
                paramsToShare.setText((text == null ? "" : text) + " " + url);
            }
        }
    }
}
