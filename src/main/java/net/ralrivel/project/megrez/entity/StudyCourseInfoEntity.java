/*
 * Summarizes a learner's study status: specialty, level and batch, the counts notLearnCount,
 * leraningCount and leranedCount, and credit figures for the graduation total, the must, acquired
 * and selected credits, plus a process value.
 */
package net.ralrivel.project.megrez.entity;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class StudyCourseInfoEntity extends CommonEntity {
	
	
	private String specialtyName;
	private String levelName;
	private String batchId;
	private String batchName;
	private int notLearnCount;
	private int leraningCount;
	private int leranedCount;
	private float graduationTotalCredit;
	private float mastCredit;
	private float acquiredCredit;
	private float selectCredit;
	/**
	 * A float, stored as received; the class does not derive it from the credit fields.
	 */
	private float process;

	public int getNotLearnCount() {
		return notLearnCount;
	}

	public int getLeraningCount() {
		return leraningCount;
	}

	public int getLeranedCount() {
		return leranedCount;
	}

	public float getGraduationTotalCredit() {
		return graduationTotalCredit;
	}

	public float getProcess() {
		return process;
	}

	public float getAcquiredCredit() {
		return acquiredCredit;
	}

	public String getSpecialtyName() {
		return specialtyName;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getLevelName() {
		return levelName;
	}

}
