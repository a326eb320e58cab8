/*
 * Carries three filter option lists: batch, level and specialty. All share the element type
 * NoticeReceiverFilterEntity, whose isSelected flag records the choice for each entry. The lists
 * can only be read here.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeReceiverFilterDataEntity extends CommonEntity {
    private List<NoticeReceiverFilterEntity> batchList;
    private List<NoticeReceiverFilterEntity> levelList;
    private List<NoticeReceiverFilterEntity> specialtyList;

    public List<NoticeReceiverFilterEntity> getBatchList() {
        return batchList;
    }

    public List<NoticeReceiverFilterEntity> getLevelList() {
        return levelList;
    }

    public List<NoticeReceiverFilterEntity> getSpecialtyList() {
        return specialtyList;
    }
}
