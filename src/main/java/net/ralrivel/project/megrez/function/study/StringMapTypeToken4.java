/*
 * Gson type token for Map<String, String>; subclassing keeps the generic type that erasure would
 * otherwise lose, so Gson can build a string-to-string map from JSON.
 */
package net.ralrivel.project.megrez.function.study;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken4 extends TypeToken<Map<String, String>> {
    final ActivityStudyDetail activity;

    StringMapTypeToken4(ActivityStudyDetail activity) {
        this.activity = activity;
    }
}
