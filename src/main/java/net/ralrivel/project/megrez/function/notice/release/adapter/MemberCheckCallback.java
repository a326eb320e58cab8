package net.ralrivel.project.megrez.function.notice.release.adapter;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;

/**
 * Carries a check of a person on a deeper page into the shared selection.
 */
class MemberCheckCallback implements ReceiverCheckListener {
    final ReceiverDataHandler handler;
    final List<NoticeChooseReceiverEntity> users;

    MemberCheckCallback(ReceiverDataHandler handler, List<NoticeChooseReceiverEntity> users) {
        this.handler = handler;
        this.users = users;
    }

    @Override
    public void onCheckChanged(int position, boolean checked) {
        handler.adapter.updateSelection(checked, users.get(position));
    }
}
