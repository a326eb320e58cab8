/*
 * Binds one course's cached video entries to rows showing name, size, download status and a
 * checkbox, and handles taps on a row. In selection mode (selectMode false) a tap toggles the
 * entry in a local list and reports it to the CheckChangeListener, which flips the entity's
 * checked flag. Otherwise a tap plays a finished video, offers to re-download a failed one or
 * notes one still downloading. Re-downloading goes through downloadCourse, which shows a
 * network-dependent ConfirmDialog2 whose buttons hold a DownloadConfirmListener and a
 * CancelListener; the confirm listener calls addToStudyList and reads the id fields this class set
 * on the tap.
 */
package net.ralrivel.project.megrez.function.educational.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.CourseCacheEntity;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.function.study.ActivityStudyDetail;
import net.ralrivel.project.megrez.global.DownloadQueue;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.util.NetworkUtils;
import net.ralrivel.project.megrezlib.widget.dialog.ConfirmDialog2;

public class CourseCacheItemAdapter extends BaseAdapter implements View.OnClickListener {


    //为false时处于选择模式
    private boolean selectMode = true;

    //选中的项目所对应的实体
    private ArrayList<CourseCacheEntity> selectedEntities = new ArrayList<>();
    private List<CourseCacheEntity> pendingEntities = new ArrayList<>();

    Context context;
    private ListView listView;
    private List<CourseCacheEntity> entities;
    private CheckChangeListener checkListener;
    private boolean readOnly;

    public CourseCacheItemAdapter(Context context, List<CourseCacheEntity> entities,
                                  ListView listView, boolean selectMode,
                                  CheckChangeListener listener, boolean readOnly) {
        this.context = context;
        this.entities = entities;
        this.listView = listView;
        this.selectMode = selectMode;
        this.checkListener = listener;
        this.readOnly = readOnly;
    }

    @Override
    public int getCount() {
        return entities.size();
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
        CacheItemHolder holder;
        CourseCacheEntity entity = entities.get(position);
        if (convertView != null && (CacheItemHolder)convertView.getTag() != null) {
            holder = (CacheItemHolder)convertView.getTag();
        }else {
            holder = new CacheItemHolder();
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.course_cache_item, null);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.course_cache_lin);
            holder.nameTxt = (TextView)convertView.findViewById(R.id.video_cache_item_txt);
            holder.sizeTxt = (TextView)convertView.findViewById(R.id.video_size_txt);
            holder.statusTxt = (TextView)convertView.findViewById(R.id.finish_du_txt);
            holder.statusImg = (ImageView)convertView.findViewById(R.id.finish_du_img);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.course_cache_cb);
            convertView.setTag(holder);
        }
        // Tags the row container with its position so onClick can find the entity; the tag is
        // reset on each bind because rows are recycled.
        holder.layout.setTag(position);
        holder.statusImg.setTag(position);
        holder.layout.setOnClickListener(this);
        holder.nameTxt.setText(entity.getVideoName());
        int state = entity.getCacheState();
        // Waiting, Downloading, Paused and Succeed show the size followed by "/" and the enum's label.
        if (state == DownloadStateEnum.Waiting.getValue() || state == DownloadStateEnum.Downloading.getValue() || state == DownloadStateEnum.Paused.getValue() || state == DownloadStateEnum.Succeed.getValue()) {

            // If fromValue returns null the label stays null, and the concatenation below shows
            // "/null".
            DownloadStateEnum s = DownloadStateEnum.fromValue(state);
            String statusLabel = null;
            if (s != null) {
                statusLabel = s.getLabel();
            }
            holder.sizeTxt.setText(entity.getSize());
            holder.statusTxt.setText("/"+statusLabel);
        } else if (state == DownloadStateEnum.Failed.getValue()) {
            // A failed entry shows its size and a failure label wrapped in a colored font tag; a
            // state matching neither branch leaves the two text views as a recycled row last set
            // them.
            holder.sizeTxt.setText(Html.fromHtml("<font color='#EB6877'>"+entity.getSize()));
            holder.statusTxt.setText(Html.fromHtml("<font color='#EB6877'>/</font><font color='#EB6877'>"+"下载失败"));
        }

        // Only Succeed, Failed and Paused set an icon, and Waiting and Downloading clear it; any
        // other state keeps the icon of a recycled row.
        if (state == DownloadStateEnum.Succeed.getValue()) {
            holder.statusImg.setBackgroundResource(R.mipmap.downloadfinish);
        }
        if (state == DownloadStateEnum.Failed.getValue()) {
            holder.statusImg.setBackgroundResource(R.mipmap.downloadflase);
        }
        if (state == DownloadStateEnum.Paused.getValue()) {
            holder.statusImg.setBackgroundResource(R.mipmap.downloadpause);
        }
        if (state == DownloadStateEnum.Waiting.getValue() || state == DownloadStateEnum.Downloading.getValue()) {
            holder.statusImg.setImageDrawable(null);
            holder.statusImg.setBackgroundResource(0);
        }
        // The checkbox shows only in selection mode, and its tick comes from the entity's checked
        // flag, which the CheckChangeListener flips, not from selectedEntities.
        holder.checkBox.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        holder.checkBox.setChecked(entity.isChecked());

        return convertView;
    }

    /**
     * courseName, courseVersionId and resourceId come from the entry last tapped outside selection
     * mode; DownloadConfirmListener reads the latter two, so they must be set before
     * downloadCourse runs, as onClick does.
     */
    private String courseName;

    String courseVersionId;

    String resourceId;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the row container, tagged in getView, is handled; any view reaching here must still
        // carry an Integer tag or the unboxing fails.
        int position = (Integer) (v.getTag());
        CourseCacheEntity entity = entities.get(position);
        if (id == R.id.course_cache_lin) {
            if (!selectMode) {
                // An entry is removed only when it is both in the list and checked; in every other
                // case it is added, so the list can hold the same entry more than once.
                if (selectedEntities.contains(entity) && entity.isChecked()) {
                    selectedEntities.remove(entity);
                } else {
                    selectedEntities.add(entity);
                }
                if (checkListener != null) {
                    // The listener flips the entity's checked flag; with no listener the flag
                    // stays and the checkbox does not change on refresh.
                    checkListener.onCheckChanged(entity.getResourceId(), entity.getCourseVersionId());
                }
                notifyDataSetChanged();
            } else {
                courseName = entity.getCourseName();
                courseVersionId = entity.getCourseVersionId();
                resourceId = entity.getResourceId();
                // Opens the detail screen with both ids, the course name, the video id and
                // playType 3, only for a finished download and only when not read-only.
                if (entity.getCacheState() == DownloadStateEnum.Succeed.getValue() && !readOnly) {//进入到播放详情界面
                    Intent intent = new Intent(context, ActivityStudyDetail.class);
                    intent.putExtra("courseVersionId", courseVersionId);
                    intent.putExtra("resourceId", resourceId);
                    intent.putExtra("courseName", courseName);
                    intent.putExtra("playType", 3);
                    intent.putExtra("videoId", entity.getVideoId());
                    context.startActivity(intent);
                } else if (entity.getCacheState() == DownloadStateEnum.Failed.getValue() && !readOnly) {//重新下载
                    downloadCourse(entity);
                } else if (entity.getCacheState() == DownloadStateEnum.Downloading.getValue() && !readOnly) {
                    Toast.makeText(context, "正在下载中，请稍候！", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    private void downloadCourse(CourseCacheEntity entity) {
        // Without a network only a toast is shown; it uses the application instance rather than
        // the adapter's context.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(MegrezApplication.getInstance(), "你处在非网络环境，请检查网络连接后重试！", Toast.LENGTH_SHORT).show();
        } else {
            //wifi环境下确认后下载
            if (NetworkUtils.isWifiConnected(context)) {
                // On Wi-Fi the first button starts the download and the second cancels.
                ConfirmDialog2 dialog = new ConfirmDialog2(context, context.getResources().getString(R.string.study_download_wifi_tip), "确定", "取消");
                View.OnClickListener confirm = new DownloadConfirmListener(this, entity, dialog);
                View.OnClickListener cancel = new CancelListener(this, dialog);
                dialog.setButtonListeners(confirm, cancel);
            }

            //否则先是提示再下载
            if ((!NetworkUtils.isWifiConnected(context))
                    && NetworkUtils.isMobileConnected(context)) {
                // On mobile data the roles are reversed: the first button cancels and the second
                // starts the download. A network that is neither Wi-Fi nor mobile gets no dialog.
                ConfirmDialog2 dialog = new ConfirmDialog2(context, context.getResources().getString(R.string.study_download_tip), "暂不缓存", "继续缓存");
                View.OnClickListener confirm = new CancelListener(this, dialog);
                View.OnClickListener cancel = new DownloadConfirmListener(this, entity, dialog);
                dialog.setButtonListeners(confirm, cancel);
            }
        }
    }

    /**
     * 将缓存项转换为视频列表实体并加入下载队列
     */
    final void addToStudyList(CourseCacheEntity entity) {
        // A null entry is ignored. The video id goes into both id and videoId, and the download
        // state, m3u8 state and ts count are copied so the queued entity carries the entry's
        // current progress.
        if (entity != null) {
            StudyCourseVideoListEntity courseVideoListEntity = new StudyCourseVideoListEntity();
            courseVideoListEntity.setId(entity.getVideoId());
            courseVideoListEntity.setName(entity.getVideoName());
            courseVideoListEntity.setVideoPath(entity.getVideoPath());
            courseVideoListEntity.setVideoUrl(entity.getVideoUrl());
            courseVideoListEntity.setLocalPath(entity.getLocalPath());
            courseVideoListEntity.setCourseName(entity.getCourseName());

            courseVideoListEntity.setResourceId(entity.getResourceId());
            courseVideoListEntity.setVideoId(entity.getVideoId());
            courseVideoListEntity.setCourseVersionId(entity.getCourseVersionId());

            courseVideoListEntity.setDownloadState(entity.getDownloadState());
            courseVideoListEntity.setM3u8DownloadState(entity.getM3u8DownloadState());
            courseVideoListEntity.setTsCount(entity.getTsCount());

            DownloadQueue.getInstance().enqueue(courseVideoListEntity);
        }
    }
}
