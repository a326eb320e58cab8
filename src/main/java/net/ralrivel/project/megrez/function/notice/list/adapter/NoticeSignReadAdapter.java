/*
 * Lists NoticeSignReadEntity people as avatar-and-name rows. getView reuses a SignReadViewHolder
 * kept in the row's tag and stores the position on the container. It then either loads the avatar
 * through ImageLoader or shows default_avatar. SignReadImageCallback applies a loaded avatar only
 * while the view's tag still equals the requested URL. When the eighth row is also the last one,
 * it becomes a "more" entry. Row taps are passed as positions to the SignReadItemClickCallback
 * given to the constructor.
 */
package net.ralrivel.project.megrez.function.notice.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.NoticeSignReadEntity;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * 签阅人员列表
 */
public class NoticeSignReadAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<NoticeSignReadEntity> signReadList;

    /**
     * May be null; onClick then ignores taps.
     */
    private SignReadItemClickCallback listener;


    public NoticeSignReadAdapter(Context context, List<NoticeSignReadEntity> signReadList, SignReadItemClickCallback listener){
        this.context = context;
        this.signReadList = signReadList;
        this.listener = listener;
    }

    /**
     * Returns the very list the adapter draws from. Changes made to it show once the adapter is
     * notified.
     */
    public List<NoticeSignReadEntity> getSignReadList(){
        return this.signReadList;
    }

    @Override
    public int getCount() {
        return this.signReadList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.signReadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeSignReadEntity entity = this.signReadList.get(position);
        SignReadViewHolder holder;
        // A convert view with no holder tag is inflated afresh rather than reused.
        if(convertView == null || (SignReadViewHolder)convertView.getTag() == null){
            holder = new SignReadViewHolder(this);
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notice_sign_read_list_item, null);
            holder.container = (LinearLayout)convertView.findViewById(R.id.notice_sign_read_list_item_container);
            holder.headerImg = (ImageView)convertView.findViewById(R.id.notice_sign_read_list_item_header_img);
            holder.realName = (TextView)convertView.findViewById(R.id.notice_sign_read_list_item_real_name);
            convertView.setTag(holder);
        }else{
            holder = (SignReadViewHolder)convertView.getTag();
        }
        holder.container.setOnClickListener(this);
        holder.container.setTag(position);

        // 第8项且为最后一项时显示“更多”图标
        if(position == getCount() - 1 && position == 7){
            holder.headerImg.setTag(null);
            holder.headerImg.setImageResource(R.mipmap.sign_read_more);
            holder.realName.setText("");
        }else{
            if(StringUtils2.isNotEmpty(entity.getAvatar())){
                // Avatar URL is the file server URL plus the path ImageUrlHelper returns. It is stored on
                // the view so SignReadImageCallback can tell whether the view still wants this
                // image.
                String imgUrl = AppConfig.getInstance().getFileServerUrl() + ImageUrlHelper.getInstance().getImagePath(entity.getAvatar());
                holder.headerImg.setTag(imgUrl);
                ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), imgUrl, holder.headerImg, context.getResources().getDrawable(R.mipmap.default_avatar), new SignReadImageCallback(this));
            }else{
                // With the tag set to null, SignReadImageCallback finds no match for any pending
                // load of an earlier URL and leaves this view alone.
                holder.headerImg.setTag(null);
                holder.headerImg.setImageResource(R.mipmap.default_avatar);
            }
            holder.realName.setText(entity.getRealName());
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Reads back the Integer position stored on the container in getView.
        int position = (Integer)v.getTag();
        int id = v.getId();
        if(id == R.id.notice_sign_read_list_item_container) {
            if(listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
