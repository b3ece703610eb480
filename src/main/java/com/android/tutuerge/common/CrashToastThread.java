/*
 * Shows the crash toast on its own thread, preparing a Looper for Toast and looping until the
 * process is killed.
 */
package com.android.tutuerge.common;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {

	final CrashHandler handler;

	CrashToastThread(CrashHandler crashHandler) {
		this.handler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(handler.context, "抱歉，程序异常错误，即将退出应用！",
				Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
