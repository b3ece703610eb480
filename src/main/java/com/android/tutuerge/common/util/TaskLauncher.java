package com.android.tutuerge.common.util;

import android.content.Context;

import com.android.tutuerge.loader.CountTask;

public class TaskLauncher {

  /**
   * CountTask receives four Integers: the video id, then 1 here and 2 in launchTypeTwo, a fixed 1,
   * and the user id.
   */
  public static void launchTypeOne(Context context, int videoId, int userId) {
    CountTask task = new CountTask(context);
    // The callback discards whatever result comes back.
    task.setListener(new QuietResultCallbackOne());
    task.execute(new Integer[]{videoId, 1,
        1,
        userId});
  }

  public static void launchTypeTwo(Context context, int videoId, int userId) {
    CountTask task = new CountTask(context);
    task.setListener(new QuietResultCallbackTwo());
    task.execute(new Integer[]{videoId, 2,
        1, userId});
  }
}
