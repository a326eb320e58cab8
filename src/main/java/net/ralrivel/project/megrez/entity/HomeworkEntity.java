/*
 * Holds the homework list for one user in one training class and course version, and only the list
 * has a getter.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class HomeworkEntity extends CommonEntity
{
	
	/**
	 * 作业列表。<br>
	 */
	private List<UserHomeWrokListEntity> userHomeWrokList;
	
	/**
	 * 当前用户id。<br>
	 */
	private String userId;
	
	/**
	 * 当前培训班Id。<br>
	 */
	private String trainId;
	
	/**
	 * 当前课程版本信息。<br>
	 */
	private String courseVersionId;
	
	public List<UserHomeWrokListEntity> getUserHomeWrokList()
	{
		return userHomeWrokList;
	}
	
}
