/*
 * One section of a paper with parent id, level, scores and counts, holding its questions in
 * paperQuestionList. The list starts empty. totalscore and totalquestion are stored, not computed
 * from the list, so they can differ from its contents.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtsPsOutputDto implements Serializable {

    private static final long serialVersionUID = 8163999033216874322L;
    private String id;
    private String parentId;
    private String name;
    private int sequence;
    private int level;
    private float eachQuestionScore;
    private float totalscore;
    private int totalquestion;
    private String comment;
    private String usedsequence;
    private String sequencenumber;
    private List<OtsPaperQuestion> paperQuestionList = new ArrayList<>();

    public List<OtsPaperQuestion> getPaperQuestionList() {
        return paperQuestionList;
    }


}
