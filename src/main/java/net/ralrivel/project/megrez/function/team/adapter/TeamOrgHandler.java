/*
 * Receives the reply for an opened unit and fills that page's two lists. The sub-units go into a
 * new TeamAdapter that shares the outer adapter's context and pagesView, and the members go into a
 * TeamMemberAdapter. The loading dialog is dismissed for every message, whatever its code.
 */
package net.ralrivel.project.megrez.function.team.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import net.ralrivel.project.megrez.entity.StudyTeamEntity;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * Fills an opened unit's page: its sub-units and its members.
 */
class TeamOrgHandler extends Handler {
    final TeamAdapter adapter;
    final RecyclerView orgsView;
    final RecyclerView membersView;

    TeamOrgHandler(TeamAdapter adapter, RecyclerView orgsView, RecyclerView membersView) {
        this.adapter = adapter;
        this.orgsView = orgsView;
        this.membersView = membersView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialog.dismiss();
        if (msg.arg1 != 589872) {
            return;
        }
        // A non-zero arg2 marks a failure, and obj then holds the text to show instead of the
        // entity.
        if (msg.arg2 != 0) {
            Toast.makeText(adapter.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
            return;
        }
        StudyTeamEntity entity = (StudyTeamEntity) msg.obj;
        // With no sub-units the orgs list keeps whatever adapter it had, while the members list is
        // replaced on every success.
        if (entity.getOrgaList() != null) {
            orgsView.setAdapter(new TeamAdapter(adapter.context, adapter.pagesView, entity.getOrgaList()));
        }
        membersView.setAdapter(new TeamMemberAdapter(adapter.context, entity.getUserList()));
    }
}
