package net.ralrivel.project.megrez.function.study;

import net.ralrivel.project.megrez.entity.SubmitWorkDataEntity;
import net.ralrivel.project.megrez.function.common.RequestHelper;
import net.ralrivel.project.megrez.global.ApiMethods;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.UserManager;

/**
 * Sends the answers of the callback's paper: practice papers (type 0) with submitOts, exam papers
 * with submitExam. The answers travel as the JSON of buildSubmitJson in the "data" field; the
 * reply (589921) goes to the callback.
 */
class WorkSubmitter {

	static void submit(SubmitWorkCallback callback) {
		WorkDoActivity activity = callback.activity;
		callback.params.put("userId", UserManager.getInstance().getCurrentUser().getUserId());
		callback.params.put("resourceId", activity.getIntent().getStringExtra("resourceId"));
		callback.params.put("resourcePackageId", activity.resourcePackageId);
		callback.params.put("data", activity.buildSubmitJson());
		String method = activity.testPaperType == 1 ? ApiMethods.submitExam : ApiMethods.submitOts;
		RequestHelper.request(method, ApiPaths.otsPath, callback.params, callback, 589921, SubmitWorkDataEntity.class);
	}
}
