/*
 * Handles a check change on a colleague-tab row: the entry at that position of the list given at
 * construction goes to the activity's applyReceiverSelection, then refreshOrgLists redraws the org
 * lists. The list must match what the adapter shows, or position picks the wrong entry.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.OrgCheckListener;

/**
 * A checked or unchecked org of the colleague tab cascades to its sub-orgs, users and parents.
 */
class ChooseReceiverOrgCallback implements OrgCheckListener {
    final ChooseReceiverHandler handler;
    final List<NoticeChooseReceiverEntity> receivers;

    ChooseReceiverOrgCallback(ChooseReceiverHandler handler, List<NoticeChooseReceiverEntity> receivers) {
        this.handler = handler;
        this.receivers = receivers;
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        handler.activity.applyReceiverSelection(checked, receivers.get(position));
        handler.activity.refreshOrgLists();
    }
}
