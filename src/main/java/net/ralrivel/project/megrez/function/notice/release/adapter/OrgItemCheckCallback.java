package net.ralrivel.project.megrez.function.notice.release.adapter;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

/**
 * Carries a check of an org on a deeper page into the shared selection.
 */
class OrgItemCheckCallback implements OnItemCheckListener {
    final ReceiverDataHandler handler;
    final List<NoticeChooseReceiverEntity> orgs;

    OrgItemCheckCallback(ReceiverDataHandler handler, List<NoticeChooseReceiverEntity> orgs) {
        this.handler = handler;
        this.orgs = orgs;
    }

    @Override
    public void onItemCheck(int position, boolean checked) {
        handler.adapter.updateSelection(checked, orgs.get(position));
    }
}
