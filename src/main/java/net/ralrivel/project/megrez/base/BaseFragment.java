package net.ralrivel.project.megrez.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;

/**
 * A tab page with the shared header (layout base_header; see SubFragmentActivity for its views).
 * In a SubFragmentActivity the page sets up that screen's header; elsewhere it makes its own in
 * onCreate, so a page can set it up there, and puts it first into the page's root view (a vertical
 * LinearLayout) when that is created.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected View headerView;
    /**
     * The header's logo; a page may listen to taps on it.
     */
    protected ImageView headerButton;
    protected Button backButton;
    protected TextView mainTitleText;
    protected TextView titleText;
    protected HeaderButton rightImageButton;
    protected HeaderButton rightTextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (context instanceof SubFragmentActivity) {
            // A page of a screen that has the header already sets up that header.
            SubFragmentActivity host = (SubFragmentActivity) context;
            headerView = host.headerView;
            headerButton = host.logoImage;
            backButton = host.backButton;
            mainTitleText = host.mainTitleText;
            titleText = host.titleText;
            rightImageButton = host.rightImageButton;
            rightTextButton = host.headerRightText;
            return;
        }
        headerView = LayoutInflater.from(context).inflate(R.layout.base_header, null);
        headerButton = (ImageView) headerView.findViewById(R.id.base_header_logo);
        backButton = (Button) headerView.findViewById(R.id.base_back_btn);
        mainTitleText = (TextView) headerView.findViewById(R.id.base_header_main_title);
        titleText = (TextView) headerView.findViewById(R.id.base_header_title);
        rightImageButton = (HeaderButton) headerView.findViewById(R.id.base_header_right_image_btn);
        rightTextButton = (HeaderButton) headerView.findViewById(R.id.base_header_right_btn);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!(context instanceof SubFragmentActivity) && headerView.getParent() instanceof ViewGroup
                && headerView.getParent() != view) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        if (view instanceof LinearLayout && headerView.getParent() == null) {
            ((LinearLayout) view).addView(headerView, 0);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * View.VISIBLE / GONE for logo, back button, main title, title and right image button.
     */
    public void setHeaderVisibility(int logo, int back, int mainTitle, int title, int rightImage) {
        headerButton.setVisibility(logo);
        backButton.setVisibility(back);
        mainTitleText.setVisibility(mainTitle);
        titleText.setVisibility(title);
        rightImageButton.setVisibility(rightImage);
    }

    /**
     * As setHeaderVisibility, and the right text button last.
     */
    public void setHeaderViewsVisibility(int logo, int back, int mainTitle, int title, int rightImage, int rightText) {
        setHeaderVisibility(logo, back, mainTitle, title, rightImage);
        rightTextButton.setVisibility(rightText);
    }

    public void setHeaderTitle(String title) {
        titleText.setText(title);
        mainTitleText.setText(title);
    }
}
