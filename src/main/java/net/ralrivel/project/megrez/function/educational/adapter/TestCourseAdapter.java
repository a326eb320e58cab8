/*
 * Binds course entries to rows showing each entry's content text inside a clickable container.
 * Every bind tags the container with its position and gives it a new TestCourseItemClickListener
 * built with this adapter. The adapter's own onClick forwards a tagged view's position to
 * itemClickListener when one is set.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.CourseEntity;

public class TestCourseAdapter extends BaseAdapter implements View.OnClickListener  {

    Context context;
    private List<CourseEntity> courses;
    private ListView listView;

    private AdapterView.OnItemClickListener itemClickListener;

    public TestCourseAdapter(Context context, List<CourseEntity> courses, ListView listView) {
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
        TestCourseHolder holder;
        CourseEntity entity = courses.get(position);
        if (convertView != null && (TestCourseHolder)convertView.getTag() != null) {
            holder = (TestCourseHolder)convertView.getTag();
        }else {
            holder = new TestCourseHolder();
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_test_list_inner_item, null);
            holder.itemContentTxt = (TextView)convertView.findViewById(R.id.item_content_txt);
            holder.itemContentRel = (RelativeLayout)convertView.findViewById(R.id.item_content_rel);
            convertView.setTag(holder);
        }
        // The tag is reset on every bind because recycled rows carry the position of their
        // previous use.
        holder.itemContentRel.setTag(position);
        holder.itemContentRel.setOnClickListener(new TestCourseItemClickListener(this));
        holder.itemContentTxt.setText(entity.getContent());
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
