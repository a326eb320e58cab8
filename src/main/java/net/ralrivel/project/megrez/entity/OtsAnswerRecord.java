/*
 * Holds one answer record's content, score and an untyped correct value. No accessors are
 * declared, so no method of this class reads or writes its fields.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

/**
 * 答题记录
 */
public class OtsAnswerRecord implements Serializable {

    private static final long serialVersionUID = 8536131881576558618L;
    private String content;
    private float answerScore;
    private Object correct;
}
