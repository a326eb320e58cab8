/*
 * Holds one row of a student's exam arrangement. It keeps the display fields (exam date and time,
 * bout name, course resource name, exam type, remark) and the ids that tie the row to a student,
 * course resource, station, exam bout and exam batch. Every date and time is stored as a plain
 * string and is never parsed here. Getters expose the display fields and the ids, but not the
 * booking, selection or achievement fields.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class ExamArrangeListEntity extends CommonEntity
{
    private String courseAchievementState;
    
    private String courseResourceID;
    
    private String examBoutName;
    
    private String bookingType;
    
    private String examType;
    
    private String examDateTime;
    
    private String courseResourceName;
    
    private String selectCourseDate;
    
    private String examDate;
    
    private String examBoutID;
    
    private String stationID;
    
    private String examBatchID;
    
    private String reason;
    
    private String remark;
    
    private String examBatchCode;
    
    /**
     * The only numeric field, so an unset value reads as 0 rather than null.
     */
    private int isCheck;
    
    private String studentID;
    
    public String getExamDate()
    {
        return examDate;
    }
    
    public String getExamDateTime()
    {
        return examDateTime;
    }
    
    public String getExamBoutName()
    {
        return examBoutName;
    }
    
    public String getCourseResourceName()
    {
        return courseResourceName;
    }
    
    public String getExamType()
    {
        return examType;
    }
    
    public String getRemark()
    {
        return remark;
    }
    
    public int getIsCheck()
    {
        return isCheck;
    }

	public String getCourseResourceID() {
		return courseResourceID;
	}

	public String getStudentID() {
		return studentID;
	}

	public String getStationID() {
		return stationID;
	}

	public String getExamBoutID() {
		return examBoutID;
	}

	public String getExamBatchID() {
		return examBatchID;
	}
    
}
