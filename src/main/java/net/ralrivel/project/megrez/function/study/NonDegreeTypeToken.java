/*
 * Gson type token that captures List<NonDegreeTrainIdEntity>, so its getType() keeps the element
 * type that erasure would otherwise drop.
 */
package net.ralrivel.project.megrez.function.study;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.ralrivel.project.megrez.entity.NonDegreeTrainIdEntity;

class NonDegreeTypeToken extends TypeToken<List<NonDegreeTrainIdEntity>> {
    final NonDegreeActivity activity;

    NonDegreeTypeToken(NonDegreeActivity activity) {
        this.activity = activity;
    }
}
