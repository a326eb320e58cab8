/*
 * Groups exam bouts under one exam date string, and exposes both the date and the bout list
 * through getters.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

public class DataListEntity extends CommonEntity {

	private String examDate;
	private List<BoutListEntity> boutList;

	public String getExamDate() {
		return examDate;
	}

	public List<BoutListEntity> getBoutList() {
		return boutList;
	}

}
