/*
 * Holds the remote method names the app uses, each a string of the form megrez, then an area, then
 * an action, grouped by area such as user, notice, verifyCode, team, study, video, exam,
 * discussion, paper and homework. Every field is public, static and not final, so any code can
 * read it without an instance and could also reassign it. One field holds a web page address
 * instead of a method name, and the last member is an int rather than a string.
 */
package net.ralrivel.project.megrez.global;

public class ApiMethods {
    /**
     * Account methods under the megrez.user prefix. The groups below follow the same pattern of
     * prefix, then area, then action.
     */
    public static String findUserInfo = "megrez.user.findUserInfo";
    public static String isPasswordRight = "megrez.user.isPasswordRight";
    public static String updatePassword = "megrez.user.updatePassword";

    /**
     * Login and mobile-number methods, still under the user prefix.
     */
    public static String login = "megrez.user.login";
    public static String changeMobile = "megrez.user.changeMobile";
    public static String updatePasswordByMobile = "megrez.user.updatePasswordByMobile";
    public static String isExistedMobile = "megrez.user.isExistedMobile";

    public static String retrievePassword = "megrez.user.retrievePassword";

    public static String updateUserInfo = "megrez.user.updateUserInfo";

    /**
     * The string value is spelled differently from the field name, so a text search for one will
     * not find the other.
     */
    public static String updatePasswordAndActivate = "megrez.user.updatePasswordAndActivie";

    public static String findFuzzyUser = "megrez.user.findFuzzyUser";

    public static String findUserDetail = "megrez.user.findUserDetail";

    public static String findByUsernames = "megrez.user.findByUsernames";

    public static String mobileContactState = "megrez.user.mobileContactState";

    public static String tutorScope = "megrez.user.tutorScope";

    public static String tutorUsers = "megrez.user.tutorUsers";

    /**
     * Notice methods. Several field names differ from their strings (signNotice holds
     * megrez.notice.sign, deleteNotice holds megrez.notice.delete), so read the value rather than
     * deriving it from the name.
     */
    public static String findNoticeList = "megrez.notice.findNoticeList";

    public static String signNotice = "megrez.notice.sign";

    public static String deleteNotice = "megrez.notice.delete";

    public static String readNotice = "megrez.notice.read";

    public static String noticeDetail = "megrez.notice.detail";

    public static String signReadUserList = "megrez.notice.signReadUserList";

    public static String saveNotice = "megrez.notice.saveNotice";

    public static String findUnreadCount = "megrez.notice.findUnreadCount";

    public static String findUnreadNoticeList = "megrez.notice.findUnreadNoticeList";

    public static String findLatestUnreadNotice = "megrez.notice.findLatestUnreadNotice";

    /**
     * Verification-code methods, all under the verifyCode area.
     */
    public static String sendVerifyCode = "megrez.verifyCode.sendVerifyCode";

    public static String isVerifyCodeRight = "megrez.verifyCode.isVerifyCodeRight";

    public static String sendVerifyCodeForChangeMobile = "megrez.verifyCode.sendVerifyCodeForChangeMobile";

    public static String findTodaySendTimes = "megrez.verifyCode.findTodaySendTimes";

    /**
     * Team and organization lookups; findOrganizationUsers further down uses the same team prefix.
     */
    public static String findTeamUsers = "megrez.team.findTeamUsers";

    public static String findMyTeams = "megrez.team.findMyTeams";

    public static String findNextLevelOrganizationAndUsers = "megrez.team.findNextLevelOrganizationAndUsers";

    public static String findAllChildren = "megrez.team.findAllChildren";

    public static String findMyTeamAndOrganizations = "megrez.team.findMyTeamAndOrganizations";

    public static String findReceiverForSendNotice = "megrez.team.findReceiverForSendNotice";

    public static String findAllTeacherUnderOrg = "megrez.team.findAllTeacherUnderOrg";

    public static String findSetting = "megrez.userSetting.findSetting";

    /**
     * The stored action is setting, not saveSetting as the field name suggests.
     */
    public static String saveSetting = "megrez.userSetting.setting";

    public static String findAreaByParentId = "megrez.area.findByParentId";

    /**
     * The value is fileUpload under the common area, which reverses the word order of the field
     * name.
     */
    public static String uploadFile = "megrez.common.fileUpload";

    /**
     * Unlike its neighbours, this is a full web page address with a package name as a query
     * parameter, not a method name, so it should not be used where a method name is expected.
     */
    public static String appStoreDetailUrl = "http://android.myapp.com/myapp/detail.htm?apkName=net.ralrivel.project.lzu";

    public static String findNewAppVersion = "megrez.appversion.findNew";


    /**
     * Study methods. Video, chat group, help and test methods follow, each under its own area.
     */
    public static String findStudyInfo = "megrez.study.findStudyInfo";

    public static String findCourseList = "megrez.study.findCourseList";

    public static String videoHistory = "megrez.video.history";

    public static String findCourseSchedule = "megrez.study.findCourseSchedule";

    public static String findSchoolRegisterInfo = "megrez.study.findSchoolRegisterInfo";

    /**
     * Uses the user prefix even though it sits among study and video methods.
     */
    public static String userCourseInfo = "megrez.user.courseinfo";

    public static String videoPath = "megrez.video.path";

    public static String cleanVideoRecord = "megrez.video.cleanRecord";

    public static String videoAssessment = "megrez.video.assessment";

    public static String videoRecord = "megrez.video.record";

    public static String addChatGroupMembers = "megrez.chatgroup.addMembers";

    public static String findHelp = "megrez.help.find";

    /**
     * Methods under the ots area, covering list, paper, submit and assessment actions.
     */
    public static String findOtsExamList = "megrez.ots.examList";

    public static String otsPaper = "megrez.ots.paper";

    public static String submitOts = "megrez.ots.submit";

    public static String otsAssessment = "megrez.ots.assessment";


    /**
     * A team method placed apart from the other team methods; it uses the same megrez.team prefix.
     */
    public static String findOrganizationUsers = "megrez.team.findOrganizationUsers";

    /**
     * Exam methods. Several field names reverse the word order of the value, for example
     * addExamArrange holds megrez.exam.arrangeAdd.
     */
    public static String examRoomList = "megrez.exam.roomList";
    public static String examArrangeList = "megrez.exam.arrangeList";
    public static String addExamArrange = "megrez.exam.arrangeAdd";
    public static String cancelExamArrange = "megrez.exam.arrangeCancel";
    public static String submitExam = "megrez.exam.submit";
    public static String examPaper = "megrez.exam.paper";
    public static String findExamList = "megrez.exam.list";
    public static String examArrangeStep = "megrez.exam.arrangeStep";
    public static String examRoomPreview = "megrez.exam.roomPreview";

    public static String discussionList = "megrez.discussion.list";

    /**
     * Uses the user prefix even though it belongs with the discussion methods around it.
     */
    public static String discussionDetailForUser = "megrez.user.discussionDetail";

    public static String discussionInfoList = "megrez.discussion.infoList";

    public static String createDiscussion = "megrez.discussion.create";

    public static String addDiscussionPost = "megrez.discussion.addPost";

    public static String singleDiscussionPosts = "megrez.discussion.singlePosts";

    /**
     * The action part of the value is spelled addReplayPost, unlike the field name.
     */
    public static String addDiscussionReplyPost = "megrez.discussion.addReplayPost";

    public static String userProjectList = "megrez.study.userProjectList";

    public static String currentUserProject = "megrez.study.currentUserProject";


    public static String examCourseList = "megrez.exam.courseList";

    /**
     * Paper methods; each field name repeats the action found in its value.
     */
    public static String paperEntrance = "megrez.paper.entrance";
    public static String paperList = "megrez.paper.list";
    public static String submitPaper = "megrez.paper.submit";
    public static String deletePaper = "megrez.paper.delete";
    public static String editPaper = "megrez.paper.edit";


    /**
     * The value shortens the name to notDegreeList under the study area.
     */
    public static String notDegreeStudyList = "megrez.study.notDegreeList";

    /**
     * Homework methods. The upload action is written as attachupload in one word.
     */
    public static String homeworkList = "megrez.homework.list";

    public static String editHomework = "megrez.homework.edit";
    public static String submitHomework = "megrez.homework.submit";
    public static String uploadHomeworkAttachment = "megrez.homework.attachupload";

    /**
     * The only non-string member, and mutable like the rest.
     */
    public static int defaultValue = 1;
}
