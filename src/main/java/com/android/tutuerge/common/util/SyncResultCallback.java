/*
 * Acts as the completion listener for a ListTask and opens MainActivity in both outcomes. When the
 * result does not report success, it first stores the task's AdItem results in the local table
 * through AdTypeDao. The task must already hold its results when onResult runs, because the
 * failure branch reads them.
 */
package com.android.tutuerge.common.util;

import android.content.Context;
import android.content.Intent;

import com.android.tutuerge.MainActivity;
import com.android.tutuerge.database.AdTypeDao;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ListTask;
import com.android.tutuerge.loader.ResultCallback;

import java.util.ArrayList;

class SyncResultCallback implements ResultCallback {
  private final Context context;

  private final ListTask task;

  SyncResultCallback(Context context, ListTask task) {
    this.context = context;
    this.task = task;
  }

  @Override
  public void onResult(ApiResult result) {
    if (result.isSuccess()) {
      Intent intent = new Intent(context,
      	  MainActivity.class);
      context.startActivity(intent);
    }else {
      // Upserts by id: an item whose id is already stored is updated, otherwise it is inserted, so
      // repeated ids overwrite the stored rows instead of adding new ones.
      ArrayList<AdItem> adItems = task.getResults();
      AdTypeDao adTypeDao = new AdTypeDao(context);
      for (AdItem item : adItems) {
        if (adTypeDao.findById(item.id) != null) {
          adTypeDao.update(item);
        } else {
          adTypeDao.insert(item);
        }
      }
      Intent intent = new Intent(context,
	      	  MainActivity.class);
      context.startActivity(intent);
    }
  }
}
