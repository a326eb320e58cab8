/*
 * Opens a paged preview of the picture attachments passed as "imgAttachList". ImagePagerAdapter
 * builds the pages, and the pager starts on "attachIndex", which is 0 when absent. The shared
 * image loader and the display options are set up before the pager is built.
 */
package net.ralrivel.project.megrez.function.study.homework;

import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrezlib.widget.LazyViewPager;

/**
 * Pages through the submitted picture attachments ("imgAttachList"), starting at "attachIndex".
 * Each page can save its picture to the datum base (ImagePagerAdapter).
 */
public class HomeworkPreviewImageActivity extends SubFragmentActivity {

    ImageLoader imageLoader;
    DisplayImageOptions options;
    LazyViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_preview_image);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        setHeaderTitle("预览");
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so it is given the default configuration only
        // if no earlier screen set it up.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        // Pictures that fail to load show default_img, and loaded ones are kept in the memory
        // cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.default_img)
                .cacheInMemory(true)
                .build();
        ArrayList attachments = (ArrayList) getIntent().getSerializableExtra("imgAttachList");
        viewPager = (LazyViewPager) findViewById(R.id.homework_preview_image_viewpager);
        viewPager.setAdapter(new ImagePagerAdapter(this, attachments));
        viewPager.setCurrentItem(getIntent().getIntExtra("attachIndex", 0));
    }
}
