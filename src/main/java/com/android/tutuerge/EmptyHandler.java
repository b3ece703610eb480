/*
 * A Handler subclass that adds no behaviour and keeps all of Handler's defaults.
 */
package com.android.tutuerge;

import android.os.Handler;

class EmptyHandler extends Handler {

}
