/*
 * Sets as its content the same layout that MyTeachingPlanActivity uses; it loads no data and
 * registers no listeners of its own.
 */
package net.ralrivel.project.megrez.function.educational;

import android.os.Bundle;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;

public class MyTeachingActivity extends SubFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teaching_plan);
    }
}
