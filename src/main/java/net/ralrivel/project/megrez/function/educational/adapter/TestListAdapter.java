/*
 * Lists tests, each row showing the test's date and time above a nested ListView of courses served
 * by a TestCourseAdapter. The inner courses come from buildSampleCourses, not from the test
 * entity, so every row shows the same five entries. Each bind builds a fresh course list and inner
 * adapter, then sets the inner list's height through DensityUtils.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.CourseEntity;
import net.ralrivel.project.megrez.entity.MyTestEntity;
import net.ralrivel.project.megrezlib.util.DensityUtils;

public class TestListAdapter extends BaseAdapter implements View.OnClickListener  {

    private Context context;
    private List<MyTestEntity> tests;
    private ListView listView;
    private TestCourseAdapter innerAdapter;
    private AdapterView.OnItemClickListener itemClickListener;

    public TestListAdapter(Context context, List<MyTestEntity> tests, ListView listView) {
        this.context = context;
        this.tests = tests;
        this.listView = listView;
    }


    @Override
    public int getCount() {
        return tests.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new list on each call, holding five CourseEntity objects with only content set; the
     * first two carry the same text.
     */
    private List<CourseEntity> buildSampleCourses() {
        List<CourseEntity> courses = new ArrayList<>();
        CourseEntity e = new CourseEntity();
        e.setContent("多媒体技术基础");

        courses.add(e);

        CourseEntity e2 = new CourseEntity();
        e2.setContent("多媒体技术基础");
        courses.add(e2);

        CourseEntity e3 = new CourseEntity();
        e3.setContent("钢结构设计原理");
        courses.add(e3);

        CourseEntity e4 = new CourseEntity();
        e4.setContent("邓小平理论与三个代表重要思想");
        courses.add(e4);

        CourseEntity e5 = new CourseEntity();
        e5.setContent("大学英语");
        courses.add(e5);

        return courses;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TestItemHolder holder;
        MyTestEntity entity = tests.get(position);
        if (convertView != null && (TestItemHolder)convertView.getTag() != null) {
            holder = (TestItemHolder)convertView.getTag();
        }else {
            holder = new TestItemHolder();
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_test_list_item, null);
            holder.dateTxt = (TextView)convertView.findViewById(R.id.test_time_item_tv);
            holder.timeTxt = (TextView)convertView.findViewById(R.id.time_test_tv);
            holder.innerListView = (ListView)convertView.findViewById(R.id.test_item_lv);
            convertView.setTag(holder);
        }
        List<CourseEntity> courses = buildSampleCourses();
        // The field keeps only the adapter of the most recently bound row.
        innerAdapter = new TestCourseAdapter(context, courses, holder.innerListView);
        holder.innerListView.setAdapter(innerAdapter);
        // Runs after setAdapter, so it works on the list with its new adapter attached.
        DensityUtils.setListViewHeightBasedOnChildren(holder.innerListView);
        holder.dateTxt.setText(entity.getDate());
        holder.timeTxt.setText(entity.getTime());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be an Integer position; the event goes on with a null parent and id
        // 0, and nothing happens without a listener.
        int position = (Integer) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, v, position, 0);
        }
    }
}
