package net.ralrivel.project.megrez.dictionary;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The entries of the main screen's home page: each opens one screen. Which entries a user gets
 * follows OrgProvider.getHomeMenus() (role and school).
 */
public enum HomeMenuEnum {
    ;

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
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList());
    }

    public static List<HomeMenuEnum> getNonStudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList());
    }

    public static List<HomeMenuEnum> getBjApp5StudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList());
    }

    public static List<HomeMenuEnum> getQingheStudentMenus() {
        return new ArrayList<HomeMenuEnum>(Arrays.<HomeMenuEnum>asList());
    }
}
