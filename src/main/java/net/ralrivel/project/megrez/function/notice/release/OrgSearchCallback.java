package net.ralrivel.project.megrez.function.notice.release;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.ralrivel.project.megrez.entity.NoticeReceiverUsersEntity;

/**
 * The reply type of the colleague search: a bare list of users.
 */
class OrgSearchCallback extends TypeToken<List<NoticeReceiverUsersEntity>> {
    final NoticeChooseReceiverActivity activity;

    OrgSearchCallback(NoticeChooseReceiverActivity activity) {
        this.activity = activity;
    }
}
