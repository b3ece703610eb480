/*
 * Shows and binds the category page's ad after an AdLoadTask finishes. The task's ad goes into
 * currentAd and is bound when its getB5 value matches. With no fetched ad, the first entry of
 * adList is bound instead when adSource matches. The result argument itself is not read.
 */
package com.android.tutuerge.activity;

import android.view.View;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.AdLoadTask;
import com.android.tutuerge.loader.ResultCallback;

class CategoryAdCallback implements ResultCallback {
	
	

	final CategoryListActivity categoryActivity;
	private final AdLoadTask adTask;

	/**
	 * 构造方法
	 */
	CategoryAdCallback(CategoryListActivity category, AdLoadTask task) {
		categoryActivity = category;
		adTask = task;

	}

	@Override
	public void onResult(ApiResult result) {
		categoryActivity.currentAd = adTask.getAd();
		if (categoryActivity.currentAd !=null) {
			if (categoryActivity.currentAd.getB5().equals("Umeng")){
				categoryActivity.adLayout.setVisibility(View.VISIBLE);
				categoryActivity.bindAd(categoryActivity.currentAd.getPic(),categoryActivity.currentAd.getTitle(), categoryActivity.currentAd.getLink(),categoryActivity.currentAd.getVideoinfo(),categoryActivity.currentAd.getJunp_type(),categoryActivity.currentAd.getId());
			}
		}else{
			// This path reads adList.get(0), so adList must hold at least one entry whenever
			// adSource matches.
			if (categoryActivity.adSource.equals("Umeng")){
				categoryActivity.adLayout.setVisibility(View.VISIBLE);
				//旧运营图
				categoryActivity.bindAd(categoryActivity.adList.get(0).getPic(),categoryActivity.adList.get(0).getTitle(), categoryActivity.adList.get(0).getLink(),categoryActivity.adList.get(0).getVideoinfo(),categoryActivity.adList.get(0).getJunp_type(),categoryActivity.adList.get(0).getId());
			}
		}
	}

	
}
