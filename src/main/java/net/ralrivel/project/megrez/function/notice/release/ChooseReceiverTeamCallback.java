/*
 * Reports a group's check change by passing the entry at that position of the list given at
 * construction to the activity's updateResultReceiver, so the group goes in or out as one
 * receiver.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.TeamCheckListener;

/**
 * A study group is chosen or dropped as a whole.
 */
class ChooseReceiverTeamCallback implements TeamCheckListener {
    final ChooseReceiverHandler handler;
    final List<NoticeChooseReceiverEntity> receivers;

    ChooseReceiverTeamCallback(ChooseReceiverHandler handler, List<NoticeChooseReceiverEntity> receivers) {
        this.handler = handler;
        this.receivers = receivers;
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        handler.activity.updateResultReceiver(checked, receivers.get(position));
    }
}
