/*
 * Ties the ad WebView's page loads to a loading overlay on AdActivity. A page start shows the
 * overlay, runs its animation and disables the WebView, and a page finish reverses all three.
 * Clicked links stay inside the same WebView.
 */
package com.android.tutuerge.activity.members;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
		final AdActivity activity;
		AdWebViewClient(AdActivity adActivity) {
			super();
			this.activity = adActivity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			activity.refreshLayout.setVisibility(View.INVISIBLE);
			activity.refreshAnimation.stop();
			activity.webView.setEnabled(true);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The check keeps a page start from restarting an animation that is already running.
			if (!activity.refreshAnimation.isRunning()) {
				activity.refreshLayout.setVisibility(View.VISIBLE);
				activity.refreshAnimation.start();
			}
			activity.webView.setEnabled(false);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			//tmall:// 链接不加载，其他链接在当前 WebView 中打开
			Log.d("test",url);
			if(!url.contains("tmall://")){
				view.loadUrl(url);
			}
			return true;
		}
	}
