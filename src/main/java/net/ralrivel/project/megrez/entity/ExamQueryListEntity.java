/*
 * Wraps an exam result query response: a return code and message plus a list of per-course
 * results, and only the list has a getter.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class ExamQueryListEntity extends CommonEntity
{
    private static final long serialVersionUID = 1L;
    private String returnCode;
    
    private String returnMessage;
    
    private List<ExamQueryEntity> dataList;

    public List<ExamQueryEntity> getDataList() {
        return dataList;
    }
}
