/*
 * Supplies the pages of the image preview pager, one per attachment, each with a zoomable
 * PhotoView, a loading spinner and a download control. The image is loaded asynchronously from the
 * attachment's URL, which AttachmentOpenListener set before the preview opened. The download
 * control is hidden when the datum base already holds this attachment and its local file exists
 * under DOWNLOAD_DIR. Pages are added to and removed from the LazyViewPager container, and no
 * pager state is saved.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.UserTextAccessorys;
import net.ralrivel.project.megrez.global.ApiPaths;
import net.ralrivel.project.megrezlib.util.StringUtils2;
import net.ralrivel.project.megrezlib.widget.LazyViewPager;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

class ImagePagerAdapter extends PagerAdapter {
    /**
     * DownloadClickListener reads this list by the pager's current index, so its order must match
     * the pager positions.
     */
    ArrayList<UserTextAccessorys> attachments;
    private LayoutInflater inflater;
    private boolean enabled = true;
    final HomeworkPreviewImageActivity activity;

    /**
     * The raw list is assigned as given; every element is assumed to be a UserTextAccessorys.
     */
    ImagePagerAdapter(HomeworkPreviewImageActivity activity, ArrayList attachments) {
        this.activity = activity;
        this.attachments = attachments;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public void startUpdate(final View container) {

    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.preview_image_pager_item, view, false);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.preview_image_pager_item_image);

        // The attacher gives the view pinch zoom and routes taps to ImageTapListener.
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnViewTapListener(new ImageTapListener(this));
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.preview_image_pager_item_loading);
        final LinearLayout downloadLayout = (LinearLayout) imageLayout.findViewById(R.id.preview_image_pager_item_download);
        // Each page gets its own listener holding its own layout, so a finished download hides
        // only that page's control.
        downloadLayout.setOnClickListener(new DownloadClickListener(this, downloadLayout));

        // The listener shows the spinner while the image loads and hides it on success or failure.
        activity.imageLoader.displayImage(attachments.get(position).getUrl(), imageView, activity.options, new PreviewImageLoadingListener(this, spinner));

        ((LazyViewPager) view).addView(imageLayout, 0);
        // hide the download button if the file was already saved locally
        UserTextAccessorys homeworkAttachment = new DatumeBaseDao(activity).findAccessorysByResId(attachments.get(position).getId());
        // The control is hidden only when a record exists, its local URL is non-empty and the file
        // is on disk; a record whose file was deleted leaves it visible.
        if (homeworkAttachment != null) {
            String url = homeworkAttachment.getLocalUrl();
            // The path is DOWNLOAD_DIR joined directly to the stored URL, with no separator added.
            File file = new File(ApiPaths.DOWNLOAD_DIR + url);
            if (StringUtils2.isNotEmpty(url) && file.exists()) {
                downloadLayout.setVisibility(View.GONE);
            } else {
                downloadLayout.setVisibility(View.VISIBLE);
            }
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
        }
        // The returned layout is also the page's key object, which isViewFromObject compares by
        // equals.
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((LazyViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View view) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null saves nothing, and restoreState ignores whatever it is given.
        return null;
    }
}
