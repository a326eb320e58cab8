/*
 * Holds the exam results for one course, with its overall grade label and a list of per-batch
 * detail lines of type ExamItemQueryEntity.
 */
package net.ralrivel.project.megrez.entity;

import java.io.Serializable;
import java.util.List;

public class ExamQueryEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String gradeLabel;
    
    private String courseName;
    
    private String courseId;
    
    /**
     * Can be null if never filled, so callers of getDetailList should check for null before they
     * iterate over it.
     */
    private List<ExamItemQueryEntity> detailList;
    
    public String getCourseName()
    {
        return courseName;
    }
    
    public String getGradeLabel()
    {
        return gradeLabel;
    }
    
    public List<ExamItemQueryEntity> getDetailList()
    {
        return detailList;
    }
    
}
