/*
 * Handler tied to an XListViewHeader; it adds no message handling.
 */
package com.android.tutuerge.player;

import android.os.Handler;

class HeaderHandler extends Handler {
    final XListViewHeader header;

    HeaderHandler(XListViewHeader header) {
        this.header = header;
    }
}
