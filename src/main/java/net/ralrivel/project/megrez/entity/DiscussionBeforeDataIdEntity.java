/*
 * Exposes two string ids, assessmentId and resourceId, through getters only. The class sets
 * neither, so both stay null unless filled from outside.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class DiscussionBeforeDataIdEntity extends CommonEntity {//讨论帖发表之前获取AssessmentId和ResourceId的实体类
    private String assessmentId;
    private String resourceId;
    /**
     * @return the assessmentId
     */
    public String getAssessmentId() {
        return assessmentId;
    }
    /**
     * @return the resourceId
     */
    public String getResourceId() {
        return resourceId;
    }
 
}
