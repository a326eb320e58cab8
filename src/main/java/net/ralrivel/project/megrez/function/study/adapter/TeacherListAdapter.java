/*
 * Lists teachers with name, summary and avatar. getView reuses row views through a TeacherHolder
 * kept in each view's tag and passes the avatar path to loadAvatar. loadAvatar is a static helper,
 * callable without an adapter, that loads the image with Picasso or falls back to the bundled
 * default picture.
 */
package net.ralrivel.project.megrez.function.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.StudyCourseTeacherListEntity;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;

/**
 * 主要讲授老师介绍
 */
public class TeacherListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null: getCount calls size on it directly.
     */
    private List<StudyCourseTeacherListEntity> teachers;

    public TeacherListAdapter(Context context, List<StudyCourseTeacherListEntity> teachers) {
        this.context = context;
        this.teachers = teachers;
    }

    /**
     * When StringUtils2.isNotEmpty accepts the path, Picasso loads it with the default avatar as a
     * placeholder; otherwise the default avatar itself is loaded, so the view is given an image in
     * both cases.
     */
    public static void loadAvatar(Context context, String avatar, ImageView avatarView) {
        if (StringUtils2.isNotEmpty(avatar)) {
            Picasso.with(context).load(avatar)
                    .placeholder(R.mipmap.default_avatar).into(avatarView);
        } else {
            Picasso.with(context).load(R.mipmap.default_avatar)
                    .into(avatarView);
        }
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudyCourseTeacherListEntity item = teachers.get(position);
        TeacherHolder holder;
        // A recycled row with a TeacherHolder in its tag is reused; otherwise the layout is
        // inflated and its three views are looked up once.
        if (convertView != null && (TeacherHolder) convertView.getTag() != null) {
            holder = (TeacherHolder) convertView.getTag();
        } else {
            holder = new TeacherHolder(this);
            // 为convertView绑定布局资源
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.study_sub_introduce_item, null);
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.iv_teacher_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_techer_name);
            holder.summaryView = (TextView) convertView.findViewById(R.id.teacher_content_txt);
            // 绑定数据项
            convertView.setTag(holder);
        }

        // Name and summary are reset on every bind, so a recycled row shows only the current
        // teacher's text.
        holder.nameView.setText(item.getName());
        holder.summaryView.setText(item.getSummary());

        // 加载头像，地址为空时显示默认头像，避免复用的视图显示其他老师的头像
        String avatar = item.getImagePath();
        loadAvatar(context, avatar, holder.avatarView);

        return convertView;
    }
}
