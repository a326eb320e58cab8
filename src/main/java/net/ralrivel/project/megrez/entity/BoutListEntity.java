/*
 * Describes one exam bout with its name, a date-time string and a list of arrangement entries. All
 * three are read through getters and never set here.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class BoutListEntity extends CommonEntity {

	private String examBoutName;
	private String examDateTime;
	private List<ExamArrangeListEntity> examArrangeList;

	public String getExamDateTime() {
		return examDateTime;
	}

	public String getExamBoutName() {
		return examBoutName;
	}

	public List<ExamArrangeListEntity> getExamArrangeList() {
		return examArrangeList;
	}

}
