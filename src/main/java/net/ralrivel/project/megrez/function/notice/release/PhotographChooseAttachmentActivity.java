package net.ralrivel.project.megrez.function.notice.release;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrezlib.util.ImageUtils;

/**
 * Shows the photo just taken ("photoPath") for confirmation. The sure button returns it as result
 * 1102 under "photoPath"; back drops it.
 */
public class PhotographChooseAttachmentActivity extends SubFragmentActivity implements View.OnClickListener {

    private String photoPath;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.base_header_right_image_btn) {
            Intent intent = new Intent();
            intent.putExtra("photoPath", photoPath);
            setResult(1102, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photograph_choose_attachment);
        setHeaderVisibility(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        setHeaderTitle("照片");
        rightImageButton.setImageResource(R.mipmap.blue_sure);
        rightImageButton.setOnClickListener(this);
        photoPath = getIntent().getStringExtra("photoPath");
        ((ImageView) findViewById(R.id.photograph_choose_attachment_img)).setImageBitmap(ImageUtils.loadBitmap(photoPath));
    }
}
