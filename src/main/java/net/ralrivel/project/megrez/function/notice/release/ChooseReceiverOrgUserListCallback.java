/*
 * Handles a check change on a person of the org-detail page: the entry at that position of the
 * users list goes to updateReceiverSelection, then the org list, if its adapter exists, is redrawn
 * so parent orgs reflect the change.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverCheckListener;

/**
 * A checked or unchecked person of the first org page updates the selection and its parents.
 */
class ChooseReceiverOrgUserListCallback implements ReceiverCheckListener {
    final ChooseReceiverOrgDetailHandler handler;
    final List<NoticeChooseReceiverEntity> users;

    ChooseReceiverOrgUserListCallback(ChooseReceiverOrgDetailHandler handler, List<NoticeChooseReceiverEntity> users) {
        this.handler = handler;
        this.users = users;
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        handler.activity.updateReceiverSelection(checked, users.get(position));
        if (handler.activity.orgAdapter != null) {
            handler.activity.orgAdapter.notifyDataSetChanged();
        }
    }
}
