/*
 * Gson TypeToken capturing a LinkedHashMap from String to lists of paper questions, so parsed
 * score JSON keeps its key order; it also holds its activity.
 */
package net.ralrivel.project.megrez.function.study;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

import net.ralrivel.project.megrez.entity.PaperQuestionEntity;

/**
 * 表示考试成绩Json转化的MAP类型
 * 
 */
class ScoreMapTypeToken extends TypeToken<LinkedHashMap<String, List<PaperQuestionEntity>>> {
	final WorkDoScoreActivity activity;

	ScoreMapTypeToken(WorkDoScoreActivity activity) {
		this.activity = activity;
	}

}
