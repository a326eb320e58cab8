package net.ralrivel.project.megrez.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.Executor;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.dictionary.FileTypeEnum;
import net.ralrivel.project.megrez.global.AppContext;
import net.ralrivel.project.megrez.global.ImageUrlHelper;
import net.ralrivel.project.megrez.global.ReceiverSelection;
import net.ralrivel.project.megrez.global.UserManager;

/**
 * A screen under the shared header (layout base_header): logo, back button, main title, title,
 * right image button and right text button, in that order for the six visibility arguments.
 * setContentView puts the header above the content. The back button goes to onClick; unless a
 * subclass handles it without calling super, the screen then finishes.
 * <p>
 * The fields below are the header's views and the app-wide helpers, each under the names the
 * screens use.
 */
public class SubFragmentActivity extends FragmentActivity implements View.OnClickListener {
    protected View headerView;
    protected ImageView logoImage;
    public Button backButton;
    protected TextView mainTitleText;
    public TextView titleText;
    public TextView headerTitle;
    public TextView titleView;
    public TextView headerTitleText;
    public TextView titleTextView;
    public HeaderButton rightImageButton;
    public HeaderButton headerRightImageBtn;
    public HeaderButton headerRightText;
    /**
     * The right button that is shown: the image button when setHeaderVisibility shows it, else the
     * text button.
     */
    public HeaderButton headerRightButton;
    private View headerDivider;

    public UserManager userManager;
    public UserManager userSession;
    public UserManager session;
    public UserManager accountManager;
    /**
     * Written as a class name by some screens (UserSession.getCurrentUser()).
     */
    public UserManager UserSession;
    public ImageUrlHelper receiverStore;
    public ImageUrlHelper imageUrlHelper;
    public ReceiverSelection receiverSelection;
    /**
     * Written as a class name by some screens (ReceiverSelection.setChooseReceiverResult(...)).
     */
    public ReceiverSelection ReceiverSelection;
    /**
     * Runs a screen's background work.
     */
    public Executor pageController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userManager = UserManager.getInstance();
        userSession = userManager;
        session = userManager;
        accountManager = userManager;
        UserSession = userManager;
        receiverStore = ImageUrlHelper.getInstance();
        imageUrlHelper = receiverStore;
        receiverSelection = net.ralrivel.project.megrez.global.ReceiverSelection.getInstance();
        ReceiverSelection = receiverSelection;
        pageController = receiverStore.getExecutor();

        headerView = LayoutInflater.from(this).inflate(R.layout.base_header, null);
        logoImage = (ImageView) headerView.findViewById(R.id.base_header_logo);
        backButton = (Button) headerView.findViewById(R.id.base_back_btn);
        mainTitleText = (TextView) headerView.findViewById(R.id.base_header_main_title);
        titleText = (TextView) headerView.findViewById(R.id.base_header_title);
        headerTitle = titleText;
        titleView = titleText;
        headerTitleText = titleText;
        titleTextView = titleText;
        rightImageButton = (HeaderButton) headerView.findViewById(R.id.base_header_right_image_btn);
        headerRightImageBtn = rightImageButton;
        headerRightText = (HeaderButton) headerView.findViewById(R.id.base_header_right_btn);
        headerRightButton = headerRightText;
        headerDivider = headerView.findViewById(R.id.base_header_divider);
        backButton.setOnClickListener(this);
        // Fragments restored here set up this header in their onCreate, so it is made first.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.getInstance().currentActivity = this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_back_btn) {
            // Posted, so that a subclass that calls super first can still set its result.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentLayout(view, false, true);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        setContentView(view);
    }

    /**
     * Shows content under the header. hideHeader is for screens that draw their own header;
     * showDivider draws the line under the header.
     */
    public void setContentLayout(View content, boolean hideHeader, boolean showDivider) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        root.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        headerView.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
        headerDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        super.setContentView(root);
    }

    public void setContentLayout(boolean hideHeader, int layoutResID) {
        setContentLayout(getLayoutInflater().inflate(layoutResID, null), hideHeader, true);
    }

    public void setupContentLayout(boolean hideHeader, int layoutResID) {
        setContentLayout(hideHeader, layoutResID);
    }

    public void setupContentView(boolean hideHeader, View content) {
        setContentLayout(content, hideHeader, true);
    }

    /**
     * View.VISIBLE / GONE for logo, back button, main title, title, right image button and right
     * text button.
     */
    public void setHeaderVisibility(int logo, int back, int mainTitle, int title, int rightImage, int rightText) {
        logoImage.setVisibility(logo);
        backButton.setVisibility(back);
        mainTitleText.setVisibility(mainTitle);
        titleText.setVisibility(title);
        rightImageButton.setVisibility(rightImage);
        headerRightText.setVisibility(rightText);
        headerRightButton = rightImage == View.VISIBLE ? rightImageButton : headerRightText;
    }

    public void setHeaderControlsVisibility(int logo, int back, int mainTitle, int title, int rightImage, int rightText) {
        setHeaderVisibility(logo, back, mainTitle, title, rightImage, rightText);
    }

    public void setHeaderViewsVisibility(int logo, int back, int mainTitle, int title, int rightImage, int rightText) {
        setHeaderVisibility(logo, back, mainTitle, title, rightImage, rightText);
    }

    public void setHeaderLayoutParams(int logo, int back, int mainTitle, int title, int rightImage, int rightText) {
        setHeaderVisibility(logo, back, mainTitle, title, rightImage, rightText);
    }

    public void setBarVisibility(int logo, int back, int mainTitle, int title, int rightImage, int rightText) {
        setHeaderVisibility(logo, back, mainTitle, title, rightImage, rightText);
    }

    /**
     * The whole header.
     */
    public void setTitleBarVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    /**
     * The FileTypeEnum value of a file path's extension, 0 when the type is unknown.
     */
    public int getFileType(String path) {
        FileTypeEnum type = FileTypeEnum.parse(path.substring(path.lastIndexOf(".") + 1));
        return type == null ? 0 : type.getValue();
    }

    /**
     * Shows the view (null: the plain no-data page, layout_no_data) in place of the content under
     * the header.
     */
    public void showEmptyView(View emptyView) {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_no_data, null);
        }
        LinearLayout root = (LinearLayout) headerView.getParent();
        root.removeViewAt(1);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void showError(View emptyView) {
        showEmptyView(emptyView);
    }

    public void setHeaderTitle(CharSequence title) {
        titleText.setText(title);
        mainTitleText.setText(title);
    }

    public void setTitleText(CharSequence title) {
        setHeaderTitle(title);
    }

    /**
     * A short toast.
     */
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
