/*
 * Holds the row binding and profile navigation shared by the department, study group and team
 * member lists. bind fills a member_list_item row with avatar and name. openProfile starts
 * ActivityContactDetail for a username.
 */
package net.ralrivel.project.megrez.function.team.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.function.team.ActivityContactDetail;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.util.StringUtil;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * What the member lists share: a member row (layout member_list_item) and the profile it opens.
 */
final class MemberRows {
    /**
     * Only static helpers; no instances are made.
     */
    private MemberRows() {
    }

    static void bind(View row, String avatar, String name) {
        ImageView avatarView = (ImageView) row.findViewById(R.id.member_list_item_avatar);
        // The default avatar is set first so a recycled row never shows the previous member's
        // picture, and a member with no avatar keeps it.
        avatarView.setImageResource(R.mipmap.default_avatar);
        if (StringUtil.isNotEmpty(avatar)) {
            // The full address is the configured file server URL followed by the avatar path
            // ImageUrlHelper derives from the stored avatar value.
            String url = AppConfig.getInstance().getFileServerUrl() + ImageUrlHelper.getInstance().getAvatarPath(avatar);
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), url, avatarView, null, null);
        }
        ((TextView) row.findViewById(R.id.member_list_item_name)).setText(name);
    }

    static void openProfile(Context context, String username) {
        Intent intent = new Intent(context, ActivityContactDetail.class);
        // Uses the same "username" extra key as GroupItemClickListener, which opens the same
        // screen.
        intent.putExtra("username", username);
        context.startActivity(intent);
    }
}
