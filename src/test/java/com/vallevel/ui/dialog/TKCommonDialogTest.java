/*
 * Tests TKCommonDialog.Builder on an AppCompat activity. A dialog with a title, content and both
 * buttons must show its content. A negative click must report BUTTON_NEGATIVE once to its listener
 * and then dismiss. A dialog built from content alone must hide the positive button, label the
 * negative one 确定, and still close on that click.
 */
package com.vallevel.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallevel.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The common dialog's buttons: which button was pressed reaches the listener, then it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TKCommonDialogTest {

    @Test
    public void buttonsReportWhichAndClose() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog's views come from this activity, so an AppCompat theme is set before the
        // builder is used.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        List<Integer> clicks = new ArrayList<>();

        // The positive button is labelled 取消 and the negative one 确定. Only the negative button
        // gets a listener, which records the which value it receives.
        TKCommonDialog dialog = new TKCommonDialog.Builder(activity)
                .setTitle("系统消息")
                .setContent("确认删除吗")
                .setPositiveText("取消")
                .setNegativeButton("确定", (d, which) -> clicks.add(which))
                .show();
        assertTrue(dialog.isShowing());
        assertEquals("确认删除吗", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.btn_negative).performClick();
        assertEquals(1, clicks.size());
        assertEquals(TKDialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());

        // With no button setters called, the builder still shows a negative button labelled 确定 and
        // hides the positive one. Clicking it closes the dialog with no listener set.
        TKCommonDialog plain = new TKCommonDialog.Builder(activity).setContent("提示").show();
        assertEquals(View.GONE, plain.findViewById(R.id.btn_positive).getVisibility());
        assertEquals("确定", ((TextView) plain.findViewById(R.id.btn_negative)).getText().toString());
        plain.findViewById(R.id.btn_negative).performClick();
        assertFalse(plain.isShowing());
    }
}
