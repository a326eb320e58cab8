/*
 * Single method; the implementer decides what follows a draft removal.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

/**
 * 草稿删除后的回调，position 为被删除的行
 */
public interface NoticeDeleteCallback {
    void onDelete(int position);
}
