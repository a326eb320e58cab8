/*
 * Maps a checked or unchecked search result by position to the list given at construction and
 * passes that one entry to the activity's updateResultReceiver; no org lists are refreshed.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverCheckListener;

/**
 * A colleague found by search is chosen or dropped as a single user.
 */
class ChooseReceiverOrgUserCallback implements ReceiverCheckListener {
    final ChooseReceiverHandler handler;
    final List<NoticeChooseReceiverEntity> receivers;

    ChooseReceiverOrgUserCallback(ChooseReceiverHandler handler, List<NoticeChooseReceiverEntity> receivers) {
        this.handler = handler;
        this.receivers = receivers;
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        handler.activity.updateResultReceiver(checked, receivers.get(position));
    }
}
