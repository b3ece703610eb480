/*
 * Kicks off a one-shot background ListTask load and passes the same context to the task and to
 * SyncResultCallback. The listener is set before execute, so the result always has a receiver.
 */
package com.android.tutuerge.common.util;

import android.content.Context;

import com.android.tutuerge.loader.ListTask;

public class CategoryCountSyncStarter {

  // loads the list in the background; the callback stores it locally and opens the main screen
  public static void startSync(Context context){
    ListTask listTask = new ListTask(context);
    // The callback gets the task itself so it can read the loaded list back from it.
    listTask.setListener(new SyncResultCallback(context, listTask));
    listTask.execute();
  }
}
