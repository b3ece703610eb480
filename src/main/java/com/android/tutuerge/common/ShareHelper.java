/*
 * Offers a dialog asking the user to follow the app's accounts, and carries out the follow.
 * showFollowDialog builds the dialog with DialogBuilder, wiring the positive button to
 * WeChatClickListener and the negative one to WeiboClickListener. It keeps the dialog in a field,
 * which WeiboClickListener later dismisses. followWeibo registers a ShareActionListener, whose
 * results reach the handler and become toasts in ShareHandler.
 */
package com.android.tutuerge.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.List;

public class ShareHelper {
	private String contextName = "";
	Context context;
	CustomDialog dialog;
	/**
	 * A Handler built without a Looper binds to the Looper of the constructing thread, so
	 * ShareHelper must be created on a thread that has one.
	 */
	Handler handler = new ShareHandler(this);

	public ShareHelper(Context context){
		this.context = context;
		contextName = context.toString();
	}

    final boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        boolean isInstalled = false;
        // Linear, case-insensitive scan over every installed package; an empty list or no match
        // returns false.
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i).packageName.equalsIgnoreCase(packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }
	final void followWeibo() {
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.SSOSetting(true);
		weibo.setPlatformActionListener(new ShareActionListener(this));
		weibo.followFriend("示例账号");
	}
	
	public void showFollowDialog(){
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle("关注  兔兔");
		builder.setTitleColor(Color.parseColor("#59B725"));
		builder.setMessage("1.微信关注兔兔儿歌，能更加方便快捷的参加兔兔儿歌推出的最新活动。\n\n"
				+" 2.微博关注兔兔儿歌，能更加方便快捷的参加兔兔儿歌推出的最新活动，您还可以向我们的公众账户提出问题，由广大的兔友帮您解决育儿、教育等生活疑问。\n\n"
				+"3.关注兔兔将获得兔兔儿歌最新的资讯介绍，第一时间或得最潮儿歌资讯，并且您还会自动成为初级会员尊享更多优质服务。");
		builder.setPositiveColor(Color.parseColor("#59B725"));
		builder.setPositiveButton("微信关注", new WeChatClickListener(this));
		builder.setNegativeColor(Color.parseColor("#E6162D"));
		builder.setNegativeButton("微博关注", new WeiboClickListener(this));
		dialog = builder.build();
		dialog.show();
	}
}
