/*
 * Feeds a ListView with two row types from one list of comment entities. An entry with layoutType
 * 1 becomes a subject row whose HTML content is shown in a WebView. Any other entry becomes a
 * comment row with avatar, name, date, HTML text and a nested reply list. Views are recycled
 * through holders stored as view tags. Taps on a comment's reply button or container are passed as
 * the row index to the ReplyClickListener. appendComments adds a further page, and replaceComments
 * keeps only the first entry before adding new ones.
 */
package net.ralrivel.project.megrez.function.study.discussion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.BooleanEnum;
import net.ralrivel.project.megrez.entity.DiscussionDetailCommentEntity;
import net.ralrivel.project.megrez.entity.DiscussionDetailReplyEntity;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrezlib.utils.DateUtils;
import net.ralrivel.project.megrezlib.utils.StringUtils2;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;
import net.ralrivel.project.megrezlib.widget.ImageLoader;
import net.ralrivel.project.megrezlib.widget.ListViewForScrollView;
import net.ralrivel.project.megrezlib.widget.RoundedImageView;

import org.apache.commons.lang.StringUtils;

/**
 * 讨论列表适配器
 * 通过动态绑定布局实现正文内容的加载与回复内容的加载
 */
public class CommentAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    /**
     * The adapter works on this list directly; null means no rows.
     */
    private List<DiscussionDetailCommentEntity> comments;
    private ReplyClickListener clickListener;
    //视图主题
    private String subjectTitle;
    //区分视图的标志符，区分是主题视图与回复视图
    private int subjectViewType = 0;
    private int commentViewType = 1;

    private String subjectDate;

    public CommentAdapter(Context context, List<DiscussionDetailCommentEntity> comments){
        this.context = context;
        this.comments = comments;
    }

    /**
     * 设置主题的信息
     * @param subjectTitle 主题内容
     * @param subjectDate 主题日期
     */
    public void setSubjectInfo(String subjectTitle, String subjectDate){
        this.subjectTitle = subjectTitle;
        this.subjectDate = subjectDate;
    }

    /**
     * @param comments 新的要加入的主题与回复内容
     */
    public void appendComments(List<DiscussionDetailCommentEntity> comments){
        if(this.comments != null) {
            // Rows are added to the list already held, so a list passed to the constructor or an
            // earlier call is changed in place.
            this.comments.addAll(comments);
        }else{
            // With no list yet, the given list is adopted as is, and later appends go into it.
            this.comments = comments;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置评论点击回调
     * @param clickListener 回调
     */
    public void setOnCommentClickListener(ReplyClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void replaceComments(List<DiscussionDetailCommentEntity> comments){
        // The first entry is kept and the new comments follow it, so with [S, A, B] and new [C, D]
        // the rows become [S, C, D]. With no rows yet, the given list is used as is.
        if(this.comments != null && this.comments.size() >= 1){
            this.comments = this.comments.subList(0, 1);
            this.comments.addAll(comments);
        }else{
            this.comments = comments;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so they change when rows are replaced.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only layoutType 1 picks the subject type; any other value, including 0, is a comment
        // row.
        return comments.get(position).getLayoutType() == 1 ?
                subjectViewType : commentViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rt = null;
        int itemViewType = getItemViewType(position);
        DiscussionDetailCommentEntity e = comments.get(position);
        //分别load视图
        if(itemViewType == subjectViewType){
            // The row type decides which binder runs; each binder reuses convertView only when its
            // tag holds the matching holder.
            rt = bindSubjectView(convertView, e);
        }else{
            rt = bindCommentView(convertView, e, position);
        }
        return rt;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct codes returned by getItemViewType.
        return 2;
    }

    private View bindSubjectView(View converView, DiscussionDetailCommentEntity e){
        SubjectViewHolder holder = null;
        // ListView only hands back a recycled view of the same type, so an existing tag here is a
        // SubjectViewHolder.
        if(converView == null || (SubjectViewHolder) converView.getTag() == null) {
            holder = new SubjectViewHolder(this);
            converView = LayoutInflater.from(context).inflate(R.layout
                    .study_discussion_comment_list_subject_item, null);
            holder.nameView = (TextView) converView.findViewById(R.id.activity_discussion_name_tv);
            holder.dateView = (TextView) converView.findViewById(R.id.activity_discussion_date_tv);
            holder.contentWebView = (WebView) converView.findViewById(R.id.discussion_comment_list_adapter_webview);
            converView.setTag(holder);
        }else{
            holder = (SubjectViewHolder) converView.getTag();
        }
        holder.nameView.setText(String.format(context.getString(R.string.study_discussion_subject_name), e.getSubjectName()));
        String subjectDate = e.getSubjectDate();
        // A null or empty date leaves the date view's earlier text in place on a recycled row.
        if(subjectDate != null && !subjectDate.isEmpty()) {
            holder.dateView.setText(subjectDate);
        }
        // The content is converted to HTML before loading; when the result is empty, the WebView
        // keeps what it showed before.
        String subjectContent = String.valueOf(ImageUrlHelper.getInstance().toHtml(e.getSubjectContent()));
        if(!StringUtils.isEmpty(subjectContent)) {
            holder.contentWebView.loadDataWithBaseURL(null, subjectContent, "text/html", "UTF-8", null);
        }
        return converView;
    }

    private View bindCommentView(View converView, DiscussionDetailCommentEntity e, int position){
        CommentViewHolder holder = null;
        if(converView == null || (CommentViewHolder) converView.getTag() == null){
            holder = new CommentViewHolder(this);
            converView = LayoutInflater.from(context).inflate(R.layout
                    .study_discussion_comment_list_item, null);
            holder.containerLayout = (RelativeLayout) converView.findViewById(R.id.study_discussion_comment_list_item_container);
            holder.containerLayout.setTag(position);
            holder.avatarView = (RoundedImageView) converView.findViewById(R.id.study_discussion_comment_list_item_avatar);
            holder.identityView = (ImageView) converView.findViewById(R.id.study_discussion_comment_list_item_identity);
            holder.nameView = (TextView) converView.findViewById(R.id.study_discussion_comment_list_item_name);
            holder.contentView = (TextView) converView.findViewById(R.id.study_discussion_comment_list_item_content);
            holder.dateView = (TextView) converView.findViewById(R.id.study_discussion_comment_list_item_date);
            holder.editButton = (ImageButton) converView.findViewById(R.id.study_discussion_comment_list_item_edit_btn);
            holder.deleteButton = (ImageButton) converView.findViewById(R.id.study_discussion_comment_list_item_delete_btn);
            holder.replyCountView = (TextView) converView.findViewById(R.id.study_discussion_comment_list_item_reply_textview);
            holder.replyButton = (LinearLayout) converView.findViewById(R.id.study_discussion_comment_list_item_reply_btn);
            holder.replyListView = (ListViewForScrollView) converView.findViewById(R.id.study_discussion_comment_list_item_reply_rc);
            // The nested list has no divider and is not focusable, so it does not take focus from
            // the outer row.
            holder.replyListView.setDivider(null);
            holder.replyListView.setFocusable(false);
            converView.setTag(holder);
        }else{
            holder = (CommentViewHolder) converView.getTag();
        }
        // The listener and tag are set on every bind, so a recycled row reports the index of the
        // entry it now shows.
        holder.replyButton.setOnClickListener(this);
        holder.replyButton.setTag(position);
        holder.containerLayout.setOnClickListener(this);
        holder.nameView.setText(e.getChineseUserName());
        HtmlImageGetter rt = new HtmlImageGetter(context);
        rt.setTextView(holder.contentView);
        holder.contentView.setText(ImageUrlHelper.getInstance().fromHtml(e.getPostContent(), rt, null));
        String postDate = DateUtils.formatDate(e.getPostDate());
        holder.dateView.setText(postDate);
        int identity = e.getIdentity();
        // The identity icon shows only when identity equals the value of BooleanEnum.False; any
        // other value hides it.
        holder.identityView.setVisibility(identity == BooleanEnum.False.getValue() ? View.VISIBLE : View.GONE);
        String imgPath = e.getImagePath();
        if(StringUtils2.isNotEmpty(imgPath)) {
            // The default avatar drawable is passed to the loader. Without a path the default is
            // set directly, so a recycled row does not keep an earlier avatar.
            ImageLoader.getInstance().loadImage(MegrezApplication.getInstance(), imgPath,  holder.avatarView, context.getResources().getDrawable(R.mipmap.default_avatar), new CommentAvatarCallback(this));
        }else{
            holder.avatarView.setImageResource(R.mipmap.default_avatar);
        }
        //评论回复
        List<DiscussionDetailReplyEntity> replies = e.getSubPosts();
        if(replies != null && !replies.isEmpty()) {
            holder.replyListView.setVisibility(View.VISIBLE);
            // A new ReplyAdapter is made on each bind, over this comment's own reply list.
            ReplyAdapter replyAdapter = new ReplyAdapter(context, replies);
            holder.replyListView.setAdapter(replyAdapter);
            holder.replyListView.setEnabled(false);
        }else{
            // Rows without replies remove the nested list from the layout.
            holder.replyListView.setVisibility(View.GONE);
        }
        // The count shows 0 when the reply list is null or empty.
        holder.replyCountView.setText(String.valueOf(replies != null ? replies.size() : 0));
        return converView;
    }


    @Override
    public void onClick(View v) {
        //1.处理用户点击回复按钮事件
        //2.处理用户点击整条评论item事件
        if(v.getId() == R.id.study_discussion_comment_list_item_reply_btn ||
                v.getId() == R.id.study_discussion_comment_list_item_container) {
            // The reply button's tag is the comments index set at bind time, and the subject row
            // counts as index 0. The container is the row's root, whose tag is its holder, so the
            // index is read from the reply button inside it; for the button itself findViewById
            // returns the button.
            int position = (Integer) v.findViewById(R.id.study_discussion_comment_list_item_reply_btn).getTag();
            // Clicks are dropped until a listener is set through setOnCommentClickListener.
            if (clickListener != null) {
                clickListener.onReplyClick(position);
            }
        }
    }

}
