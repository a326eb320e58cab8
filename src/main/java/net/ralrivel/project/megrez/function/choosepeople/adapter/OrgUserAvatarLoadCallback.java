package net.ralrivel.project.megrez.function.choosepeople.adapter;

/**
 * The avatar callback of an OrgUsersAdapter row: does what AvatarLoadCallback does (loaded avatar
 * while the view's tag still equals the URL, else the default avatar).
 */
class OrgUserAvatarLoadCallback extends AvatarLoadCallback {

    OrgUserAvatarLoadCallback(OrgUsersAdapter adapter) {
        super(null);
    }
}
