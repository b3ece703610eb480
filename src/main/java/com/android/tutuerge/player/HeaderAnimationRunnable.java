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
        // Starts the frame animation, then posts itself (animationTask) to run again one second later.
        header.handler.postDelayed(header.animationTask, 1000);
    }
}
