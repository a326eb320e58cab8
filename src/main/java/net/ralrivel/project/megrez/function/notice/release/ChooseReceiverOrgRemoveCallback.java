/*
 * Handles a check change on an org row of the org-detail page: the org at that position of the
 * list given at construction goes to the activity's updateReceiverSelection, and the member list
 * is redrawn only if its adapter exists, so its people's checks show the cascade.
 */
package net.ralrivel.project.megrez.function.notice.release;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.OnItemCheckListener;

/**
 * A checked or unchecked org of the first org page cascades to its sub-orgs, people and parents.
 */
class ChooseReceiverOrgRemoveCallback implements OnItemCheckListener {
    final ChooseReceiverOrgDetailHandler handler;
    final List<NoticeChooseReceiverEntity> orgs;

    ChooseReceiverOrgRemoveCallback(ChooseReceiverOrgDetailHandler handler, List<NoticeChooseReceiverEntity> orgs) {
        this.handler = handler;
        this.orgs = orgs;
    }

    @Override
    public void onItemCheck(int position, boolean checked) {
        handler.activity.updateReceiverSelection(checked, orgs.get(position));
        if (handler.activity.memberAdapter != null) {
            handler.activity.memberAdapter.notifyDataSetChanged();
        }
    }
}
