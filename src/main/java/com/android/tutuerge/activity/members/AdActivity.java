/*
 * Shows an advertisement page in a WebView, taking the url and title from the launching intent's
 * extras. initContent sets up the web view and loads the link, onCreate sets the title, and both
 * the top-left button and the back key step back through web history before closing the screen.
 * onDestroy tears the web view down and clears its cookies, history, form data and cache.
 */
package com.android.tutuerge.activity.members;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;

public class AdActivity extends RabbitSongBaseActivity
{

    private String link;
    private ImageView refreshImage;
    RelativeLayout refreshLayout;
    private String title;
    WebView webView;

    public AdActivity()
    {
        // Empty defaults stand until the intent extras are read, so a missing extra leaves them
        // empty.
        link = "";
        title = "";
    }

    AnimationDrawable refreshAnimation;

    public void TopLeftButtonClick(View view)
    {
        // Steps back one page while the web view has history; at the first page it closes the
        // activity instead.
        if(webView.canGoBack())
        {
            webView.goBack();
            return;
        }
        if(!webView.canGoBack())
        {
            finish();
            return;
        } else
        {
            return;
        }
    }

    public void TopRightButtonClick(View view)
    {
    }

    public void initContent(LinearLayout contentView)
    {
        View child = View.inflate(this, R.layout.activity_ad, null);
        child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentView.addView(child);
        refreshLayout = (RelativeLayout)findViewById(R.id.layout_refresh);
        refreshImage = (ImageView)findViewById(R.id.ad_refresh);
        // The refresh image's background must be an AnimationDrawable, or this cast throws.
        refreshAnimation = (AnimationDrawable)refreshImage.getBackground();
        webView = (WebView)findViewById(R.id.webview);
        WebSettings websettings = webView.getSettings();
        websettings.setUseWideViewPort(false);
        websettings.setJavaScriptEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webView.addJavascriptInterface(this, "nativeMethod");
        // Pages are fetched from the network rather than from the web view cache.
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The link falls back to an empty string when the extra is absent; when an intent exists
        // its extras must be non-null.
        if(getIntent() != null)
            link = getIntent().getExtras().getString("link", "");
        webView.loadUrl(link);
        webView.setWebViewClient(new AdWebViewClient(this));
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if(getIntent() != null)
            title = getIntent().getExtras().getString("title", "");
        // The title text is replaced only when the intent carried a non-empty title.
        if(!TextUtils.isEmpty(title))
            super.setTitleText(title);
        super.setRightButtonVisible(false);
    }

    protected void onDestroy()
    {
        // Loading is stopped first; CookieSyncManager.createInstance must run before getInstance,
        // and the web view is destroyed only after its history, form data and cache are cleared,
        // before the base class's onDestroy.
        webView.stopLoading();
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.destroy();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back with history goes back one page and back at the first page finishes; both consume
        // the key by returning true, while other keys go to the base class.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && !webView.canGoBack())
        {
            finish();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onPause()
    {
        super.onPause();
    }
}
