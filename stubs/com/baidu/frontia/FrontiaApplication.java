/*
 * Stand-in for Baidu Frontia's application base class (a cloud-services SDK, not had here):
 * a plain android.app.Application; initFrontiaApplication has nothing to set up.
 */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {
	public static void initFrontiaApplication(Context context) {
	}
}
