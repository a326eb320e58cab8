/*
 * Describes one scheduled exam arrangement with its paper, timing, status and audit fields. Only
 * id and name have getters. Times, paper score and paper time are Strings, so nothing here parses
 * or checks their format.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class OtsArrangementEntity extends CommonEntity {
    private String id;
    private String creatorName;
    private String modifierName;
    private String name;
    private int questionNum;
    private String paperid;
    private String papername;
    private String paperScore;
    private String papertime;
    private EmptyEntity operateItems;
    private String startTime;
    private String endTime;
    private String passedCond;
    private String status;
    private String answerTime;
    /**
     * A String despite its name, not a list.
     */
    private String paperStructureList;

    private String activityTypeId;
    private String createTime;
    private String achievementType;
    private String modifyTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
