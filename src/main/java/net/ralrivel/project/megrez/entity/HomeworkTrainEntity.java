/*
 * Holds the project and training ids for one enrolled project, used to look up its homework. The
 * ids and flags are all strings, and only projectId, trainId and userProjectId have getters.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class HomeworkTrainEntity  extends CommonEntity
{
	/**
	 * 是否是虚拟项目
	 **/

	private String isVirtual;
	
	/**
	 * 选课类型
	 */
	private String chooseType;

	/**
	 * 是否允许查看和学习
	 **/
	private String canStudy;

	/**
	 * 批次Id
	 **/
	private String batchId;

	/**
	 * 项目Id
	 **/
	private String projectId;

	/**
	 * 报名项目名称
	 **/
	private String name;

	/**
	 * trainId
	 **/
	private String trainId;
	
	/**
	 * userProjectId
	 **/

	private String userProjectId;
	

	public String getProjectId() {
		return projectId;
	}

	public String getTrainId() {
		return trainId;
	}

	
	public String getUserProjectId() {
		return userProjectId;
	}
	
	
}
