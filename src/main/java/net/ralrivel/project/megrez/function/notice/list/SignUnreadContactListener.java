/*
 * Opens the contact detail screen for a person in the unsigned or unread grid. It passes that
 * person's username, taken from the adapter at the tapped position.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.content.Intent;

import net.ralrivel.project.megrez.function.notice.list.adapter.ContactClickListener;
import net.ralrivel.project.megrez.function.team.ActivityContactDetail;

class SignUnreadContactListener implements ContactClickListener {
    final SignReadHandler2 parent;

    SignUnreadContactListener(SignReadHandler2 parent) {
        this.parent = parent;
    }

    @Override
    public void onContactClick(int position) {
        Intent intent = new Intent(parent.activity, ActivityContactDetail.class);
        // Relies on signReadAdapter having been set by SignReadHandler2, which happens only for a
        // non-empty list.
        intent.putExtra("username", parent.activity.signReadAdapter.getSignReadMoreList().get(position).getUsername());
        parent.activity.startActivity(intent);
    }
}
