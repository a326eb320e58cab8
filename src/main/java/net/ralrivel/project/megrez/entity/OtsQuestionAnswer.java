/*
 * A user's answer to one question, nested through subQuestionAnswerList for sub-questions.
 * getAnswer and setAnswer act on content, and setChildAnswers writes the same list as
 * setSubQuestionAnswerList, so a later write under either name replaces the earlier one.
 * questionId has a setter but no getter.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.List;

public class OtsQuestionAnswer implements Serializable {
    private String questionId;
    private String content;
    /**
     * Elements share this class's type, so an answer tree can nest to any depth; the list is null
     * until set.
     */
    private List<OtsQuestionAnswer> subQuestionAnswerList;

    public String getContent() {
        return content;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSubQuestionAnswerList(List<OtsQuestionAnswer> subQuestionAnswerList) {
        this.subQuestionAnswerList = subQuestionAnswerList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Same as getContent. */
    public String getAnswer() {
        return content;
    }

    /** Same as setContent. */
    public void setAnswer(String answer) {
        this.content = answer;
    }

    /** Same as setSubQuestionAnswerList. */
    public void setChildAnswers(List<OtsQuestionAnswer> childAnswers) {
        this.subQuestionAnswerList = childAnswers;
    }
}
