/*
 * Html calls getDrawable for each image and gets an empty drawable back at once. When ImageLoader
 * calls back, the picture is put into that drawable, scaled down to the text view's width, and the
 * text is set again so the image takes its space.
 */
package net.ralrivel.project.megrezlib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Gives Html.fromHtml a drawable for each &lt;img&gt; at once and fills it when {@link ImageLoader}
 * has the picture; the text view set with {@link #setTextView} is then laid out again.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;
    private TextView textView;

    public HtmlImageGetter(Context context) {
        this.context = context;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        // Zero bounds keep the image from taking any space until it loads. A failed load leaves it
        // that way.
        holder.setBounds(0, 0, 0, 0);
        // With no view and no placeholder, the result goes only to this listener, which is called
        // on the main thread, where the text view may be touched.
        ImageLoader.getInstance().loadImage(context, source, null, null, new ImageLoadListener() {
            @Override
            public void onImageLoaded(Drawable drawable, String url, ImageView imageView) {
                if (drawable == null) {
                    return;
                }
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                if (textView != null && textView.getWidth() > 0 && width > textView.getWidth()) {
                    // A 1200x800 picture in a 600px-wide view becomes 600x400. The height is
                    // worked out first, while width still holds 1200.
                    height = height * textView.getWidth() / width;
                    width = textView.getWidth();
                }
                holder.addLevel(1, 1, drawable);
                holder.setBounds(0, 0, width, height);
                // Level 1 selects the drawable added just above; before this, the holder shows
                // nothing.
                holder.setLevel(1);
                if (textView != null) {
                    // Setting the same text again makes the view lay its spans out anew. A change
                    // in the holder's bounds alone does not do this.
                    textView.setText(textView.getText());
                }
            }
        });
        return holder;
    }
}
