/*
 * Binds grade-query entries to rows showing a course name and its grades, reusing recycled rows
 * through a QueryCourseHolder tag. The list must not be null, since getCount reads its size
 * directly. Clicks on views tagged with a position are forwarded to itemClickListener when one is
 * set.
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

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.QueryCourseEntity;

public class QueryCourseAdapter extends BaseAdapter implements View.OnClickListener  {

    private Context context;
    private List<QueryCourseEntity> courses;
    private ListView listView;

    private AdapterView.OnItemClickListener itemClickListener;

    public QueryCourseAdapter(Context context, List<QueryCourseEntity> courses, ListView listView) {
        this.context = context;
        this.courses = courses;
        this.listView = listView;
    }


    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueryCourseHolder holder;
        QueryCourseEntity entity = courses.get(position);
        // Reuse requires a holder tag; a row without one is inflated again and its two text views
        // looked up.
        if (convertView != null && (QueryCourseHolder)convertView.getTag() != null) {
            holder = (QueryCourseHolder)convertView.getTag();
        }else {
            holder = new QueryCourseHolder();
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_grade_query_item, null);
            holder.courseNameTxt = (TextView)convertView.findViewById(R.id.course_name_txt);
            holder.gradesTxt = (TextView)convertView.findViewById(R.id.course_grades_txt);
            convertView.setTag(holder);
        }
        // Both texts are set on every bind, so a recycled row does not keep the values of its
        // previous position.
        holder.gradesTxt.setText(entity.getGrades());
        holder.courseNameTxt.setText(entity.getCourse());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be an Integer position; the event goes on with a null parent and id
        // 0.
        int position = (Integer) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(null, v, position, 0);
            }
    }
}
