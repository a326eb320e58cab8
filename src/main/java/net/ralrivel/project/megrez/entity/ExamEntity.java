/*
 * Holds one online exam of a course: its ids, name, score, attempt counts, state and time window.
 * The class has no setters, so its values come from outside. Three extra getters give the state
 * and the start and end times under a second name, so one object answers to either set of names.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.Date;

public class ExamEntity implements Serializable {
    private String assessmentId;
    /**
     * The only field stored as a Date, while examStart, examEnd and currentDate are kept as
     * strings.
     */
    private Date assessmentModifyTime;
    private String name;
    /**
     * A double, while totalscore, passscore and displayScore are strings, so a score read from
     * getScore is 0.0 when never set.
     */
    private double score;
    private int state;
    /**
     * An int, so it reads as 0 when never set, and the same holds for state, commitNum and
     * isFixedTime.
     */
    private int retryTime;
    private String resourceId;
    private String id;
    private String examStart;
    private int commitNum;
    private String examEnd;
    private String totalscore;
    private String passscore;
    private String stateLabel;
    private int isFixedTime;
    private String displayScore;
    private String currentDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getAssessmentId() {
        return assessmentId;
    }

    public int getState() {
        return state;
    }

    public double getScore() {
        return score;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public String getExamStart() {
        return examStart;
    }

    public String getExamEnd() {
        return examEnd;
    }

    public int getCommitNum() {
        return commitNum;
    }

    /** Same as getState. */
    public int getExamState() {
        return state;
    }

    /** Same as getExamStart. */
    public String getStartTime() {
        return examStart;
    }

    /** Same as getExamEnd. */
    public String getEndTime() {
        return examEnd;
    }
}
