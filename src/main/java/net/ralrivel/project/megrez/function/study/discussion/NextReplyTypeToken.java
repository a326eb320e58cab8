/*
 * Gson type token whose captured type is DiscussionNextReplyEntity, for parsing the next-reply
 * response; it also holds the reply activity it was made for.
 */
package net.ralrivel.project.megrez.function.study.discussion;

import com.google.gson.reflect.TypeToken;

import net.ralrivel.project.megrez.entity.DiscussionNextReplyEntity;

class NextReplyTypeToken extends TypeToken<DiscussionNextReplyEntity> {
    final DiscussionReplyActivity activity;
    NextReplyTypeToken(DiscussionReplyActivity activity){
        this.activity = activity;
    }
}
