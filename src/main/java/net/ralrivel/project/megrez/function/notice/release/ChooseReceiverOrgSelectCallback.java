package net.ralrivel.project.megrez.function.notice.release;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.OnDataChangeListener;

/**
 * After a check on any org page, the counter and the people of the first page are redrawn.
 */
class ChooseReceiverOrgSelectCallback implements OnDataChangeListener {
    final ChooseReceiverOrgDetailHandler handler;
    final List<NoticeChooseReceiverEntity> orgs;

    ChooseReceiverOrgSelectCallback(ChooseReceiverOrgDetailHandler handler, List<NoticeChooseReceiverEntity> orgs) {
        this.handler = handler;
        this.orgs = orgs;
    }

    @Override
    public void onDataChanged() {
        handler.activity.refreshSelectedCount();
        if (handler.activity.memberAdapter != null) {
            handler.activity.memberAdapter.notifyDataSetChanged();
        }
    }
}
