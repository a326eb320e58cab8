/*
 * Handles a check change on a colleague in the org tree: the entry at that position of the
 * construction-time list goes to applyReceiverSelection, then refreshOrgLists redraws the org
 * lists so parent orgs show the new state.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverCheckListener;

/**
 * A checked or unchecked colleague of the org tree updates the org selection and its parents.
 */
class ChooseReceiverUserCallback implements ReceiverCheckListener {
    final ChooseReceiverHandler handler;
    final List<NoticeChooseReceiverEntity> receivers;

    ChooseReceiverUserCallback(ChooseReceiverHandler handler, List<NoticeChooseReceiverEntity> receivers) {
        this.handler = handler;
        this.receivers = receivers;
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        handler.activity.applyReceiverSelection(checked, receivers.get(position));
        handler.activity.refreshOrgLists();
    }
}
