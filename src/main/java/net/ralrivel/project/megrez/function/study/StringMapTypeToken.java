/*
 * Gson type token that carries the generic type Map<String, String> so JSON can be parsed into
 * string pairs.
 */
package net.ralrivel.project.megrez.function.study;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>>
{

	final ActivityStudyDetail2 activity;

    StringMapTypeToken(ActivityStudyDetail2 detail)
    {
        activity = detail;
    }
}
