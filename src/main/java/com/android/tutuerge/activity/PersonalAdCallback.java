package com.android.tutuerge.activity;

import com.android.tutuerge.entity.AllADList;

class PersonalAdCallback extends com.a.a.c.a_2<AllADList> {
    final PersonalActivity activity;

    PersonalAdCallback(PersonalActivity activity) {
        this.activity = activity;
    }
}
