/*
 * Shows a list of courses, each row holding a nested ListView of that course's cached videos
 * served by a CourseCacheItemAdapter. Every bind builds a fresh inner adapter wired to a
 * CourseCacheCheckListener over the same video list. A checkbox toggle inside a row then flips the
 * video's checked flag, updates this adapter's selectedItems and refreshes the whole outer list.
 * The selectMode and locked flags are handed down to each inner adapter on bind, so setSelectMode
 * takes effect through the refresh it triggers.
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
import net.ralrivel.project.megrez.entity.CourseCacheEntity;
import net.ralrivel.project.megrez.entity.CourseEntity;

public class CourseCacheAdapter extends BaseAdapter implements View.OnClickListener{

    private AdapterView.OnItemClickListener itemClickListener;

    private Context context;
    private List<CourseEntity> courseList;
    private ListView listView;


    private CourseCacheItemAdapter cacheAdapter;

    //为false时处于选择模式
    private boolean selectMode = true;
    /**
     * Handed to every inner adapter as its readOnly flag, which turns off playing, re-downloading
     * and the downloading notice on tap.
     */
    private Boolean locked = false;

    //选中的项目所对应的实体
    ArrayList<CourseCacheEntity> selectedItems = new ArrayList<>();

    public CourseCacheAdapter(Context context, List<CourseEntity> courseList, ListView listView, boolean selectMode) {
        this.context = context;
        this.courseList = courseList;
        this.listView = listView;
        this.selectMode = selectMode;
    }

    /**
     * Only empties the list; the checked flags on the entities stay as they are and no refresh is
     * requested.
     */
    public void clearSelection() {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        getSelectedItems().clear();
    }

    public void setSelectMode(Boolean mode) {
        selectMode = mode;
        notifyDataSetChanged();
    }

    public void setCourses(List<CourseEntity> courseList) {
        this.courseList = courseList;
        notifyDataSetChanged();
    }

    public List<CourseEntity> getCourses() {
        return courseList;
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<CourseCacheEntity> getSelectedItems() {
        return selectedItems;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseCacheHolder holder;
        CourseEntity entity = courseList.get(position);
        // A recycled row is reused only when it carries a holder tag; otherwise a new row is
        // inflated and its two views are looked up once.
        if (convertView != null && (CourseCacheHolder)convertView.getTag() != null) {
            holder = (CourseCacheHolder)convertView.getTag();
        }else {
            holder = new CourseCacheHolder();
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.course_cache, null);
            holder.courseNameTxt = (TextView)convertView.findViewById(R.id.course_cache_name_txt);
            holder.videoListView = (ListView)convertView.findViewById(R.id.video_name_lv);
            convertView.setTag(holder);
        }
        List<CourseCacheEntity> entities = entity.getKnowledgeList();
        // A new inner adapter and check listener are built on every bind, so this field holds only
        // the one for the most recently bound row.
        cacheAdapter = new CourseCacheItemAdapter(context, entities, holder.videoListView, selectMode, new CourseCacheCheckListener(this, entities), locked);
        holder.videoListView.setAdapter(cacheAdapter);
        holder.courseNameTxt.setText(entity.getCourseName());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view's tag to be an Integer position; the event is passed on with a
        // null parent and an id of 0, and nothing happens without a listener.
        int position = (Integer) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, v, position, 0);
        }
    }
}
