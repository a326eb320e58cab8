/*
 * For each row, a fresh popup is built, slid in over a bare Activity, tapped and confirmed.
 * tapAndConfirm finds the wheel in the popup's content view, turns the data row into the wheel's
 * adapter position, clicks it, presses confirm, and lets the main looper run before reporting
 * whether the popup is still showing. The listeners only print, so the output is the result.
 */
import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import com.lansarix.pickerview.picker.popup.SinglePickerPopWindow;
import com.lansarix.pickerview.picker.popup.model.CodedPickerItem;
import com.lansarix.pickerview.single.WheelPickerPopWindow;
import com.lansarix.pickerview.single.adapter.WheelAdapter;
import com.lansarix.pickerview.single.view.WheelView;

import net.ralrivel.project.cjjsdx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example: opens the two picker popups (com.lansarix.pickerview) in Robolectric, taps a row, confirms
 * and prints what the listener got, for two different rows each.
 * Run: mvn -q test -Dtest=PickerExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class PickerExample {

    @Test
    public void pick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Rows 1 and 3 select 数学 and 物理.
        for (int row : new int[]{1, 3}) {
            WheelPickerPopWindow<String> wheel = new WheelPickerPopWindow<String>(activity, "取消", "确定",
                    Arrays.asList("语文", "数学", "英语", "物理"), new WheelAdapter<String>(),
                    (index, item) -> System.out.println("wheel picked: index " + index + ", item " + item));
            wheel.slideIn(activity);
            System.out.println("wheel popup showing: " + wheel.isShowing() + ", tapping row " + row);
            tapAndConfirm(wheel, R.id.wheel_view, row);
        }
        // Rows 0 and 2 select the codes 1 and 3.
        for (int row : new int[]{0, 2}) {
            SinglePickerPopWindow single = new SinglePickerPopWindow(activity, "取消", "确定", "2",
                    Arrays.asList(new CodedPickerItem("1", "本科"), new CodedPickerItem("2", "专科"), new CodedPickerItem("3", "高起专")),
                    (code, text) -> System.out.println("single picked: code " + code + ", text " + text));
            single.slideIn(activity);
            System.out.println("single popup showing: " + single.isShowing() + ", tapping row " + row);
            tapAndConfirm(single, R.id.picker_single, row);
        }
    }

    private static void tapAndConfirm(PopupWindow popup, int wheelId, int row) {
        WheelView<?> wheel = (WheelView<?>) popup.getContentView().findViewById(wheelId);
        // performItemClick takes an adapter position, and positionOf converts the data row into
        // one.
        int position = ((WheelAdapter<?>) wheel.getAdapter()).positionOf(row);
        wheel.performItemClick(null, position, position);
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        // Advances the main looper by 500 ms so that work posted on confirm has run before
        // isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("popup showing after confirm: " + popup.isShowing());
    }
}
