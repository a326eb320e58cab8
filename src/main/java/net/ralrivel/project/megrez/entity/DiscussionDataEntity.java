/*
 * Wraps a discussion list reply as one list of DiscussionEntity items in appDiscussionActivityPos,
 * which is exposed read-only.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class DiscussionDataEntity extends CommonEntity {//讨论列表数据实体类

    private List<DiscussionEntity> appDiscussionActivityPos;

    /**
     * @return the appDiscussionActivityPos
     */
    public List<DiscussionEntity> getAppDiscussionActivityPos() {
        return appDiscussionActivityPos;
    }
    
}
