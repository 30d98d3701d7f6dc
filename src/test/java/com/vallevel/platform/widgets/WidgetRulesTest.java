/*
 * Checks the shared widgets without an activity, each built from the Application context:
 * AmountView's clamping and change reports, TagFlowLayout's selection limits, NoEmojiEditText's
 * input filter and CountdownView's ticking. Tag layouts are filled through the tags helper. The
 * countdown advances only when the main looper is idled for a set time.
 */
package com.vallevel.platform.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.vallevel.platform.R;
import com.vallevel.widgets.countdownview.CountdownView;
import com.vallevel.widgets.countdownview.DynamicConfig;
import com.vallevel.widgets.flowlayout.FlowLayout;
import com.vallevel.widgets.flowlayout.TagAdapter;
import com.vallevel.widgets.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** The bounds, selection and countdown rules the cart, refund, filter and activity screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void amountStaysWithinZeroAndStorageAndIsReported() {
        AmountView view = new AmountView(context);
        List<Integer> reported = new ArrayList<>();
        // Every report is recorded, together with a check that it names this view, so the final
        // list shows exactly which changes were reported.
        view.setOnAmountChangeListener((v, amount) -> {
            assertTrue(v == view);
            reported.add(amount);
        });
        view.setGoods_storage(5);
        // An amount above storage 5 is clamped to 5, and the clamped value is what gets reported.
        view.setAmountEdtCount(9);
        assertEquals(5, view.getAmountEdtCount());
        // At the storage limit, + leaves the amount unchanged and reports nothing.
        view.findViewById(R.id.btnIncrease).performClick();
        assertEquals(5, view.getAmountEdtCount());
        view.findViewById(R.id.btnDecrease).performClick();
        assertEquals(4, view.getAmountEdtCount());
        // Typed text above the limit is clamped, and the field itself is rewritten to 5.
        view.getAmoutEdt().setText("12");
        assertEquals(5, view.getAmountEdtCount());
        assertEquals("5", view.getAmoutEdt().getText().toString());
        // A negative amount becomes 0, and - at 0 stays at 0 without a report.
        view.setAmountEdtCount(-3);
        assertEquals(0, view.getAmountEdtCount());
        view.findViewById(R.id.btnDecrease).performClick();
        assertEquals(0, view.getAmountEdtCount());
        // Lowering the storage brings the amount down with it, which is no change of the user's (not reported).
        view.setAmountEdtCount(4);
        view.setGoods_storage(2);
        assertEquals(2, view.getAmountEdtCount());
        // The reports trace 9 clamped to 5, the decrease to 4, typed 12 clamped to 5, -3 raised to
        // 0, and the set to 4, while the drop to 2 adds nothing.
        assertEquals(Arrays.asList(5, 4, 5, 0, 4), reported);
    }

    /**
     * Builds count plain TextView tags named t0, t1 and so on, so getChildAt(i) is tag i.
     */
    private TagFlowLayout tags(int count) {
        TagFlowLayout layout = new TagFlowLayout(context);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("t" + i);
        }
        layout.setAdapter(new TagAdapter<String>(items) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(context);
                tv.setText(s);
                return tv;
            }
        });
        return layout;
    }

    @Test
    public void tagSelectionFollowsTheMaxCount() {
        List<Set<Integer>> single = new ArrayList<>();
        TagFlowLayout one = tags(4);
        one.setMaxSelectCount(1);
        one.setOnSelectListener(single::add);
        // With a maximum of 1, a second tap moves the selection: the second report holds only 2,
        // and tag 0 is deselected.
        one.getChildAt(0).performClick();
        one.getChildAt(2).performClick();
        assertEquals(Collections.singleton(2), single.get(1));
        assertFalse(one.getChildAt(0).isSelected());
        assertTrue(one.getChildAt(2).isSelected());

        List<Set<Integer>> two = new ArrayList<>();
        TagFlowLayout many = tags(4);
        many.setMaxSelectCount(2);
        many.setOnSelectListener(two::add);
        many.getChildAt(3).performClick();
        many.getChildAt(1).performClick();
        many.getChildAt(0).performClick(); // a third one is refused
        // The refused tap produces no report, so only two sets were reported.
        assertEquals(2, two.size());
        // The reported set lists 1 before 3, not in the order the tags were tapped.
        assertEquals(Arrays.asList(1, 3), new ArrayList<>(two.get(1)));
        many.getChildAt(3).performClick(); // tapping a selected tag clears it
        assertEquals(Collections.singleton(1), two.get(2));

        TagFlowLayout consumed = tags(2);
        // A tag click listener that returns true consumes the tap, so the tag is not selected.
        consumed.setOnTagClickListener((v, position, parent) -> true);
        consumed.getChildAt(0).performClick();
        assertFalse(consumed.getChildAt(0).isSelected());
    }

    @Test
    public void restoredSelectionIsShown() {
        TagFlowLayout layout = tags(3);
        // Setting the selected positions on the adapter marks the children directly, without any
        // tap.
        layout.getAdapter().setSelectedList(new java.util.HashSet<>(Arrays.asList(0, 2)));
        assertTrue(layout.getChildAt(0).isSelected());
        assertFalse(layout.getChildAt(1).isSelected());
        assertTrue(layout.getChildAt(2).isSelected());
    }

    @Test
    public void emojiIsDroppedFromInput() {
        NoEmojiEditText edit = new NoEmojiEditText(context);
        // The escaped characters between the letters are removed as the text is set, leaving only
        // 好, a and b.
        edit.setText("好\uD83D\uDE00a\u2764b");
        assertEquals("好ab", edit.getText().toString());
    }

    @Test
    public void countdownRunsToZeroAndEndsOnce() {
        CountdownView view = new CountdownView(context);
        int[] ends = {0};
        view.setOnCountdownEndListener(cv -> ends[0]++);
        // 2500 ms shows as 00:00:03 and 1500 ms later as 00:00:02, so partial seconds round up.
        view.start(2500);
        assertEquals("00:00:03", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:00:02", view.getText().toString());
        // Idling well past the end leaves the display at zero and fires the end listener only
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:00:00", view.getText().toString());
        assertEquals(1, ends[0]);

        // With days shown, 26 h 61 s is 93661 s, which splits into 1天 and 02:01:01.
        view.dynamicShow(new DynamicConfig.Builder().setShowDay(true).build());
        view.start((26 * 3600 + 61) * 1000L);
        assertEquals("1天 02:01:01", view.getText().toString());
        // stop freezes the text, so three idle seconds change nothing.
        view.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1天 02:01:01", view.getText().toString());
    }
}
