package net.ralrivel.project.megrez.function.team;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.StudyGroupDetailDataEntity;
import net.ralrivel.project.megrez.entity.StudyGroupDetailUserEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.team.adapter.GroupMemberAdapter;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;

/**
 * The members of a study group (the "teamId" extra; without it the user's own group): teachers
 * first, then the students by the initial of their name.
 */
public class ActivityGroupDetail extends SubFragmentActivity {

    ListView memberListView;
    GroupMemberAdapter memberAdapter;
    private Handler handler = new GroupDetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(getString(R.string.study_group_title));
        memberListView = (ListView) findViewById(R.id.member_list);

        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userManager.getCurrentUser().getUserId());
        if (getIntent().getStringExtra("teamId") != null) {
            params.put("teamId", getIntent().getStringExtra("teamId"));
        }
        RequestHelper.request(ApiMethods.findTeamUsers, ApiPaths.TEAM_USERS_PATH, params, handler, 589847,
                StudyGroupDetailDataEntity.class);
    }

    /**
     * Gives each member the sort key of its name: the upper-case initial (of the pinyin for a
     * Chinese character), or "#" when the name starts with anything else.
     */
    List<StudyGroupDetailUserEntity> fillSortKey(List<StudyGroupDetailUserEntity> members) {
        for (StudyGroupDetailUserEntity member : members) {
            member.setSortKey(sortKey(member.getRealName()));
        }
        return members;
    }

    static String sortKey(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        char first = name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
        if (pinyin != null && pinyin.length > 0) {
            first = pinyin[0].charAt(0);
        }
        first = Character.toUpperCase(first);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
