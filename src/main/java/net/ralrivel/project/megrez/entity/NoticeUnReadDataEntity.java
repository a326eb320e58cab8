/*
 * Carries one number, the unread notice count, read-only through its getter and 0 if never set.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NoticeUnReadDataEntity extends CommonEntity{
    private int unreadNoticeCount;

    public int getUnreadNoticeCount() {
        return unreadNoticeCount;
    }
}
