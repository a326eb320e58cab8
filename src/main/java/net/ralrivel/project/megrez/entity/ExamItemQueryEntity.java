/*
 * Holds one detail line of an exam result: the batch code, a grade label for that line, and a
 * remark.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;

public class ExamItemQueryEntity implements Serializable
{
    
    private String subGradeLabel;
    
    private String remark;
    
    private String batchCode;
    
    public String getBatchCode()
    {
        return batchCode;
    }
    
    public String getSubGradeLabel()
    {
        return subGradeLabel;
    }
    
    public String getRemark()
    {
        return remark;
    }
    
}
