package com.android.tutuerge.player;

class HeaderAnimationRunnable implements Runnable {
    final XListViewHeader header;

    HeaderAnimationRunnable(XListViewHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        // start frame animation
        header.frameAnimation.start();
        // Starts the frame animation, then posts hideTask to run one second later.
        header.handler.postDelayed(header.hideTask, 1000);
    }
}
