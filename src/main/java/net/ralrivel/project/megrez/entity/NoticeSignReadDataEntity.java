/*
 * Splits a notice's recipients into two groups. Each group is a count plus a list of
 * NoticeSignReadEntity users. The counts are separate fields, not computed from the lists, so they
 * need not match the list sizes. Everything is read-only here.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeSignReadDataEntity extends CommonEntity {
    private int signReadCount;
    private List<NoticeSignReadEntity> signReadUser;
    private int notSignReadCount;
    private List<NoticeSignReadEntity> notSignReadUser;

    public List<NoticeSignReadEntity> getSignReadUser() {
        return signReadUser;
    }

    public List<NoticeSignReadEntity> getNotSignReadUser() {
        return notSignReadUser;
    }

    public int getSignReadCount() {
        return signReadCount;
    }

    public int getNotSignReadCount() {
        return notSignReadCount;
    }
}
