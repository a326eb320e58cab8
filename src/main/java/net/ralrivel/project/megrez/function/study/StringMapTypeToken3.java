/*
 * Subclassing TypeToken captures HashMap<String, String> so Gson can deserialize into that generic
 * map; the activity field plays no part in the type.
 */
package net.ralrivel.project.megrez.function.study;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeToken3 extends TypeToken<HashMap<String, String>> {
	final StudyCourseDownLoadActivity2 activity;
	
	StringMapTypeToken3(StudyCourseDownLoadActivity2 activity) {
		super();
		this.activity = activity;
	}
}
