/*
 * Shows the about-us screen with share buttons and a QR code area, and builds the share dialog for
 * the app's download page. initContent inflates the layout into the base activity's content view,
 * wires both share buttons to ShareClickListener and a long click on the QR code area to
 * AboutUsWeiboLongClickListener. authorizePlatform and showShareDialog are open to other classes
 * in this package; authorization results arrive at AboutUsPlatformListener.
 */
package com.android.tutuerge.activity.members;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.player.ShareContentCustomizer;

public class AboutUsActivity extends RabbitSongBaseActivity
{

    private final int requestCode = 33;
    private LinearLayout qrCodeLayout;
    private ImageButton wechatShareButton;
    private ImageButton weiboShareButton;
    private LinearLayout backImgLayout;
    int platformType;
    String platformUserId;
    String platformUserIcon;
    String platformUserName;

    public AboutUsActivity()
    {
        // The platform fields start unset: type -1 and an empty user id, while icon and name stay
        // null.
        platformType = -1;
        platformUserId = "";
    }

    final void authorizePlatform(Platform platform)
    {
        // An account that is already authorized is removed along with its cookies, so the
        // following showUser does not reuse the stored login.
        if(platform.isAuthValid())
        {
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
        platform.setPlatformActionListener(new AboutUsPlatformListener(this));
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    public void initContent(LinearLayout contentView)
    {
        View child = View.inflate(this, R.layout.activity_aboutus, null);
        child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentView.addView(child);
        setRightButtonVisible(false);
        wechatShareButton = (ImageButton)findViewById(R.id.imgbtn_about_us_Wechat_share);
        weiboShareButton = (ImageButton)findViewById(R.id.imgbtn_about_us_SinaWeibo_share);
        backImgLayout = (LinearLayout)findViewById(R.id.layout_backimg);
        // The background is set from a drawable built by NetworkUtil.loadDrawable from the
        // resource, not by resource id.
        backImgLayout.setBackgroundDrawable(NetworkUtil.loadDrawable(this, R.drawable.bg_aboutus));
        qrCodeLayout = (LinearLayout)findViewById(R.id.layout_qr_code);
        qrCodeLayout.setOnLongClickListener(new AboutUsWeiboLongClickListener(this));
        // Each share button gets a separate ShareClickListener instance bound to this activity.
        wechatShareButton.setOnClickListener(new ShareClickListener(this));
        weiboShareButton.setOnClickListener(new ShareClickListener(this));
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        super.setTitleText("\u5173\u4E8E\u6211\u4EEC");
        // showShareDialog repeats this initialization before building its dialog.
        ShareSDK.initSDK(this);
    }

    protected void onResume()
    {
        super.onResume();
    }

    final void showShareDialog(boolean flag, String platformName)
    {
        ShareSDK.initSDK(this);
        // The default title, text, image and links all point at the app's download page; the site
        // name comes from the app_name string.
        OnekeyShare onekeyshare = new OnekeyShare();
        onekeyshare.disableSSOWhenAuthorize();
        onekeyshare.setTitleUrl("http://www.songapp.example/downLoadAndroid.aspx");
        onekeyshare.setTitle("\u7AE5\u8C23\u4E50\u56ED");
        onekeyshare.setText((new StringBuilder("\u5206\u4EAB")).append("http://www.songapp.example/downLoadAndroid.aspx").toString());
        onekeyshare.setImageUrl("http://www.songapp.example/images/128.png");
        onekeyshare.setUrl("http://www.songapp.example/downLoadAndroid.aspx");
        onekeyshare.setSite(getString(R.string.app_name));
        onekeyshare.setSiteUrl("http://www.songapp.example/downLoadAndroid.aspx");
        // For Sina Weibo only, the default text and url are replaced with platform-specific ones.
        if(SinaWeibo.NAME.equals(platformName))
        {
            onekeyshare.setText("\u5B9D\u5B9D\u559C\u6B22\u8DDF#\u7AE5\u8C23\u4E50\u56ED#\u4E00\u8D77\u542C\uFF0C\u5F88\u53EF\u7231\u7684\uFF0C\u4F1A\u7528\u5C0F\u624B\u6307\u70B9\u70B9\u5C4F\u5E55\uFF0C\u54FC\u54FC\u7684\u8DDF\u7740\u5FF5\uFF0C\u7238\u7238\u5988\u5988\u4EEC\u8FD8\u4E0D\u5FEB\u7ED9\u624B\u673A\u4E0A\u88C5\u4E00\u4E2A\u5417\uFF1F");
            onekeyshare.setUrl("http://www.songapp.example/share");
        }
        // ShareContentCustomizer is given a chance to adjust the content per platform before it is
        // sent.
        onekeyshare.setShareContentCustomizeCallback(new ShareContentCustomizer());
        // A null platformName leaves the platform unset so the dialog offers every platform; a
        // given name limits sharing to that one.
        if(platformName != null)
            onekeyshare.setPlatform(platformName);
        onekeyshare.show(this);
    }

}
