/*
 * Shows a course grade table from a fixed list built in code, with no request or database read.
 * buildGradeList returns nine entries, and the first one holds the column titles "课程成绩（分）" and
 * "课程名称". The list is passed to a QueryCourseAdapter along with the ListView it is set on.
 */
package net.ralrivel.project.megrez.function.educational;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.QueryCourseEntity;
import net.ralrivel.project.megrez.function.educational.adapter.QueryCourseAdapter;

public class QueryGradesActivity extends SubFragmentActivity {

    private ListView gradesListView;

    /**
     * Must run after setContentView, because the ListView comes from activity_grade_query.
     */
    private void initViews() {
        gradesListView = (ListView) findViewById(R.id.query_grades_lv);
    }

    private void initAdapter() {
        // The adapter receives the ListView too, and is then set on that same view.
        QueryCourseAdapter adapter = new QueryCourseAdapter(this, buildGradeList(), gradesListView);
        gradesListView.setAdapter(adapter);
    }

    /**
     * Order matters: index 0 is the title row and the rest are course rows. Grades are stored as
     * strings such as "90", not numbers.
     */
    private List<QueryCourseEntity> buildGradeList() {
        List<QueryCourseEntity> list = new ArrayList<QueryCourseEntity>();
        QueryCourseEntity entity1 = new QueryCourseEntity();
        // Holds column captions rather than a course, so the adapter shows it as an ordinary first
        // row.
        entity1.setGrades("课程成绩（分）");
        entity1.setCourse("课程名称");
        list.add(entity1);
        QueryCourseEntity entity2 = new QueryCourseEntity();
        entity2.setGrades("90");
        entity2.setCourse("大学英语（1）");
        list.add(entity2);
        QueryCourseEntity entity3 = new QueryCourseEntity();
        entity3.setGrades("80");
        entity3.setCourse("高等数学");
        list.add(entity3);
        QueryCourseEntity entity4 = new QueryCourseEntity();
        entity4.setGrades("70");
        entity4.setCourse("计算机科学与技术");
        list.add(entity4);
        QueryCourseEntity entity5 = new QueryCourseEntity();
        entity5.setGrades("80");
        entity5.setCourse("土木工程");
        list.add(entity5);
        QueryCourseEntity entity6 = new QueryCourseEntity();
        entity6.setGrades("70");
        entity6.setCourse("力学原理");
        list.add(entity6);
        QueryCourseEntity entity7 = new QueryCourseEntity();
        entity7.setGrades("67");
        entity7.setCourse("钢结构");
        list.add(entity7);
        QueryCourseEntity entity8 = new QueryCourseEntity();
        entity8.setGrades("80");
        entity8.setCourse("马克思哲学");
        list.add(entity8);
        QueryCourseEntity entity9 = new QueryCourseEntity();
        entity9.setGrades("90");
        entity9.setCourse("邓小平理论与“三个代表”重要思想");
        list.add(entity9);
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setContentView(R.layout.activity_grade_query);
        setHeaderTitle("课程成绩查询");
        // Must come before initAdapter, which needs gradesListView to be set.
        initViews();
        initAdapter();
    }
}
