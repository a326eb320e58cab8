/*
 * Wraps a response that reports the exam subscription window: a return code and message plus an
 * ExamSubscribeTimeEntity in data.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class ExamSubscribeNoticeEntity extends CommonEntity
{
    
    private String returnCode;
    
    private String returnMessage;
    
    /**
     * Null if the response had no data, so test it before reading.
     */
    private ExamSubscribeTimeEntity data;
    
    public String getReturnCode()
    {
        return returnCode;
    }
    
    public ExamSubscribeTimeEntity getData()
    {
        return data;
    }
}
