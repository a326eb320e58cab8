/*
 * Shows a unit page's members in a RecyclerView and opens a tapped member's profile. It draws rows
 * and opens profiles through the shared MemberRows helpers, finding the tapped member by each
 * row's position tag.
 */
package net.ralrivel.project.megrez.function.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;

/**
 * The members of a unit's page; a tap opens the member's profile.
 */
public class TeamMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Context context;
    private final List<User> members;

    public TeamMemberAdapter(Context context, List<User> members) {
        this.context = context;
        // A null list becomes empty, so getItemCount returns 0 instead of throwing.
        this.members = members == null ? new ArrayList<User>() : members;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.member_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User member = members.get(position);
        MemberRows.bind(holder.itemView, member.getAvatar(), member.getRealName());
        // onClick maps the tag back to the member; the adapter itself is the listener for every
        // row.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is read at click time, so it matches the position most recently bound to this
        // row.
        MemberRows.openProfile(context, members.get((Integer) v.getTag()).getUsername());
    }
}
