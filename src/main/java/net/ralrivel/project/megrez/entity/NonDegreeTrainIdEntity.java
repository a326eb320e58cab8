/*
 * Holds the training, project and batch ids of one non-degree project along with its name and
 * study flag, and getters expose the names and ids used to open it.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class NonDegreeTrainIdEntity extends CommonEntity {

	private String batchId;

	/**
	 * Ints here, while HomeworkTrainEntity keeps the matching fields as strings, so their values
	 * cannot be compared directly.
	 */
	private int chooseTyp;

	private int isVirtual;

	private String projectId;

	/**
	 * UserProjectId
	 */
	private String userProjectId;

	/**
	 * name
	 */
	private String name;

	/*
	 * Trainid
	 */
	private String trainId;

	/**
	 * 是否能学习<br>
	 */
	private String canStudy;


	public String getUserProjectId() {
		return userProjectId;
	}

	public String getName() {
		return name;
	}

	public String getTrainId() {
		return trainId;
	}

	public String getCanStudy() {
		return canStudy;
	}

}
