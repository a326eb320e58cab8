package net.ralrivel.project.megrez.dictionary;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralrivel.project.megrez.function.study.ExamArrangeActivity;
import net.ralrivel.project.megrez.function.study.ExamQueryActivity;

/**
 * The entries of the main screen's home page: each opens one screen. Which entries a user gets
 * follows OrgProvider.getHomeMenus() (role and school).
 */
public enum HomeMenuEnum {
    // issue 9: exam arrangements and results
    EXAM_ARRANGE("考试安排", ExamArrangeActivity.class),
    EXAM_QUERY("成绩查询", ExamQueryActivity.class);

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
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(EXAM_ARRANGE, EXAM_QUERY));
    }

    public static List<HomeMenuEnum> getNonStudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList());
    }

    public static List<HomeMenuEnum> getBjApp5StudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(EXAM_ARRANGE, EXAM_QUERY));
    }

    public static List<HomeMenuEnum> getQingheStudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList(EXAM_ARRANGE, EXAM_QUERY));
    }
}
