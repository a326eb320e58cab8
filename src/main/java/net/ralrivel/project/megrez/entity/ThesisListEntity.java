/*
 * Pairs the selectable theses with the user's current picks; both getters return the stored lists,
 * so callers that change them change this entity.
 */
package net.ralrivel.project.megrez.entity;

import java.util.List;

import net.ralrivel.project.megrezlib.entity.CommonEntity;

/**
 * 志愿选择数据：可选的论文 (paperList) 和用户已选的论文 (userPaperList, in rank order).
 */
public class ThesisListEntity extends CommonEntity {
	private List<ThesisUserEntity> paperList;
	private List<ThesisUserEntity> userPaperList;

	public List<ThesisUserEntity> getPaperList() {
		return paperList;
	}

	public List<ThesisUserEntity> getUserPaperList() {
		return userPaperList;
	}
}
