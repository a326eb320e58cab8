package net.ralrivel.project.megrez.function.team;

import android.content.Intent;
import android.view.View;

/**
 * A study-group member row: opens the member's profile. The row's tag is its position.
 */
class GroupItemClickListener implements View.OnClickListener {
    final GroupDetailHandler handler;

    GroupItemClickListener(GroupDetailHandler inst) {
        handler = inst;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Intent intent = new Intent(handler.activity, ActivityContactDetail.class);
        intent.putExtra("username", handler.activity.memberAdapter.getItem(position).getUsername());
        handler.activity.startActivity(intent);
    }
}
