package net.ralrivel.project.megrez.function.notice.release.adapter;

/**
 * Passes a change on a deeper page up to the listener of the page that opened it.
 */
class ReceiverDataChangeCallback implements OnDataChangeListener {
    final ReceiverDataHandler handler;

    ReceiverDataChangeCallback(ReceiverDataHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDataChanged() {
        if (handler.adapter.dataChangeListener != null) {
            handler.adapter.dataChangeListener.onDataChanged();
        }
    }
}
