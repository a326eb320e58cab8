/*
 * Reacts to a tap on a discussion row by sending a create-discussion request for that row's course
 * activity, with the loading dialog shown while it runs. The reply goes to a
 * DiscussionResultHandler. That handler is given the course activity id captured here, so it can
 * pass the id on when it opens the comment screen.
 */
package net.ralrivel.project.megrez.function.study;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.project.megrez.entity.DiscussionBeforeDataIdEntity;
import net.ralrivel.project.megrez.entity.DiscussionEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.function.study.adapter.DiscussionItemListener;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.school.AppConfig;
import net.ralrivel.project.megrez.widget.dialog.LoadingDialog;
import net.ralrivel.project.megrezlib.util.StringUtils2;

class DiscussionItemClickListener implements DiscussionItemListener {
    final StudyDetailHandler detailHolder;
    final List discussions;

    DiscussionItemClickListener(StudyDetailHandler detailHolder, List discussions) {
        this.detailHolder = detailHolder;
        this.discussions = discussions;
    }

    @Override
    public void onDiscussionItemClick(int position) {
        // position indexes the list the adapter shows, and each item there is cast to
        // DiscussionEntity.
        Map<String, String> params = new HashMap<String, String>();
        String courseActivityId =
                ((DiscussionEntity) discussions.get(position)).getCourseActivityId();
        String resourceId = ((DiscussionEntity) discussions.get(position)).getResourceId();
        params.put("userId", detailHolder.detail.userManager.getUser().getUserId());
        params.put("courseVersionId", detailHolder.detail.courseVersionId);
        params.put("courseActivityId", courseActivityId);
        // userProjectId is added only when the app key equals this one value; other apps send the
        // request without it.
        if ("bj_app5".equals(AppConfig.getInstance().getAppKey())) {
            params.put("userProjectId", detailHolder.detail.extraUserProjectId);
        }
        // A null or empty resource id is sent as an empty string, so the parameter is always
        // present.
        params.put("resourceId", StringUtils2.isNotEmpty(resourceId) ? resourceId : "");
        LoadingDialog.show(detailHolder.detail);
        // The number 589942 and the reply class DiscussionBeforeDataIdEntity are passed along with
        // the handler that gets the result.
        RequestHelper.request(
                ApiMethods.createDiscussion,
                ApiPaths.createDiscussionUrl,
                params,
                new DiscussionResultHandler(this, courseActivityId),
                589942,
                DiscussionBeforeDataIdEntity.class);
    }
}
