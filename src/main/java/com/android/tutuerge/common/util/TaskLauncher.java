package com.android.tutuerge.common.util;

import android.content.Context;

import com.android.tutuerge.loader.CountTask;

public class TaskLauncher {

  /**
   * CountTask receives four Integers: the type id, then 1 here and 2 in launchTypeTwo, a fixed 1,
   * and the position.
   */
  public static void launchTypeOne(Context context, int ggTypeId, int position) {
    CountTask task = new CountTask(context);
    // The callback discards whatever result comes back.
    task.setListener(new QuietResultCallbackOne());
    task.execute(new Integer[]{ggTypeId, 1,
        1,
        position});
  }

  public static void launchTypeTwo(Context context, int ggTypeId, int position) {
    CountTask task = new CountTask(context);
    task.setListener(new QuietResultCallbackTwo());
    task.execute(new Integer[]{ggTypeId, 2,
        1, position});
  }
}
