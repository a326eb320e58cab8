/*
 * Image attachment preview: sets up the shared image loader and display options, then pages
 * through the imgAttachList extra in a ViewPager that opens at attachIndex.
 */
package net.ralrivel.project.megrez.function.notice.list;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;

/**
 * 通知图片附件预览：左右翻页，单击图片返回，可保存到资料库
 */
public class NoticePreviewImageActivity extends SubFragmentActivity {
    ViewPager viewPager;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(getLayoutInflater().inflate(R.layout.activity_notice_preview_image, null), false, false);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(getString(R.string.notice_preview_image_title));
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton that must be initialised before it displays
        // anything; this initialises it only if no configuration exists yet.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        // Pages cache their images in memory and on disk, so revisiting a page can be served from
        // cache.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ArrayList attachList = (ArrayList) getIntent().getSerializableExtra("imgAttachList");
        viewPager = (ViewPager) findViewById(R.id.activity_notice_preview_image_viewpager);
        viewPager.setAdapter(new PreviewImageAdapter(this, attachList));
        // Without an attachIndex extra, the first image is shown.
        viewPager.setCurrentItem(getIntent().getIntExtra("attachIndex", 0));
    }
}
