/*
 * A sub-question under an OtsPaperQuestion, with stem, solving process, score, answer mode, answer
 * area, correct answer and the user's answerRecord. Unlike the parent it adds answerRecord and has
 * no sub-question list of its own, so nesting stops here. answerRecord, sequenceNumber and
 * answerAreaStyle have no getters.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

/**
 * 子问题
 */
public class OtsSubQuestion implements Serializable {

    private static final long serialVersionUID = -1187109720665057946L;
    private String stem;
    private String solvingProcess;
    /**
     * Exposed through getSequence, while the String sequenceNumber below has no getter.
     */
    private int sequence;
    private float score;
    private String sequenceNumber;
    private String answerAreaStyle;
    private String questionId;
    private OtsAnswerRecord answerRecord;
    private String answerMode;
    private OtsAnswerArea answerArea;
    private OtsPaperQuestionAnswer answer;

    public String getQuestionId() {
        return questionId;
    }

    public int getSequence() {
        return sequence;
    }

    public OtsPaperQuestionAnswer getAnswer() {
        return answer;
    }

    public float getScore() {
        return score;
    }

    public String getStem() {
        return stem;
    }

    public String getAnswerMode() {
        return answerMode;
    }

    public String getSolvingProcess() {
        return solvingProcess;
    }

    public OtsAnswerArea getAnswerArea() {
        return answerArea;
    }
}
