/*
 * Binds discussion reply entities to RecyclerView rows. The framework hooks pass straight to
 * createReplyViewHolder and bindReplyViewHolder, which inflate a row into a ReplyViewHolder and
 * fill its name, HTML content, identity icon, date and avatar. setReplies swaps the whole list,
 * and addReplies appends a page to the list already held; both redraw every row. Each row's delete
 * button reports its bound index to a ReplyDeleteListener when one is held.
 */
package net.ralrivel.project.megrez.function.study.discussion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.DiscussionReplyEntity;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.utils.DateUtils;
import net.ralrivel.project.megrezlib.utils.StringUtils2;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;
import net.ralrivel.project.megrezlib.widget.ImageLoader;

/**
 * 讨论文章回复内容列表适配器
 */
public class ReplyRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context context;
    /**
     * Must not be null once rows are counted, since getItemCount reads its size directly.
     */
    private List<DiscussionReplyEntity> replies;
    private ReplyDeleteListener clickListener;

    public ReplyRecyclerAdapter(Context context, List<DiscussionReplyEntity> replies){
        this.context = context;
        this.replies = replies;
    }

    public ReplyViewHolder createReplyViewHolder(ViewGroup parent, int viewType){
        // Rows are inflated against the parent for layout params but not attached; the
        // RecyclerView attaches them.
        View item = LayoutInflater.from(context).inflate(R.layout.study_discussion_reply_list_item, parent, false);
        return new ReplyViewHolder(this,item);
    }

    public void setReplies(List<DiscussionReplyEntity> replies){
        this.replies = replies;
        notifyDataSetChanged();
    }

    /**
     * Adds a further page of replies below the rows shown.
     */
    public void addReplies(List<DiscussionReplyEntity> more){
        // The new page is added to the list already held, so the list given earlier by the caller
        // is changed too.
        replies.addAll(more);
        notifyDataSetChanged();
    }

    public void bindReplyViewHolder(ReplyViewHolder holder, int position){
        DiscussionReplyEntity reply = replies.get(position);
        holder.nameView.setText(reply.getChineseName());
        HtmlImageGetter rt = new HtmlImageGetter(context);
        rt.setTextView(holder.contentView);
        holder.contentView.setText(ImageUrlHelper.getInstance().fromHtml(reply.getReplyContent(), rt, null));
        // Service identity 1 hides the icon. Any other identity shows it again.
        if(reply.getServiceIdentity() == 1){
            holder.identityView.setVisibility(View.GONE);
        } else {
            holder.identityView.setVisibility(View.VISIBLE);
        }
        Log.e("角色", "" + reply.getServiceIdentity());
        holder.dateView.setText(DateUtils.formatDate(reply.getReplyTime()));
        // The index is set on each bind, so onClick reads the position this holder was last bound
        // to.
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(this);
        if(StringUtils2.isNotEmpty(reply.getImagePath())) {
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), reply.getImagePath(), holder.avatarView, context.getResources().getDrawable(R.mipmap.default_avatar), new ReplyAvatarCallback(this));
        } else {
            holder.avatarView.setImageResource(R.mipmap.default_avatar);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReplyViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReplyViewHolder((ReplyViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // Only the delete button registers this listener, and its tag is an Integer set at bind
        // time.
        int position = (Integer) v.getTag();
        int viewId = v.getId();
        if(viewId == R.id.study_discussion_reply_list_item_delete_btn){
            if(clickListener != null){
                clickListener.onDelete(position);
            }
        }
    }
}
