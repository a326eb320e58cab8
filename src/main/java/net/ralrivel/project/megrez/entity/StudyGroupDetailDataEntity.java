/*
 * Holds a group's members in two lists of StudyGroupDetailUserEntity items, managers and students,
 * each read through its own getter. Either list is null until it is filled.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 群详情返回数据源实体类
 * @ClassName StudyGroupDetailDataEntity
 *
 */
public class StudyGroupDetailDataEntity extends CommonEntity{
	private List<StudyGroupDetailUserEntity> managerList;
	private List<StudyGroupDetailUserEntity> studentList;
	
	public List<StudyGroupDetailUserEntity> getManagerList() {
		return managerList;
	}
	public List<StudyGroupDetailUserEntity> getStudentList() {
		return studentList;
	}
	
	

}
