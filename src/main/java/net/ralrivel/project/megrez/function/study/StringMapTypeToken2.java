/*
 * A Gson TypeToken subclass that captures Map<String, String>, so a JSON object can be
 * deserialized into a string map.
 */
package net.ralrivel.project.megrez.function.study;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken2 extends TypeToken<Map<String, String>> {
    final ActivityStudyDetail3 detailActivity;

    StringMapTypeToken2(ActivityStudyDetail3 activity) {
        this.detailActivity = activity;
    }
}
