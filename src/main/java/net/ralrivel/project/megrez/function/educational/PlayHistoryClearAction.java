package net.ralrivel.project.megrez.function.educational;

import android.view.View;

/**
 * Runs after an offline clear: closes the confirm bar on the main thread.
 */
class PlayHistoryClearAction implements Runnable {
    final PlayHistoryActivity activity;

    PlayHistoryClearAction(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.clearCancelLayout.setVisibility(View.GONE);
            }
        });
    }
}
