/*
 * Supplies one zoomable image page per notice attachment to the preview ViewPager. Each page loads
 * its image asynchronously from the resource server with a progress spinner. It also carries a
 * save-to-library layout wired to AttachDownloadClickListener, hidden when the library already has
 * a record for the attachment whose file still exists in the download directory. Pages are removed
 * when the pager destroys them, and no adapter state is saved or restored.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.NoticeAttachEntity;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrez.global.AppConfig;
import net.ralrivel.project.megrezlib.util.StringUtils2;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

class PreviewImageAdapter extends PagerAdapter {
    /**
     * Provides the image loader, the display options, the pager and the context used by the page
     * listeners.
     */
    final NoticePreviewImageActivity activity;

    /**
     * 通知附件列表
     */
    ArrayList<NoticeAttachEntity> attachments;

    private LayoutInflater inflater;

    private boolean enabled = true;

    /**
     * The raw list is assigned to the typed field without a check, so it must hold
     * NoticeAttachEntity objects. The page count follows its size.
     */
    PreviewImageAdapter(NoticePreviewImageActivity activity, ArrayList attach) {
        this.activity = activity;
        this.attachments = attach;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Removes exactly the view that instantiateItem returned for that page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayout = inflater.inflate(R.layout.preview_image_pager_item, view, false);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.preview_image_pager_item_image);
        // The tap listener receives this adapter, and through it the activity.
        new PhotoViewAttacher(imageView).setOnViewTapListener(new PreviewImageTapListener(this));
        ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.preview_image_pager_item_loading);
        final LinearLayout downloadLayout = (LinearLayout) imageLayout.findViewById(R.id.preview_image_pager_item_download);
        //保存到资料库按钮点击事件
        downloadLayout.setOnClickListener(new AttachDownloadClickListener(this, downloadLayout));

        // The image URL is built the same way as the download URL: the resource base plus the
        // attachment's relative URL. ImageProgressListener drives this page's spinner.
        activity.imageLoader.displayImage(AppConfig.getInstance().getResourceUrl() + attachments.get(position).getUrl(), imageView, activity.displayOptions,
                new ImageProgressListener(this, spinner));

        // Inserted at index 0; the pager matches pages through isViewFromObject, not by child
        // order.
        view.addView(imageLayout, 0);

        NoticeAttachEntity attachEntity = new DatumeBaseDao(activity).findByResId(attachments.get(position).getId());
        if (null != attachEntity) {
            String filePath = attachEntity.getLocalUrl();
            File file = new File(ApiPaths.DOWNLOAD_DIR + filePath);
            //文件已下载且在目录中存在时隐藏保存按钮
            if (StringUtils2.isNotEmpty(filePath) && file.exists()) {
                downloadLayout.setVisibility(View.GONE);
            } else {
                downloadLayout.setVisibility(View.VISIBLE);
            }
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
        }
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns null and restoreState ignores its input, so nothing adapter-specific is kept through
     * state saving.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
