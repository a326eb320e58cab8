/*
 * Lists every NoticeSignReadEntity as an avatar-and-name row, with no cap and no "more" entry.
 * getView reuses the SignReadMoreViewHolder kept in the row's tag and stores the position on the
 * container. It then loads the avatar from the file server URL plus the ImageUrlHelper path, or
 * shows default_avatar when the entity has none. Taps on a container are turned back into a
 * position and passed to onContactClick of the ContactClickListener.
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
 * 签阅人员列表（查看全部）
 */
public class NoticeSignReadMoreAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<NoticeSignReadEntity> signReadMoreList;

    /**
     * May be null, in which case taps are ignored.
     */
    private ContactClickListener listener;


    public NoticeSignReadMoreAdapter(Context context, List<NoticeSignReadEntity> signReadMoreList, ContactClickListener listener){
        this.context = context;
        this.signReadMoreList = signReadMoreList;
        this.listener = listener;
    }

    /**
     * Hands out the backing list field itself, the same one getView reads.
     */
    public List<NoticeSignReadEntity> getSignReadMoreList(){
        return this.signReadMoreList;
    }

    @Override
    public int getCount() {
        return this.signReadMoreList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.signReadMoreList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeSignReadEntity entity = this.signReadMoreList.get(position);
        SignReadMoreViewHolder holder;
        // A convert view lacking a holder tag is treated as new and inflated again.
        if(convertView == null || (SignReadMoreViewHolder)convertView.getTag() == null){
            holder = new SignReadMoreViewHolder(this);
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.notice_sign_read_more_list_item, null);
            holder.container = (LinearLayout)convertView.findViewById(R.id.notice_sign_read_more_list_item_container);
            holder.headerImg = (ImageView)convertView.findViewById(R.id.notice_sign_read_more_list_item_header_img);
            holder.realName = (TextView)convertView.findViewById(R.id.notice_sign_read_more_list_item_real_name);
            convertView.setTag(holder);
        }else{
            holder = (SignReadMoreViewHolder)convertView.getTag();
        }
        // The listener and position tag are set on each bind because rows are recycled across
        // positions.
        holder.container.setOnClickListener(this);
        holder.container.setTag(position);
        if(StringUtils2.isNotEmpty(entity.getAvatar())){
            String imgUrl = AppConfig.getInstance().getFileServerUrl() + ImageUrlHelper.getInstance().getImagePath(entity.getAvatar());
            // SignReadMoreImageCallback compares the loaded URL against this tag. Without it, a
            // late load for a recycled row would paint another person's avatar.
            holder.headerImg.setTag(imgUrl);
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), imgUrl, holder.headerImg, context.getResources().getDrawable(R.mipmap.default_avatar), new SignReadMoreImageCallback(this));
        }else{
            // A null tag makes any earlier pending load for this view skip it.
            holder.headerImg.setTag(null);
            holder.headerImg.setImageResource(R.mipmap.default_avatar);
        }
        holder.realName.setText(entity.getRealName());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer)v.getTag();
        int id = v.getId();
        if(id == R.id.notice_sign_read_more_list_item_container) {
            if(listener != null) {
                listener.onContactClick(position);
            }
        }
    }
}
