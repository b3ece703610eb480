/*
 * A Gson TypeToken for AllADList that also keeps a reference to the CategoryListActivity it was
 * built with.
 */
package com.android.tutuerge.activity;

import com.android.tutuerge.entity.AllADList;

class ADListTypeToken extends com.google.gson.reflect.TypeToken<AllADList>{

	final CategoryListActivity categoryActivity;
	/**
	 * 构造方法
	 */
	ADListTypeToken(CategoryListActivity category) {
		categoryActivity = category;

	}

}
