package net.ralrivel.project.megrez.function.educational;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.ralrivel.project.megrez.entity.PlayHistoryEntity;

/**
 * Reply type of the play history request: a list of PlayHistoryEntity.
 */
class PlayHistoryLoadCallback extends TypeToken<List<PlayHistoryEntity>> {
    final PlayHistoryActivity activity;

    PlayHistoryLoadCallback(PlayHistoryActivity activity) {
        this.activity = activity;
    }
}
