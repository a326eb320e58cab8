/*
 * Holds the exam subscription window for one exam batch: its state and its begin and end times,
 * all kept as unparsed strings, and ExamSubscribeNoticeEntity carries it.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class ExamSubscribeTimeEntity extends CommonEntity
{
    private String state;

    /**
     * The begin and end times are compared nowhere here, so a window with its end before its start
     * is stored as given.
     */
    private String appointmentBeginTime;

    private String appointmentEndTime;

    private String examBatchCode;

    public String getExamBatchCode()
    {
        return examBatchCode;
    }

    public String getAppointmentBeginTime()
    {
        return appointmentBeginTime;
    }

    public String getAppointmentEndTime()
    {
        return appointmentEndTime;
    }

    public String getState()
    {
        return state;
    }

}
