/*
 * Gson type token that captures AllADList as its generic type and is constructed with the owning
 * DownLoadListActivity.
 */
package com.android.tutuerge.activity;

import com.android.tutuerge.entity.AllADList;

class DownLoadADListTypeToken extends com.google.gson.reflect.TypeToken<AllADList> {
    final DownLoadListActivity activity;

    DownLoadADListTypeToken(DownLoadListActivity activity) {
        this.activity = activity;
    }
}
