/*
 * Gson type token that captures AllADList as its generic type and is constructed with the owning
 * PersonalActivity.
 */
package com.android.tutuerge.activity;

import com.android.tutuerge.entity.AllADList;

class PersonalADListTypeToken extends com.google.gson.reflect.TypeToken<AllADList> {
    final PersonalActivity activity;

    PersonalADListTypeToken(PersonalActivity activity) {
        this.activity = activity;
    }
}
