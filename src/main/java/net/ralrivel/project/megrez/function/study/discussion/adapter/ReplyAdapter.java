/*
 * Backs the nested reply list inside a comment row. Each row shows the reply time and one line of
 * text built from a formatted string resource holding the replier's name and the reply content.
 * The part up to the first full-width colon is coloured. Views are found once per inflated row and
 * kept in a ReplyItemViewHolder set as the row's tag.
 */
package net.ralrivel.project.megrez.function.study.discussion.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.entity.DiscussionDetailReplyEntity;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrezlib.utils.DateUtils;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;

/**
 * 讨论栏目对应回复适配器
 */
class ReplyAdapter extends BaseAdapter{

    private Context context;
    /**
     * The list belongs to one comment and is read directly; null gives zero rows.
     */
    private List<DiscussionDetailReplyEntity> replies;

    public ReplyAdapter(Context context, List<DiscussionDetailReplyEntity> replies){
        this.context = context;
        this.replies = replies;
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyItemViewHolder holder = null;
        // A new row is inflated with the parent for its layout params but not attached, because
        // the list adds it itself.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .study_discussion_comment_reply_list_item, parent, false);
            holder = new ReplyItemViewHolder(this);
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.study_discussion_comment_reply_list_item_container);
            holder.nameContentView = (TextView) convertView.findViewById(R.id.study_discussion_comment_reply_list_item_name_content);
            holder.replyTimeView = (TextView) convertView.findViewById(R.id.study_discussion_comment_reply_list_item_reply_time);
            convertView.setTag(holder);
        }else{
            holder = (ReplyItemViewHolder) convertView.getTag();
        }
        DiscussionDetailReplyEntity e = replies.get(position);
        String replyTime = DateUtils.formatDate(
                e.getReplyTime());
        holder.replyTimeView.setText(replyTime);
        HtmlImageGetter rt = new HtmlImageGetter(context);
        rt.setTextView(holder.nameContentView);
        // The HTML is parsed and then turned into plain text, so spans such as styling or images
        // in the reply are not kept in this row.
        String replyContent = ImageUrlHelper.getInstance().fromHtml(e.getReplyContent(), rt, null).toString();
        // The name and the plain reply text are placed into the resource pattern; the colouring
        // below depends on a full-width colon in the result.
        String rawText = String.format(context.getString(R.string.study_discussion_comment_reply_list_item_name_content), e.getChineseName
                (), replyContent);
        // The builder holds the formatted text so that a span can colour just part of it.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(rawText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_4c98cf));
        // The colour runs from the start through the first full-width colon "：", so with "ab：cd"
        // the index is 2 and the span covers 0 to 3. Because the first colon is used, a colon
        // inside the content does not carry the colour into it.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, rawText.indexOf("：") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.nameContentView.setText(spannableStringBuilder);
        return convertView;
    }
}
