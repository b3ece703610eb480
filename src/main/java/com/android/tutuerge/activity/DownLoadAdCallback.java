package com.android.tutuerge.activity;

import com.android.tutuerge.entity.AllADList;

class DownLoadAdCallback extends com.google.gson.reflect.TypeToken<AllADList> {
    final DownLoadListActivity activity;

    DownLoadAdCallback(DownLoadListActivity activity) {
        this.activity = activity;
    }
}
