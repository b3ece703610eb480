package com.android.tutuerge.activity;

import com.android.tutuerge.entity.AllADList;

class DownLoadAdCallback extends com.a.a.c.a_2<AllADList> {
    final DownLoadListActivity activity;

    DownLoadAdCallback(DownLoadListActivity activity) {
        this.activity = activity;
    }
}
