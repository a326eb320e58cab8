/*
 * Robolectric tests that drive the wheel and single-choice picker popups inside a real Activity.
 * Each popup is built, slid in, has a row tapped through its adapter's position mapping, and then
 * gets confirm, cancel or an outside tap. Every callback appends an "index:item" or "code:text"
 * string to picked, so assertions check both which callbacks ran and in what order. click idles
 * the main looper for 500 ms after each tap, so work the popup posts within that time has run
 * before asserting.
 */
package com.lansarix.pickerview;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lansarix.pickerview.picker.common.view.PickerView;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerPopupsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and an empty
     * picked list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> picked = new ArrayList<String>();

    private static void tapRow(WheelView<?> wheel, int index) {
        // Turns an item index into the adapter's position, then fakes a tap on that row with no
        // row view.
        int position = ((WheelAdapter<?>) wheel.getAdapter()).positionOf(index);
        wheel.performItemClick(null, position, position);
    }

    private static void click(android.widget.PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private WheelPickerPopWindow<String> wheel() {
        WheelPickerPopWindow<String> popup = new WheelPickerPopWindow<String>(activity, null, null, Arrays.asList("北京", "上海", "广州"),
                new WheelAdapter<String>(), (index, item) -> picked.add(index + ":" + item));
        popup.slideIn(activity);
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void theWheelConfirmsTheChosenItemAndCancelGivesNothing() {
        WheelPickerPopWindow<String> popup = wheel();
        tapRow((WheelView<?>) popup.getContentView().findViewById(R.id.wheel_view), 2);
        click(popup, R.id.btn_confirm);
        // Tapping row 2 confirms the third item, so the callback gets "2:广州".
        assertEquals(Arrays.asList("2:广州"), picked);
        assertFalse(popup.isShowing());

        WheelPickerPopWindow<String> again = wheel();
        // Cancel and a tap on the content root add nothing, so picked still holds one entry after
        // them.
        click(again, R.id.btn_cancel);
        WheelPickerPopWindow<String> outside = wheel();
        outside.getContentView().performClick();
        assertEquals(1, picked.size());
        // untouched, the wheel confirms the row it shows first
        click(wheel(), R.id.btn_confirm);
        // A fresh wheel confirmed without a tap reports row 0.
        assertEquals("0:北京", picked.get(1));
    }

    private SinglePickerPopWindow single(String selectedId, CodedPickerItem... items) {
        SinglePickerPopWindow popup = new SinglePickerPopWindow(activity, "取消", "确定", selectedId, Arrays.asList(items),
                (code, text) -> picked.add(code + ":" + text));
        popup.slideIn(activity);
        return popup;
    }

    @Test
    public void theSinglePickerConfirmsCodeAndTextOfThePickedItem() {
        SinglePickerPopWindow popup = single("m", new CodedPickerItem("m", "男"), new CodedPickerItem("f", "女"));
        // Row 1 is the second item, code "f".
        tapRow((PickerView) popup.getContentView().findViewById(R.id.picker_single), 1);
        click(popup, R.id.btn_confirm);
        assertEquals(Arrays.asList("f:女"), picked);
        assertFalse(popup.isShowing());
    }

    @Test
    public void theSinglePickerStartsOnTheGivenCodeElseOnTheFirstItem() {
        // a null entry is left out: the row of "f" is the second one shown
        SinglePickerPopWindow popup = single("f", new CodedPickerItem("m", "男"), null, new CodedPickerItem("f", "女"));
        PickerView view = (PickerView) popup.getContentView().findViewById(R.id.picker_single);
        // The index counts shown rows only, so "f" sits at 1 rather than 2 once the null is
        // skipped.
        assertEquals(1, view.getSelectedIndex());
        click(popup, R.id.btn_confirm);
        // An unknown selected code starts on the first item, so confirm gives "m:男".
        click(single("x", new CodedPickerItem("m", "男"), new CodedPickerItem("f", "女")), R.id.btn_confirm);
        // With no items at all, confirm still reports the given code, with null text: "x:null".
        click(single("x"), R.id.btn_confirm);
        assertEquals(Arrays.asList("f:女", "m:男", "x:null"), picked);
    }
}
