/*
 * Shows the photo whose path arrives in the "photoPath" extra, decoded at a reduced size that
 * still covers the screen. The header's right button returns that same path with result code 1102
 * and finishes, and the back button finishes without setting a result.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;

/**
 * Shows the photo just taken; confirming returns it (1102 + photoPath) to be attached.
 */
public class PhotographChooseAttachmentActivity extends SubFragmentActivity implements OnClickListener {

    private String photoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_photograph_choose_attachment, null);
        setContentLayout(view, false, false);
        setHeaderLayoutParams(8, 0, 8, 0, 8, 0);
        backButton.setOnClickListener(this);
        headerRightButton.setText("使用照片");
        headerRightButton.setOnClickListener(this);
        headerTitleText.setText("拍照");

        photoPath = getIntent().getStringExtra("photoPath");
        ((ImageView) view.findViewById(R.id.activity_photograph_choose_attachment_iv)).setImageBitmap(decodeSampledBitmap(photoPath));
    }

    /**
     * Decodes in two passes: the first reads only the bounds, and the second decodes pixels with
     * the largest power-of-two sample size that keeps both sides at least as large as the screen.
     * Example: a 4320x7680 photo on a 1080x1920 screen gives sample 2 (2160x3840 fits), then
     * sample 4 (1080x1920 fits), and stops because 540 is below 1080, so it decodes at 1080x1920.
     * For a 4000x3000 photo, 3000/2 is 1500, which is below 1920, so the sample stays 1.
     */
    private Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sample = 1;
        while (options.outWidth / (sample * 2) >= dm.widthPixels && options.outHeight / (sample * 2) >= dm.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_back_btn:
                finish();
                break;
            case R.id.base_header_right_btn:
                Intent intent = new Intent();
                intent.putExtra("photoPath", photoPath);
                // The caller gets back the unchanged path under the same "photoPath" key, with
                // 1102 as the result code.
                setResult(1102, intent);
                finish();
                break;
        }
    }
}
