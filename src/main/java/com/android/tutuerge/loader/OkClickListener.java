/*
 * Closes the notice dialog that UpdateManager.checkUpdate shows when the installed version already
 * matches the offered one.
 */
package com.android.tutuerge.loader;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    OkClickListener(UpdateManager owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
