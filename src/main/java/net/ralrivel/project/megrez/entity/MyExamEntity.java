/*
 * Holds a student's exam batch, its date and place address, and the list of exam rooms in that
 * batch.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class MyExamEntity extends CommonEntity {
    private String examPlaceAddress;
    
    private String examDate;
    
    private String examBatchCode;
    
    /**
     * Each element is an ExamRoomListEntity, and the list is null when never filled.
     */
    private List<ExamRoomListEntity> examRoomList;
    
    public String getExamBatchCode() {
        return examBatchCode;
    }
    
    public String getExamDate() {
        return examDate;
    }
    
    public List<ExamRoomListEntity> getExamRoomList() {
        return examRoomList;
    }
}
