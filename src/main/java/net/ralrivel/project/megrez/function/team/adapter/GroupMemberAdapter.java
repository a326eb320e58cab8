/*
 * Feeds the study group ListView a flat list that mixes header and member rows. getItemViewType
 * separates them so recycling reuses each layout only for its own kind. Because isEnabled is false
 * for every row, clicks come only from the listener each member row gets in getView. That listener
 * is the one set through setOnItemClickListener, and it finds the member by the row's position
 * tag.
 */
package net.ralrivel.project.megrez.function.team.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.ShowTypeEnum;
import net.ralrivel.project.megrez.entity.StudyGroupDetailUserEntity;
import net.ralrivel.project.megrez.function.team.ActivityGroupDetail;

/**
 * The study group's flat list: Tag rows (a count header) and member rows. Teachers (Manager rows)
 * are shown but not clickable; a student row's click goes to the listener with the row's position
 * as its tag.
 */
public class GroupMemberAdapter extends BaseAdapter {
    private final ActivityGroupDetail activity;
    private final List<StudyGroupDetailUserEntity> members;
    /**
     * Read at bind time, so rows bound before setOnItemClickListener is called keep a null
     * listener until rebound.
     */
    private View.OnClickListener listener;

    public GroupMemberAdapter(ActivityGroupDetail activity, List<StudyGroupDetailUserEntity> members) {
        this.activity = activity;
        this.members = members;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public StudyGroupDetailUserEntity getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep a tag row's TextView from being recycled as a member row, and the
        // reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Tag rows are type 0 and every other show type is type 1; getView branches on this same
        // value.
        return members.get(position).getShowType() == ShowTypeEnum.Tag.getValue() ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // False for every row, so ListView's own item click and selection never fire; member rows
        // handle clicks themselves.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudyGroupDetailUserEntity member = members.get(position);
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                // The tag layout's root view is a TextView, so the header text (carried in
                // realName) goes directly on it.
                convertView = LayoutInflater.from(activity).inflate(R.layout.member_list_tag, parent, false);
            }
            ((TextView) convertView).setText(member.getRealName());
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.member_list_item, parent, false);
        }
        MemberRows.bind(convertView, member.getAvatar(), member.getRealName());
        // GroupItemClickListener reads this tag to find the member through the adapter.
        convertView.setTag(position);
        // Manager rows stay unclickable. The listener and the clickable flag are both set on every
        // bind so a recycled view drops its earlier state. setClickable comes last because setting
        // a non-null listener makes a view clickable.
        boolean clickable = member.getShowType() != ShowTypeEnum.Manager.getValue();
        convertView.setOnClickListener(clickable ? listener : null);
        convertView.setClickable(clickable);
        return convertView;
    }
}
