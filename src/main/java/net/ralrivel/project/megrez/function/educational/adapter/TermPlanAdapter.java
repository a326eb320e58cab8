/*
 * Lists terms, each row holding a nested ListView of that term's courses driven by a new
 * PlanCourseAdapter on every bind. After the adapter is attached, the inner list's height is set
 * by fitListHeight and then by DensityUtils.setListViewHeightBasedOnChildren on the same list. The
 * term name is shown inside a fixed prefix and suffix.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.TermCourseListEntity;
import net.ralrivel.project.megrezlib.util.DensityUtils;

public class TermPlanAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<TermCourseListEntity> terms;
    private ListView listView;
    private PlanCourseAdapter courseAdapter;

    private AdapterView.OnItemClickListener itemClickListener;

    public TermPlanAdapter(Context context, List<TermCourseListEntity> terms, ListView listView) {
        this.context = context;
        this.terms = terms;
        this.listView = listView;
    }


    /**
     * 按照第二个listview的Item个数增加第二个listView的高度
     */
    public void fitListHeight(ListView listView){
        // Returns without change when the list has no adapter yet, so it must run after
        // setAdapter.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++){

            // Each item is built fresh with no recycled view and measured with unspecified size (0
            // is MeasureSpec.UNSPECIFIED), so its natural height is used.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 3 items of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px. The cast below
        // requires the layout params to be MarginLayoutParams, and the margins are raw pixels.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ((ViewGroup.MarginLayoutParams)params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return terms.size();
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
        TermPlanHolder holder;
        TermCourseListEntity entity = terms.get(position);
        if (convertView != null && (TermPlanHolder)convertView.getTag() != null) {
            holder = (TermPlanHolder)convertView.getTag();
        }else {
            holder = new TermPlanHolder();
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.my_plan_list, null);
            holder.semesterTxt = (TextView)convertView.findViewById(R.id.my_plan_semester_txt);
            holder.courseListView = (ListView)convertView.findViewById(R.id.my_plan_course_lv);
            convertView.setTag(holder);
        }
        PlanCourseAdapter planAdapter = new PlanCourseAdapter(context, entity.getCourseInfoList(), holder.courseListView);
        // The field keeps only the adapter of the most recently bound row.
        courseAdapter = planAdapter;
        holder.courseListView.setAdapter(planAdapter);
        fitListHeight(holder.courseListView);
        DensityUtils.setListViewHeightBasedOnChildren(holder.courseListView);
        holder.semesterTxt.setText("第" + entity.getTermName() +"学期");
        return convertView;
    }


    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, v, position, 0);
        }
    }
}
