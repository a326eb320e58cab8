/*
 * Downloads one HLS video for offline study on an AsyncTask worker thread. downloadCourseVideo
 * saves the .m3u8 playlist into a cache directory named after it and parses the segment URLs into
 * the tsUrls field. downloadTsSegments then fetches each segment, writing course rows through
 * CourseCacheDao and segment rows through StudyVideoTSDao. After each write it sends
 * DownloadQueue's broadcast. If the playlist is already on disk, the task goes straight to the
 * segment pass, which resumes by skipping segments marked succeeded. Failure paths set the shared
 * cancelled flag, which stops the copy loop and the segment loop, and they remove the task from
 * DownloadQueue.
 */
package net.ralrivel.project.megrez.function.study;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.ralrivel.project.megrez.dao.CourseCacheDao;
import net.ralrivel.project.megrez.dao.StudyVideoTSDao;
import net.ralrivel.project.megrez.dictionary.DownloadStateEnum;
import net.ralrivel.project.megrez.entity.StudyCourseVideoListEntity;
import net.ralrivel.project.megrez.entity.StudyVideoTSEntity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.DownloadQueue;
import net.ralrivel.project.megrez.global.MegrezApplication;
import net.ralrivel.project.megrez.global.UserManager;
import net.ralrivel.project.megrez.parser.M3u8Parser;
import net.ralrivel.project.megrez.webserver.HttpRequest;
import net.ralrivel.project.megrezlib.util.FileUtils;
import net.ralrivel.project.megrezlib.util.StringUtils2;

/**
 * 视频下载类
 * 
 */
public class VideoDownloadTask extends AsyncTask<StudyCourseVideoListEntity, Integer, String> {

    private static String TAG = "DownloadVideoAsyncTask";

    /**
     * 是否取消
     */
    private boolean cancelled = false;

    /**
     * 是否挂起
     */
    private boolean paused = false;

    /**
     * 将输入流保存到本地文件
     * 
     * @param directoryPath
     * @param fileName
     * @param inputStream
     * @return
     */
    private File saveStreamToFile(String directoryPath, String fileName, InputStream inputStream) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            // Never reset between pauses, so it caps the total paused time for this file at about
            // ten one-second waits. Pausing three times for four seconds each ends the copy during
            // the third pause (4 + 4 + 2 = 10).
            int pausedCount = 0;
            // Checked before any directory or file is created, so a name that resolves outside
            // directoryPath leaves the disk untouched and returns null.
            if (!isInsideDirectory(directoryPath, fileName)) {
                return null;
            }
            ensureDirectory(directoryPath);
            // createNewFile keeps an existing file, and FileOutputStream then truncates it, so a
            // rerun overwrites the file rather than appending to it.
            file = createLocalFile(directoryPath + fileName);
            fileOutputStream = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // The loop ends at end of stream, on cancellation, or at the pause cap. All three fall
            // through to flush and return the file as written so far, which is why callers also
            // check cancelled after this call.
            while (!cancelled) {
                // 判断挂起计数是否大于指定次数，如果大于指定次数，为了避免资源被无限占用，则终止下载
                while (paused && pausedCount < 10) {
                    pausedCount += 1;
                    Thread.sleep(1000);
                }
                // 判断挂起计数是否大于指定次数，如果大于指定次数，为了避免资源被无限占用，则终止下载
                if (pausedCount >= 10) {
                    break;
                }
                if ((bufferLength = inputStream.read(buffer)) == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, bufferLength);
                // Sleeps one millisecond after each 1024-byte chunk. An interrupt during either
                // sleep throws InterruptedException into the catch below.
                Thread.sleep(1);
            }
            fileOutputStream.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any read, write, sleep or file-creation failure ends up here. If the file was
            // already created, it is still returned, so callers detect the failure through
            // cancelled, which abortDownload sets.
            abortDownload();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 终止下载
     */
    private void abortDownload() {
        // Set before the database calls, so the loops stop even if those calls throw. Neither DAO
        // call below takes a video id, so they are not limited to this task's video.
        cancelled = true;
        try {
            CourseCacheDao courseCacheDao = new CourseCacheDao(MegrezApplication.getInstance());
            courseCacheDao.failDownloadingCourses();

            StudyVideoTSDao tsDao = new StudyVideoTSDao(MegrezApplication.getInstance());
            tsDao.resetDownloadingTs();

            notifyDataChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 指定更新课程状态为下载失败
     * 
     * @param videoId
     * @param resourceId
     * @param codeVersionId
     */
    private void cancelWithFailure(String videoId, String resourceId, String codeVersionId) {
        // Set before the id check: with an empty id the task still stops, but no row is updated
        // and the task stays in the queue. Unlike recordFailure, this also marks
        // m3u8_download_state failed, and it is used when the playlist stage fails.
        cancelled = true;
        if (StringUtils2.isEmpty(videoId) || StringUtils2.isEmpty(resourceId) || StringUtils2.isEmpty(codeVersionId)) {
            return;
        }
        try {
            CourseCacheDao courseCacheDao = new CourseCacheDao(MegrezApplication.getInstance());
            ContentValues values = new ContentValues();
            values.put("download_state", DownloadStateEnum.Failed.getValue());
            values.put("m3u8_download_state", DownloadStateEnum.Failed.getValue());

            courseCacheDao.updateCourse(videoId, resourceId, codeVersionId, values);

            notifyDataChanged();
            // 从队列中移除下载任务
            removeDownloadTask(videoId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Filled by downloadCourseVideo and consumed by downloadTsSegments. Each URL is removed once
     * its segment is saved or skipped, so an empty list means every segment is done.
     */
    private List<String> tsUrls;

    /**
     * 下载ts片段
     * 
     * @param id
     * @param resourceId
     * @param codeVersionId
     * @param localDirectory
     */
    private void downloadTsSegments(String id, String resourceId, String codeVersionId, String localDirectory) {
        try {
            // A null or empty list returns without changing the course state.
            if (tsUrls == null || tsUrls.isEmpty()) {
                return;
            }
            // 重新排序
            Collections.sort(tsUrls);
            // The list is sorted in place as plain strings, so seg10.ts comes before seg2.ts. An
            // explicit iterator is needed because entries are removed while looping; removing
            // through the list inside a for-each loop would throw ConcurrentModificationException.
            Iterator<String> iterator = tsUrls.iterator();
            while (iterator.hasNext()) {
                // A cancelled task (its video deleted or stopped) stops before the next segment.
                if (cancelled || isCancelled()) {
                    return;
                }
                String tsUrl = iterator.next();
                String fileName = getFileName(tsUrl);
                // A name that resolves outside the directory fails the whole course and ends the
                // pass. So does an empty name, which getFileName returns for a URL without a
                // slash.
                if (!isInsideDirectory(localDirectory, fileName)) {
                    // 更新课程失败
                    recordFailure(id, resourceId, codeVersionId);
                    return;
                }
                String filePath = localDirectory + fileName;
                // 数据库查询是否有ts记录
                StudyVideoTSDao tsDao = new StudyVideoTSDao(MegrezApplication.getInstance());
                StudyVideoTSEntity tsEntity = null;
                // No row yet: one is inserted under the current user, and any leftover file with
                // that name is deleted, so the download starts from an empty file.
                if (!tsDao.hasTs(id, resourceId, codeVersionId, fileName)) {
                    tsEntity = new StudyVideoTSEntity();
                    tsEntity.setResourceId(resourceId);
                    tsEntity.setTsName(fileName);
                    tsEntity.setUserId(UserManager.getInstance().getCurrentUser().getUserId());
                    tsEntity.setCourseVersionId(codeVersionId);
                    tsEntity.setVideoId(id);
                    tsEntity.setTsLocalFullPath(filePath);
                    tsDao.save(tsEntity);

                    // delete local file if exist
                    File localFile = new File(filePath);
                    if (localFile.exists()) {
                        localFile.delete();
                    }
                } else {
                    // Existing row: a segment marked Succeed whose file exists is skipped. Any
                    // other state deletes the local file and downloads again. A Succeed row whose
                    // file is gone also falls through to a new download.
                    int tsDownloadState = tsDao.getTsDownloadState(id, resourceId, codeVersionId, fileName);
                    if (tsDownloadState == DownloadStateEnum.Succeed.getValue()) {
                        if (new File(filePath).exists()) {
                            // Done before: it leaves the pending list like a segment saved now.
                            iterator.remove();
                            // If this skip empties the list, the loop ends at the next hasNext, so
                            // the course must be marked succeeded here.
                            if (tsUrls.isEmpty()) {
                                markDownloadSucceeded(id, resourceId, codeVersionId);
                            }
                            continue;
                        }
                    } else {
                        File localFile = new File(filePath);
                        // delete local file if exist
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                    }
                }

                // A null stream means a non-200 status, a malformed URL or an IOException while
                // connecting; each of these records both failures.
                InputStream contentInputStream = null;
                try {
                    contentInputStream = openHttpStream(tsUrl);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // 网络流读取失败
                if (contentInputStream == null) {
                    // 更新课程失败
                    recordFailure(id, resourceId, codeVersionId);
                    // 更新ts失败
                    recordTsFailure(id, resourceId, codeVersionId, fileName);
                    return;
                }
                // null comes from a name outside the directory or a failure to create the file;
                // other copy failures show up as cancelled.
                File localFile = saveStreamToFile(localDirectory, fileName, contentInputStream);
                // A file cut short (read error or cancel) is not a downloaded segment.
                if (localFile == null || cancelled) {
                    // 更新课程失败
                    recordFailure(id, resourceId, codeVersionId);
                    // 更新ts失败
                    recordTsFailure(id, resourceId, codeVersionId, fileName);
                    // Both record calls set cancelled, so continue reaches the check at the top of
                    // the loop, which returns.
                    continue;
                }

                // Marked succeeded only after the whole stream has been written, which is what
                // lets a resumed pass skip a Succeed row whose file exists.
                markTsDownloaded(id, resourceId, codeVersionId, fileName, filePath);

                // 从集合中删除ts链接，如果集合内无ts链接
                if (tsUrls != null && !tsUrls.isEmpty()) {
                    // Removes the URL just returned by next(). When this removal empties the list,
                    // the check below marks the whole course succeeded.
                    iterator.remove();
                }

                // 如果集合内无ts链接，表示这个视频下载完毕
                if (tsUrls != null && tsUrls.isEmpty()) {
                    // 更新课程成功
                    markDownloadSucceeded(id, resourceId, codeVersionId);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新ts成功
     * 
     * @param videoId
     * @param resourceId
     * @param codeVersionId
     * @param fileName
     * @param localFullPath
     */
    private void markTsDownloaded(String videoId, String resourceId, String codeVersionId, String fileName, String localFullPath) {
        // Any empty argument skips the update without notice.
        if (StringUtils2.isEmpty(videoId) || StringUtils2.isEmpty(resourceId) || StringUtils2.isEmpty(codeVersionId) || StringUtils2.isEmpty(fileName) || StringUtils2.isEmpty(localFullPath)) {
            return;
        }
        try {
            StudyVideoTSDao tsDao = new StudyVideoTSDao(MegrezApplication.getInstance());

            ContentValues values = new ContentValues();
            values.put("download_state", DownloadStateEnum.Succeed.getValue());
            // The size is read from the file on disk, so it reflects the bytes actually written.
            values.put("ts_size", FileUtils.getFileSize(localFullPath));
            tsDao.updateTs(videoId, resourceId, codeVersionId, fileName, values);

            notifyDataChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取文件名
     * 
     * @param url
     * @return
     */
    private String getFileName(String url) {
        if (!StringUtils2.isEmpty(url)) {
            if (url.contains("/")) {
                return url.substring(url.lastIndexOf("/") + 1);
            }
        }
        return "";
    }

    /**
     * Called after each database state change so that listeners of the download broadcast see the
     * new state.
     */
    private void notifyDataChanged() {
        DownloadQueue.getInstance().sendDownloadBroadcast();
    }

    /**
     * 判断文件是否位于指定目录内
     * 
     * @param directoryPath
     * @param fileName
     * @return
     */
    private boolean isInsideDirectory(String directoryPath, String fileName) {
        try {
            // Both paths are made canonical, so .. parts and symbolic links are resolved before
            // the comparison.
            String base = new File(directoryPath).getCanonicalPath();
            String target = new File(directoryPath + fileName).getCanonicalPath();
            // A separator is added to the base, so a sibling like /cache/abcd is not taken as
            // inside /cache/abc. The same rule rejects an empty fileName, whose target equals the
            // base. Directory /cache/abc/ with ../x.ts resolves to /cache/x.ts and is rejected.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the directory.
            return false;
        }
    }

    /**
     * 根据视频ID、资源ID、课程版本ID更新课程状态为下载成功
     * 
     * @param videoId
     * @param resourceId
     * @param codeVersionId
     */
    private void markDownloadSucceeded(String videoId, String resourceId, String codeVersionId) {
        // Only download_state changes here; m3u8_download_state was already set to Succeed before
        // any segment pass starts.
        if (StringUtils2.isEmpty(videoId) || StringUtils2.isEmpty(resourceId) || StringUtils2.isEmpty(codeVersionId)) {
            return;
        }
        try {
            CourseCacheDao courseCacheDao = new CourseCacheDao(MegrezApplication.getInstance());

            ContentValues values = new ContentValues();
            values.put("download_state", DownloadStateEnum.Succeed.getValue());

            courseCacheDao.updateCourse(videoId, resourceId, codeVersionId, values);

            notifyDataChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 指定更新ts下载状态为失败
     * 
     * @param videoId
     * @param resourceId
     * @param codeVersionId
     * @param tsName
     */
    private void recordTsFailure(String videoId, String resourceId, String codeVersionId, String tsName) {
        // Sets cancelled before the argument check and removes the task from the queue. It changes
        // only the segment row, which is why the shown callers always pair it with recordFailure.
        cancelled = true;
        if (StringUtils2.isEmpty(videoId) || StringUtils2.isEmpty(resourceId) || StringUtils2.isEmpty(codeVersionId) || StringUtils2.isEmpty(tsName)) {
            return;
        }
        try {
            StudyVideoTSDao tsDao = new StudyVideoTSDao(MegrezApplication.getInstance());

            ContentValues values = new ContentValues();
            values.put("download_state", DownloadStateEnum.Failed.getValue());

            tsDao.updateTs(videoId, resourceId, codeVersionId, tsName, values);

            notifyDataChanged();
            // 从队列中移除下载任务
            removeDownloadTask(videoId);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 根据视频ID、资源ID、课程版本ID更新课程状态为下载失败
     * 
     * @param videoId
     * @param resourceId
     * @param codeVersionId
     */
    private void recordFailure(String videoId, String resourceId, String codeVersionId) {
        // Unlike cancelWithFailure, leaves m3u8_download_state unchanged. A course whose playlist
        // was saved therefore still passes isDownloaded, and the next run resumes at the segment
        // pass.
        cancelled = true;
        if (StringUtils2.isEmpty(videoId) || StringUtils2.isEmpty(resourceId) || StringUtils2.isEmpty(codeVersionId)) {
            return;
        }
        try {
            CourseCacheDao courseCacheDao = new CourseCacheDao(MegrezApplication.getInstance());

            ContentValues values = new ContentValues();
            values.put("download_state", DownloadStateEnum.Failed.getValue());

            courseCacheDao.updateCourse(videoId, resourceId, codeVersionId, values);

            notifyDataChanged();

            // 从队列中移除下载任务
            removeDownloadTask(videoId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 根据网络地址获取本地目录
     * 
     * @param url
     * @return
     */
    private String getLocalDirectory(String url) {
        String localPath = "";
        if (!StringUtils2.isEmpty(url)) {
            if (url.contains("/") && url.contains(".")) {
                String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                localPath = ApiPaths.VIDEO_CACHE_DIR + fileName + "/";
            }
        }
        return localPath;
    }

    /**
     * 根据网络地址获取本地完整路径
     * 
     * @param url
     * @return
     */
    private String getLocalFilePath(String url) {
        String localPath = "";
        if (!StringUtils2.isEmpty(url)) {
            // Must equal the directoryPath + fileName built in downloadCourseVideo, because the
            // resume branch uses this path to find the saved playlist.
            localPath = getLocalDirectory(url) + getFileName(url);
        }
        return localPath;
    }

    /**
     * open Url Stream
     * 
     * @param url
     * @return
     * @throws IOException
     */
    private InputStream openHttpStream(String url) throws IOException {
        InputStream inputStream = null;
        try {
            URL httpUrl = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) httpUrl.openConnection();
            // Allows 5 s to connect and 15 s per read. A read that stalls longer throws inside
            // saveStreamToFile, which then aborts.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            // Any status other than 200 returns null without an exception, and callers treat null
            // as failure.
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * 创建文件
     * 
     * @param localFilePath
     *            本地完整文件路径
     * @throws IOException
     */
    private File createLocalFile(String localFilePath) throws IOException {
        File file = new File(localFilePath);
        // The boolean result is not checked, so an existing file is reused, and a failure to
        // create the file surfaces as an IOException.
        file.createNewFile();
        return file;
    }

    /**
     * 创建本地目录
     * 
     * @param localDirectory
     *            本地目录
     */
    private File ensureDirectory(String localDirectory) {
        File file = new File(localDirectory);
        // If the directory cannot be made, createLocalFile throws next, and saveStreamToFile
        // aborts and returns null.
        file.mkdirs();
        return file;
    }

    /**
     * 从下载队列中移除下载任务
     * 
     * @param videoId
     */
    private void removeDownloadTask(String videoId) {
        // Cancels the queued task for this video, then removes its entry. This runs on each
        // failure path that removes the task and again when the task finishes.
        DownloadQueue.getInstance().cancelTask(videoId);
        DownloadQueue.getInstance().removeEntity(videoId);
    }

    /**
     * 视频下载
     * 
     * @param params
     *            视频实体
     * @return 视频ID
     */
    protected String downloadCourseVideo(StudyCourseVideoListEntity... params) {
        // Only the first entity is used. Its ids are read before the try so that the catch can
        // mark this course failed.
        StudyCourseVideoListEntity entity = params[0];
        final String id = entity.getId();
        final String resourceId = entity.getResourceId();
        final String codeVersionId = entity.getCourseVersionId();
        try {
            final CourseCacheDao courseCacheDao = new CourseCacheDao(MegrezApplication.getInstance());

            // 判断课程缓存是否有记录
            StudyCourseVideoListEntity cachedEntity = courseCacheDao.findVideo(id, resourceId, codeVersionId);
            // isDownloaded is true once the playlist is saved and still present, even if segments
            // are missing; that case goes to the resume branch below.
            if (!isDownloaded(cachedEntity)) {
                // A row can exist without a saved playlist, for example after cancelWithFailure;
                // it is then updated in place instead of inserted.
                boolean isCourseCached = courseCacheDao.isCourseCached(id, resourceId, codeVersionId);
                if (!isCourseCached) {
                    // 将下载状态设置为下载中
                    entity.setDownloadState(DownloadStateEnum.Downloading.getValue());
                    entity.setM3u8DownloadState(DownloadStateEnum.Downloading.getValue());
                    entity.setUserId(UserManager.getInstance().getCurrentUser().getUserId());
                    courseCacheDao.save(entity);
                } else {
                    ContentValues values = new ContentValues();
                    // 将下载状态设置为下载中
                    values.put("download_state", DownloadStateEnum.Downloading.getValue());
                    values.put("m3u8_download_state", DownloadStateEnum.Downloading.getValue());

                    courseCacheDao.updateCourse(id, resourceId, codeVersionId, values);
                }
                notifyDataChanged();

                String videoUrl = entity.getVideoPath();
                // The path is resolved through HttpRequest when it is empty or does not end in
                // .m3u8; a path that already ends in .m3u8 is used as is.
                if (!StringUtils2.isNotEmpty(videoUrl) || !videoUrl.endsWith(".m3u8")) {
                    videoUrl = HttpRequest.resolveVideoUrl(videoUrl);
                }
                // 判断视频播放链接，如果获取失败，标记为下载失败
                if (StringUtils2.isEmpty(videoUrl)) {
                    // 更新课程失败
                    cancelWithFailure(id, resourceId, codeVersionId);
                } else {
                    // 更新视频播放路径
                    ContentValues values2 = new ContentValues();
                    // Stored before the fetch, because the resume branch later rebuilds the
                    // directory and playlist path from video_url.
                    values2.put("video_url", videoUrl);

                    courseCacheDao.updateCourse(id, resourceId, codeVersionId, values2);

                    // 调用下载接口，获取视频流
                    InputStream contentInputStream = openHttpStream(videoUrl);
                    if (contentInputStream == null) {
                        // 更新课程失败
                        cancelWithFailure(id, resourceId, codeVersionId);
                    } else {
                        // 获取文件名
                        String fileName = getFileName(videoUrl);
                        // 获取本地目录
                        String directoryPath = getLocalDirectory(videoUrl);
                        // 本地完整路径
                        String localFilePath = directoryPath + fileName;
                        // 将text保存到本地
                        File localFile = saveStreamToFile(directoryPath, fileName, contentInputStream);
                        // A null file, or a cancel during the copy, marks both the course state
                        // and the playlist state failed.
                        if (localFile == null || cancelled) {
                            // 更新课程失败
                            cancelWithFailure(id, resourceId, codeVersionId);
                        } else {
                            // Parsed from the saved local copy. The result is stored in the field
                            // that downloadTsSegments iterates over.
                            tsUrls = M3u8Parser.parseTsUrls(localFilePath, videoUrl);

                            // ts_count is 0 for a null or empty list; local_path records the
                            // playlist file the resume branch checks.
                            ContentValues values1 = new ContentValues();
                            // M3U8中ts链接数量
                            values1.put("ts_count", tsUrls != null && !tsUrls.isEmpty() ? tsUrls.size() : 0);
                            // 本地完整路径
                            values1.put("local_path", localFilePath);
                            // M3U8下载成功
                            values1.put("m3u8_download_state", DownloadStateEnum.Succeed.getValue());

                            courseCacheDao.updateCourse(id, resourceId, codeVersionId, values1);

                            // 下载ts片段
                            if (tsUrls != null && tsUrls.isEmpty() == false) {
                                downloadTsSegments(id, resourceId, codeVersionId, directoryPath);
                            } else {
                                // A playlist without segment URLs marks the course failed while
                                // m3u8_download_state stays Succeed.
                                ContentValues values = new ContentValues();
                                values.put("download_state", DownloadStateEnum.Failed.getValue());

                                courseCacheDao.updateCourse(id, resourceId, codeVersionId, values);
                            }
                        }
                    }
                }
            } else {
                // Resume: the course goes back to downloading and the playlist state is confirmed
                // Succeed before the remaining segments are fetched; the playlist is not fetched
                // again.
                ContentValues values = new ContentValues();
                // 将下载状态设置为下载中
                values.put("download_state", DownloadStateEnum.Downloading.getValue());
                values.put("m3u8_download_state", DownloadStateEnum.Succeed.getValue());

                courseCacheDao.updateCourse(id, resourceId, codeVersionId, values);

                // The directory and playlist path are rebuilt from the stored video_url, so they
                // match the saved files only if that URL is the one used when saving.
                String videoUrl = cachedEntity.getVideoUrl();
                String directoryPath = getLocalDirectory(videoUrl);
                String localFilePath = getLocalFilePath(videoUrl);

                tsUrls = M3u8Parser.parseTsUrls(localFilePath, videoUrl);

                // 下载ts片段
                if (tsUrls != null && tsUrls.isEmpty() == false) {
                    downloadTsSegments(id, resourceId, codeVersionId, directoryPath);
                } else {
                    ContentValues values2 = new ContentValues();
                    values2.put("download_state", DownloadStateEnum.Failed.getValue());

                    courseCacheDao.updateCourse(id, resourceId, codeVersionId, values2);
                }
            }
        } catch (Exception ex) {
            // Any exception that reaches here, including DAO errors and path-helper errors, marks
            // the course failed and removes the task from the queue.
            ex.printStackTrace();
            // 更新课程失败
            recordFailure(id, resourceId, codeVersionId);
        }
        // The id is returned on success and on failure alike, so onPostExecute removes the task
        // whenever doInBackground completes normally.
        return id;
    }

    /**
     * 下载完成结束回调
     * 
     * @param result
     */
    protected void onDownloadFinished(String result) {
        /** 视频下载完成，从下载队列中移除下载任务 */
        removeDownloadTask(result);
        // Calls AsyncTask's own onPostExecute, not this class's override, so there is no
        // recursion.
        super.onPostExecute(result);
    }

    /**
     * 下载进度更新回调
     * 
     * @param progress
     */
    protected void onDownloadProgress(Integer... progress) {
        // Calls AsyncTask's own onProgressUpdate, not this class's override, so there is no
        // recursion.
        super.onProgressUpdate(progress);
    }

    /**
     * 判断课程是否已下载
     * 
     * @param cachedEntity
     * @return
     */
    public boolean isDownloaded(StudyCourseVideoListEntity cachedEntity) {
        // Needs all four: a row, a playlist state of Succeed, a non-empty local path, and the
        // playlist file present. It says nothing about whether the segments are complete.
        return cachedEntity != null && cachedEntity.getM3u8DownloadState() == DownloadStateEnum.Succeed.getValue()
                && StringUtils2.isNotEmpty(cachedEntity.getLocalPath()) && new File(cachedEntity.getLocalPath()).exists();
    }

    @Override
    protected String doInBackground(StudyCourseVideoListEntity... params) {
        // Runs on the worker thread; the returned id is handed to onPostExecute on the main
        // thread.
        return downloadCourseVideo(params);
    }

    @Override
    protected void onCancelled() {
        Log.d("debug", "onCancelled");
        // AsyncTask calls this on the main thread after doInBackground returns, in place of
        // onPostExecute, so onDownloadFinished does not run for a cancelled task.
        this.cancelled = true;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread and removes the finished task from DownloadQueue.
        onDownloadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onDownloadProgress(values);
    }
}
