package com.android.tutuerge.activity;

import com.android.tutuerge.entity.AllADList;

class PersonalAdCallback extends com.google.gson.reflect.TypeToken<AllADList> {
    final PersonalActivity activity;

    PersonalAdCallback(PersonalActivity activity) {
        this.activity = activity;
    }
}
