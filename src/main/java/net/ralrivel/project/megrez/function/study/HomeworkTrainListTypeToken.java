/*
 * Gson TypeToken subclass whose captured generic type, a List of HomeworkTrainEntity, lets Gson
 * parse a JSON array of training entries; it also holds an activity reference.
 */
package net.ralrivel.project.megrez.function.study;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.ralrivel.project.megrez.entity.HomeworkTrainEntity;

/**
 * 表示训练列表JSON转换类型
 * 
 */
class HomeworkTrainListTypeToken extends TypeToken<List<HomeworkTrainEntity>> {

	final ActivityStudyDetail detail;

	HomeworkTrainListTypeToken(ActivityStudyDetail detail) {
		this.detail = detail;
	}

}
