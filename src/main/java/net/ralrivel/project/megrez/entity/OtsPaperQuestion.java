/*
 * One question in a paper, with stem, solving process, type name, score, answer mode, an answer
 * area, the correct answer and a list of sub-questions. OtsPsOutputDto holds these in its question
 * list, and each question can hold OtsSubQuestion entries with similar fields one level down.
 * subqustionList starts empty, while answerArea and answer start null.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试卷题目
 */
public class OtsPaperQuestion implements Serializable {

    private static final long serialVersionUID = 5393496565117118954L;
    /**
     * judgmentMode is an int while answerMode is a String; only answerMode has a getter.
     */
    private int judgmentMode;
    private String answerMode;
    private String questionId;
    private String solvingProcess;
    private String questiontypename;
    private float score;
    private String stem;
    private int sequence;

    /**
     * A String kept beside the int sequence; only this one has a getter here, unlike
     * OtsSubQuestion, which exposes only sequence.
     */
    private String sequenceNumber;
    private String answerAreaStyle;
    private String usedsequence;
    /**
     * Spelled subqustionList, and the getter uses the same spelling.
     */
    private List<OtsSubQuestion> subqustionList = new ArrayList<>();
    private OtsAnswerArea answerArea;
    private OtsPaperQuestionAnswer answer;

    public String getQuestionId() {
        return questionId;
    }

    public float getScore() {
        return score;
    }

    public OtsPaperQuestionAnswer getAnswer() {
        return answer;
    }

    public String getQuestiontypename() {
        return questiontypename;
    }

    public String getSolvingProcess() {
        return solvingProcess;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public OtsAnswerArea getAnswerArea() {
        return answerArea;
    }

    public List<OtsSubQuestion> getSubqustionList() {
        return subqustionList;
    }

    public String getStem() {
        return stem;
    }

    public String getAnswerMode() {
        return answerMode;
    }
}
