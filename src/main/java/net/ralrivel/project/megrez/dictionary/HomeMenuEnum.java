package net.ralrivel.project.megrez.dictionary;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralrivel.project.megrez.function.chat.groupui.GroupsActivity;
import net.ralrivel.project.megrez.function.study.ExamArrangeActivity;
import net.ralrivel.project.megrez.function.study.ExamQueryActivity;
import net.ralrivel.project.megrez.function.team.ActivityDepartment;
import net.ralrivel.project.megrez.function.team.ActivityGroupDetail;
import net.ralrivel.project.megrez.function.team.ActivityTeamDetail;
import net.ralrivel.project.megrez.function.team.ContactActivity;

/**
 * The entries of the main screen's home page: each opens one screen. Which entries a user gets
 * follows OrgProvider.getHomeMenus() (role and school).
 */
public enum HomeMenuEnum {
    // issue 9: exam arrangements and results
    EXAM_ARRANGE("考试安排", ExamArrangeActivity.class),
    EXAM_QUERY("成绩查询", ExamQueryActivity.class),
    // issue 13: members (students see their study group; the org tree and the department are for
    // the other roles, as ChoosePeopleActivity hides the org for students), phone book, group chats
    STUDY_GROUP("我的班级", ActivityGroupDetail.class),
    TEAM_DETAIL("班级教研室", ActivityTeamDetail.class),
    DEPARTMENT("本部门", ActivityDepartment.class),
    CONTACTS("通讯录", ContactActivity.class),
    GROUP_CHAT("群聊", GroupsActivity.class);

    private final String label;
    private final Class<? extends Activity> target;

    HomeMenuEnum(String label, Class<? extends Activity> target) {
        this.label = label;
        this.target = target;
    }

    public String getLabel() {
        return label;
    }

    public Class<? extends Activity> getTarget() {
        return target;
    }

    public static List<HomeMenuEnum> getStudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(EXAM_ARRANGE, EXAM_QUERY, STUDY_GROUP, CONTACTS, GROUP_CHAT));
    }

    public static List<HomeMenuEnum> getNonStudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(TEAM_DETAIL, DEPARTMENT, CONTACTS, GROUP_CHAT));
    }

    public static List<HomeMenuEnum> getBjApp5StudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(EXAM_ARRANGE, EXAM_QUERY, STUDY_GROUP, CONTACTS, GROUP_CHAT));
    }

    public static List<HomeMenuEnum> getQingheStudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(EXAM_ARRANGE, EXAM_QUERY, STUDY_GROUP, CONTACTS, GROUP_CHAT));
    }
}
