package com.android.tutuerge;

import com.android.tutuerge.entity.AllADList;
import com.google.gson.reflect.TypeToken;

class AdListCallback extends TypeToken<AllADList> {

	final MainActivity activity;
	
	AdListCallback(MainActivity mainActivity){
		activity = mainActivity;
	}
}
