/*
 * Gson type token that captures AllADList as its generic type and is constructed with the owning
 * MainActivity.
 */
package com.android.tutuerge;

import com.android.tutuerge.entity.AllADList;
import com.google.gson.reflect.TypeToken;

class AdListTypeToken extends TypeToken<AllADList> {

	final MainActivity activity;
	
	AdListTypeToken(MainActivity mainActivity){
		activity = mainActivity;
	}
}
