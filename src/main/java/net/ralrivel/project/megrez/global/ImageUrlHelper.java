package net.ralrivel.project.megrez.global;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import org.apache.commons.lang.StringEscapeUtils;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ralrivel.project.megrez.entity.ChooseReceiverResultEntity;
import net.ralrivel.project.megrez.entity.NoticeChooseReceiverEntity;
import net.ralrivel.project.megrezlib.widget.HtmlImageGetter;

/**
 * App-wide helper: the background executor, the message toggles, html conversion, avatar paths,
 * and the receiver choice of the notice screens.
 * <p>
 * The receiver choice has a working org tree, edited by the choose screens, and a confirmed
 * copy kept when a screen is confirmed (orgList / lastOrgList), the receivers of one org
 * (tempReceivers), and the result entity with the teams and users chosen one by one.
 */
public class ImageUrlHelper {
    /**
     * Set while the video screen runs.
     */
    public static boolean suspended;

    private static final String TOGGLE_PREFIX = "toggle_";

    private static ImageUrlHelper instance;

    private Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private ArrayList<NoticeChooseReceiverEntity> orgList;
    private ArrayList<NoticeChooseReceiverEntity> lastOrgList;
    private ArrayList<NoticeChooseReceiverEntity> tempReceivers;
    private ChooseReceiverResultEntity chooseReceiverResult;

    public static synchronized ImageUrlHelper getInstance() {
        if (instance == null) {
            instance = new ImageUrlHelper();
        }
        return instance;
    }

    /**
     * Runs when the application starts: keeps its context and lays out the local directories.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ApiPaths.init(this.context);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Executor getExecutor() {
        return executor;
    }

    /**
     * A message toggle (ToggleButtonTypeEnum value) from the settings file; on until turned off.
     */
    public boolean isToggleOn(int toggle) {
        return context.getSharedPreferences(AppConfig.SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(TOGGLE_PREFIX + toggle, true);
    }

    /**
     * Html text with its images fetched by imageGetter; null gives an empty text.
     */
    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String source, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Html.fromHtml(source == null ? "" : source, imageGetter, tagHandler);
    }

    /**
     * Html that arrives escaped ("&lt;p&gt;") back as markup; null gives "".
     */
    public CharSequence toHtml(String source) {
        return source == null ? "" : StringEscapeUtils.unescapeHtml(source);
    }

    public Html.ImageGetter getImageGetter() {
        return new HtmlImageGetter(context);
    }

    /**
     * An avatar's path relative to the file server (AppConfig.getFileServerUrl()): no leading "/".
     */
    public String getAvatarPath(String avatar) {
        if (avatar == null) {
            return "";
        }
        return avatar.startsWith("/") ? avatar.substring(1) : avatar;
    }

    public String getAvatarUrl(String avatar) {
        return getAvatarPath(avatar);
    }

    public String getImagePath(String avatar) {
        return getAvatarPath(avatar);
    }

    public String buildImagePath(String avatar) {
        return getAvatarPath(avatar);
    }

    public ArrayList<NoticeChooseReceiverEntity> getOrgList() {
        return orgList;
    }

    public void setOrgList(ArrayList<NoticeChooseReceiverEntity> orgList) {
        this.orgList = orgList;
    }

    public ArrayList<NoticeChooseReceiverEntity> getLastOrgList() {
        return lastOrgList;
    }

    public void setLastOrgList(ArrayList<NoticeChooseReceiverEntity> lastOrgList) {
        this.lastOrgList = lastOrgList;
    }

    public ArrayList<NoticeChooseReceiverEntity> getTempReceivers() {
        return tempReceivers;
    }

    public void setTempReceivers(ArrayList<NoticeChooseReceiverEntity> tempReceivers) {
        this.tempReceivers = tempReceivers;
    }

    public ChooseReceiverResultEntity getChooseReceiverResult() {
        return chooseReceiverResult;
    }

    public void setChooseReceiverResult(ChooseReceiverResultEntity result) {
        chooseReceiverResult = result;
    }

    public ChooseReceiverResultEntity getChooseResult() {
        return chooseReceiverResult;
    }

    /**
     * Leaving the org tree: drops its working lists; what was confirmed stays.
     */
    public void clearWorkingData() {
        orgList = null;
        tempReceivers = null;
    }

    /**
     * After a notice went out: forgets the whole choice.
     */
    public void clearSelection() {
        orgList = null;
        lastOrgList = null;
        tempReceivers = null;
        chooseReceiverResult = null;
    }

    /**
     * Keeps the working choice as the confirmed one.
     */
    @SuppressWarnings("unchecked")
    public void saveSelection() {
        lastOrgList = orgList == null ? null : (ArrayList<NoticeChooseReceiverEntity>) orgList.clone();
    }
}
