/*
 * Pairs a total user count with a list of NoticeChooseReceiverEntity scope entries. The count is
 * stored on its own, so it is not computed from the list and can differ from its size.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeReceiverStudentDataEntity extends CommonEntity {
    private int userTotalCount;
    private List<NoticeChooseReceiverEntity> appTutorScope;

    public int getUserTotalCount() {
        return userTotalCount;
    }

    public List<NoticeChooseReceiverEntity> getAppTutorScope() {
        return appTutorScope;
    }
}
