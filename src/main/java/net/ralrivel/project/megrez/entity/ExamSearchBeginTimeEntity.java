/*
 * Holds the state, start time and batch code of an exam result search window, all as strings, and
 * ExamSearchEntity carries it as its data.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class ExamSearchBeginTimeEntity extends CommonEntity
{
    private String state;
    
    private String examSearchBeginTime;
    
    private String examBatchCode;
    
    public String getExamBatchCode()
    {
        return examBatchCode;
    }
    
    public String getExamSearchBeginTime()
    {
        return examSearchBeginTime;
    }
    
    public String getState()
    {
        return state;
    }
    
}
