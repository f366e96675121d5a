/*
 * Clears MainActivity.backPressed when run, so the two-press back exit starts over after the
 * posted delay.
 */
package com.ds.easy.activities;

class ResetBackPressTask implements Runnable {
    final MainActivity activity;

    ResetBackPressTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
