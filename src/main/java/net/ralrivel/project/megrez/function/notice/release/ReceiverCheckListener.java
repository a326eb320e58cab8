/*
 * Handles a member row being checked or unchecked in the study-group detail screen. It adjusts the
 * activity's selected count and label, then builds a single-user receiver entity for that member
 * and passes it to updateSelection along with the checked flag.
 */
package net.ralrivel.project.megrez.function.notice.release;

import net.ralrivel.project.megrez.dictionary.NoticeReceiveTypeEnum;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;
import net.ralrivel.project.megrez.function.notice.release.adapter.ReceiverCheckCallback;

class ReceiverCheckListener implements ReceiverCheckCallback {
        final ChooseReceiverStudyGroupDetailHandler owner;

        ReceiverCheckListener(ChooseReceiverStudyGroupDetailHandler innerInstance) {
            this.owner = innerInstance;
        }

        @Override
        public void onReceiverChecked(int position, boolean checked) {
            // position indexes memberAdapter's data, so the adapter must still
            // hold the list this row was bound from.
            NoticeReceiverUsersEntity receiverUsersEntity = owner.activity.memberAdapter.getUsers().get(position);
            // The counter moves by one per event and has no bounds, so it stays correct only if
            // each check and each uncheck is reported exactly once.
            owner.activity.selectedNum = checked ? owner.activity.selectedNum + 1 : owner.activity.selectedNum - 1;
            owner.activity.numText.setText("已选择" + owner.activity.selectedNum + "人");
            // The entity carries the user id, real name, a user count of 1 and the OrgUser type;
            // unlike the member entities built in ReceiverDataHandler, it sets no org code or
            // image URL.
            NoticeChooseReceiverEntity receiver = new NoticeChooseReceiverEntity();
            receiver.setId(receiverUsersEntity.getUserId());
            receiver.setName(receiverUsersEntity.getRealName());
            receiver.setUserCount(1);
            receiver.setReceiveType(NoticeReceiveTypeEnum.OrgUser.getValue());
            owner.activity.updateSelection(checked, receiver);

        }
    }
