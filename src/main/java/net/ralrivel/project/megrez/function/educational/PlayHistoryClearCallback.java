/*
 * A Gson TypeToken subclass whose generic argument, CommonEntity, is the type the clear-history
 * reply is parsed into; it also holds its activity.
 */
package net.ralrivel.project.megrez.function.educational;

import com.google.gson.reflect.TypeToken;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * Reply type of the clear-history request.
 */
class PlayHistoryClearCallback extends TypeToken<CommonEntity> {
    final PlayHistoryActivity activity;

    PlayHistoryClearCallback(PlayHistoryActivity activity) {
        this.activity = activity;
    }
}
