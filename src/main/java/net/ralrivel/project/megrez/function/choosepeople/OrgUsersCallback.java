package net.ralrivel.project.megrez.function.choosepeople;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.ralrivel.project.megrez.entity.PeopleEntity;

/**
 * The reply type of the teachers of one unit: a list of people.
 */
class OrgUsersCallback extends TypeToken<List<PeopleEntity>> {
    final ChoosePeopleOrgUsersActivity activity;

    OrgUsersCallback(ChoosePeopleOrgUsersActivity activity) {
        this.activity = activity;
    }
}
