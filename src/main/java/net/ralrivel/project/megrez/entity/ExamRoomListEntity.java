/*
 * Holds one exam room assignment for display: date, start and end time, exam name, course
 * resource, room, seat, exam type and the exam place address. Every field is a string and is read
 * only through getters, with no setters on the class.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class ExamRoomListEntity extends CommonEntity
{
    
    /**
     * A string like every other field here, so any date format is kept exactly as received.
     */
    private String examDate;
    
    private String remark;
    
    /** 考试开始时间及结束时间 */
    private String examStartAndEndTime;
    
    /** 考试名称 */
    private String examBoutName;
    
    /** 资源名称 */
    private String courseResourceName;
    
    /** 考场地点 */
    private String classRoomName;
    
    /** 考试座位 */
    private String seatNo;
    
    /** 考试类型 */
    private String examType;
    
    /** 是否有预约 */
    private String isIncludAppointment;
    
    /** 查询时间 */
    private String canQueryTime;
    
    /**
     * The same field name also appears on MyExamEntity, which holds a list of these rooms.
     */
    private String examPlaceAddress;

	public String getExamPlaceAddress() {
		return examPlaceAddress;
	}

	public String getExamDate() {
        return examDate;
    }

    public String getExamStartAndEndTime() {
        return examStartAndEndTime;
    }

    public String getExamBoutName() {
        return examBoutName;
    }

    public String getCourseResourceName() {
        return courseResourceName;
    }

    public String getClassRoomName() {
        return classRoomName;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getExamType() {
        return examType;
    }

    public String getRemark() {
        return remark;
    }
}
