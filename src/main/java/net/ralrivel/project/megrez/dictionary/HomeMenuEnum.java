/*
 * Binds each home-page entry to its Chinese label and the Activity class it opens, and builds the
 * entry lists for each audience. The four static methods each return a new modifiable list in the
 * order written here. The student lists carry exam, thesis, course, playback, cache and class
 * entries. The non-student list drops all of those and adds notice release, teaching team and
 * department instead.
 */
package net.ralrivel.project.megrez.dictionary;

import android.app.Activity;

import net.ralrivel.project.megrez.function.educational.CourseCacheActivity;
import net.ralrivel.project.megrez.function.educational.MyActivity;
import net.ralrivel.project.megrez.function.educational.PlayHistoryActivity;
import net.ralrivel.project.megrez.function.study.NonDegreeActivity;
import net.ralrivel.project.megrez.function.study.StudyCourseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralrivel.project.megrez.function.chat.groupui.GroupsActivity;
import net.ralrivel.project.megrez.function.study.ExamArrangeActivity;
import net.ralrivel.project.megrez.function.study.ExamQueryActivity;
import net.ralrivel.project.megrez.function.exam.MyExamActivity;
import net.ralrivel.project.megrez.function.exam.MySubscribeActivity;
import net.ralrivel.project.megrez.function.notice.release.NoticeReleaseActivity;
import net.ralrivel.project.megrez.function.team.ActivityDepartment;
import net.ralrivel.project.megrez.function.team.ActivityGroupDetail;
import net.ralrivel.project.megrez.function.team.ActivityTeamDetail;
import net.ralrivel.project.megrez.function.team.ContactActivity;
import net.ralrivel.project.megrez.function.thesis.ThesisActivity;

/**
 * The entries of the main screen's home page: each opens one screen. Which entries a user gets
 * follows OrgProvider.getHomeMenus() (role and school).
 */
public enum HomeMenuEnum {
    // exam arrangements and results
    EXAM_ARRANGE("考试安排", ExamArrangeActivity.class),
    EXAM_QUERY("成绩查询", ExamQueryActivity.class),
    // exam subscriptions, exam rooms and thesis choices
    EXAM_SUBSCRIBE("考试预约", MySubscribeActivity.class),
    MY_EXAM("我的考场", MyExamActivity.class),
    THESIS("毕业论文", ThesisActivity.class),
    STUDY_COURSE("我的课程", StudyCourseActivity.class),
    /**
     * Appears only in the getBjApp5StudentMenus list, in the slot where the other student lists
     * have STUDY_COURSE.
     */
    NON_DEGREE("非学历培训", NonDegreeActivity.class),
    PLAY_HISTORY("播放历史", PlayHistoryActivity.class),
    COURSE_CACHE("课程缓存", CourseCacheActivity.class),
    // members (students see their study group; the org tree and the department are for
    // the other roles, as ChoosePeopleActivity hides the org for students), phone book, group chats
    STUDY_GROUP("我的班级", ActivityGroupDetail.class),
    /**
     * TEAM_DETAIL and DEPARTMENT appear only in getNonStudentMenus, while STUDY_GROUP appears only
     * in the student lists.
     */
    TEAM_DETAIL("班级教研室", ActivityTeamDetail.class),
    DEPARTMENT("本部门", ActivityDepartment.class),
    CONTACTS("通讯录", ContactActivity.class),
    GROUP_CHAT("群聊", GroupsActivity.class),
    NOTICE_RELEASE("发通知", NoticeReleaseActivity.class), // a new notice
    MY("我的", MyActivity.class); // the personal page

    private final String label;
    /**
     * Stored as a Class bounded to Activity, so only screen classes can be given as targets.
     */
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

    /**
     * Twelve entries, from EXAM_ARRANGE to MY; getQingheStudentMenus returns the same twelve in
     * the same order.
     */
    public static List<HomeMenuEnum> getStudentMenus() {
        // Copying the fixed-size Arrays.asList view into a new ArrayList gives each caller its own
        // resizable list, so removing an entry for one screen leaves later calls unchanged.
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(EXAM_ARRANGE, EXAM_QUERY, EXAM_SUBSCRIBE, MY_EXAM, THESIS, STUDY_COURSE, PLAY_HISTORY, COURSE_CACHE, STUDY_GROUP, CONTACTS, GROUP_CHAT, MY));
    }

    public static List<HomeMenuEnum> getNonStudentMenus() {
        // Six entries led by NOTICE_RELEASE; no exam, thesis, course, playback or cache entry
        // appears.
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(NOTICE_RELEASE, TEAM_DETAIL, DEPARTMENT, CONTACTS, GROUP_CHAT, MY));
    }

    public static List<HomeMenuEnum> getBjApp5StudentMenus() {
        // Same twelve as getStudentMenus, except that NON_DEGREE replaces STUDY_COURSE in sixth
        // place.
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(EXAM_ARRANGE, EXAM_QUERY, EXAM_SUBSCRIBE, MY_EXAM, THESIS, NON_DEGREE, PLAY_HISTORY, COURSE_CACHE, STUDY_GROUP, CONTACTS, GROUP_CHAT, MY));
    }

    public static List<HomeMenuEnum> getQingheStudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(EXAM_ARRANGE, EXAM_QUERY, EXAM_SUBSCRIBE, MY_EXAM, THESIS, STUDY_COURSE, PLAY_HISTORY, COURSE_CACHE, STUDY_GROUP, CONTACTS, GROUP_CHAT, MY));
    }
}
