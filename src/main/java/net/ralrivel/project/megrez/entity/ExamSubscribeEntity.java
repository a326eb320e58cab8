package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * Wraps an exam subscription response: a batch code, a return code and message, and a list of
 * DataListEntity items. Every field has a getter, and none has a setter.
 */
public class ExamSubscribeEntity extends CommonEntity
{
    
    private String examBatchCode;
    
    private String returnCode;
    
    private String returnMessage;
    
    /**
     * Null when never filled, so test it before iterating.
     */
    private List<DataListEntity> dataList;
    
    public String getExamBatchCode()
    {
        return examBatchCode;
    }
    
    public String getReturnCode()
    {
        return returnCode;
    }
    
    public String getReturnMessage()
    {
        return returnMessage;
    }
    
    public List<DataListEntity> getDataList()
    {
        return dataList;
    }
    
}
