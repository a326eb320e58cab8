/*
 * Wraps a response that reports when exam result searching begins: a return code and message, plus
 * the window details in data.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class ExamSearchEntity extends CommonEntity {
    private String returnCode;

    private String returnMessage;

    /**
     * Null if the response had no data, so check the return code or test for null before reading
     * it.
     */
    private ExamSearchBeginTimeEntity data;

    public String getReturnCode() {
        return returnCode;
    }

    public ExamSearchBeginTimeEntity getData() {
        return data;
    }

}
