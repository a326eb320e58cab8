/*
 * Binds a term's course infos to rows showing the title, a compulsory or non-compulsory icon and
 * the credits, reusing recycled rows through a PlanCourseHolder tag. A null course list counts as
 * empty. Clicks on views tagged with a position are forwarded to itemClickListener when one is
 * set.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.CourseInfoEntity;

public class PlanCourseAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<CourseInfoEntity> courseInfos;
    private ListView listView;

    private AdapterView.OnItemClickListener itemClickListener;

    public PlanCourseAdapter(Context context, List<CourseInfoEntity> courseInfos, ListView listView) {
        this.context = context;
        this.courseInfos = courseInfos;
        this.listView = listView;
    }


    @Override
    public int getCount() {
        return courseInfos == null ? 0 : courseInfos.size();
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
        PlanCourseHolder holder;
        CourseInfoEntity entity = courseInfos.get(position);
        // Reuse requires a holder tag; a row without one is inflated again and its three views
        // looked up.
        if (convertView != null && (PlanCourseHolder)convertView.getTag() != null) {
            holder = (PlanCourseHolder)convertView.getTag();
        }else {
            holder = new PlanCourseHolder();
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_test_list, null);
            holder.courseNameTxt = (TextView)convertView.findViewById(R.id.my_plan_course_txt);
            holder.compulsoryImg = (ImageView)convertView.findViewById(R.id.my_plan_compulsory_img);
            holder.creditsTxt = (TextView)convertView.findViewById(R.id.my_plan_credits_txt);
            convertView.setTag(holder);
        }
        holder.courseNameTxt.setText(entity.getTitle());
        // Type 1 picks the compulsory icon and type 2 the other; any other type keeps the icon a
        // recycled row last showed.
        if (entity.getCourseType() == 1) {
            holder.compulsoryImg.setBackgroundResource(R.mipmap.compulsory);
        } else if (entity.getCourseType() == 2) {
            holder.compulsoryImg.setBackgroundResource(R.mipmap.nocompulsory);
        }
        // String concatenation turns the credit into text whatever its type, so a credit of 3
        // becomes "3学分".
        holder.creditsTxt.setText(entity.getCredit()+"学分");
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
