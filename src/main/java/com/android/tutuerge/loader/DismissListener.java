/*
 * Sets UpdateManager's dismissed flag when the progress dialog is dismissed. DownloadThread polls
 * that flag between reads and stops when it is set.
 */
package com.android.tutuerge.loader;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final UpdateManager owner;

    DismissListener(UpdateManager owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        owner.dismissed = true;
    }

};
