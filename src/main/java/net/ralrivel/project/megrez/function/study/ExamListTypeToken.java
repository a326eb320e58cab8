/*
 * A Gson TypeToken subclass that captures the generic type List<ExamEntity>, so a JSON array can
 * be deserialized into that element type.
 */
package net.ralrivel.project.megrez.function.study;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.ralrivel.project.megrez.entity.ExamEntity;

class ExamListTypeToken extends TypeToken<List<ExamEntity>> {
    final ActivityStudyDetail detailActivity;

    ExamListTypeToken(ActivityStudyDetail activity) {
        this.detailActivity = activity;
    }
}
