/*
 * Handler that holds its BackstageService and adds no message handling of its own.
 */
package com.android.tutuerge.player;

import android.os.Handler;

class BackstageHandler extends Handler {
    final BackstageService service;

    BackstageHandler(BackstageService service) {
        this.service = service;
    }
}
