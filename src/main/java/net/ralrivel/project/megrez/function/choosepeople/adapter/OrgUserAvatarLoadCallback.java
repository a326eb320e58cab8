package net.ralrivel.project.megrez.function.choosepeople.adapter;

/**
 * The avatar callback of an OrgUsersAdapter row: does what AvatarLoadCallback does (while the
 * view's tag still equals the URL, the loaded avatar, or the default one when it failed).
 */
class OrgUserAvatarLoadCallback extends AvatarLoadCallback {

    OrgUserAvatarLoadCallback(OrgUsersAdapter adapter) {
        super(null);
    }
}
