/*
 * Opens UnContentActivity from an intent built by BaseDestinationActivity.Companion.intentFor. It
 * then checks that the screen hosts an instance of the named fragment class, passes the Bundle on
 * as that fragment's arguments, and writes the title into the fragment's own toolbar. The activity
 * is driven step by step through create, start and postCreate rather than setup, and its theme is
 * set before create.
 */
package com.vallevel.platform.v2.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallevel.platform.R;
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The generic host screen many features open: it shows the fragment class named in its intent, with
 * the arguments given, and puts the title into that fragment's toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentHostTest {

    /**
     * The view is only the shared toolbar layout, so tv_title exists for the host to fill. A
     * static nested class keeps the public no-argument constructor that the fragment framework
     * needs to instantiate it by class.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.tk_layout_base_toolbar, container, false);
        }
    }

    @Test
    public void hostsTheNamedFragmentWithItsArgumentsAndTitle() {
        Bundle args = new Bundle();
        args.putString("order", "A001");
        // The host class, the fragment class, its arguments and the title all travel in the
        // intent, so the host builds the fragment from the intent alone.
        Intent intent = BaseDestinationActivity.Companion.intentFor(RuntimeEnvironment.getApplication(),
                UnContentActivity.class, PageFragment.class, args, "退货详情", null);

        // Started, not resumed: resuming reaches the analytics agent, whose classes the test JVM rejects.
        // The app's screens run on TKAppTheme, which has no window action bar for the toolbar to replace.
        ActivityController<UnContentActivity> controller = Robolectric.buildActivity(UnContentActivity.class, intent);
        // The theme is set before create, because the content and toolbar are set up during
        // create.
        controller.get().setTheme(R.style.TKAppTheme);
        UnContentActivity activity = controller.create().start().postCreate(null).get();

        // The container id comes from the ui module's R, not the app's.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(com.vallevel.ui.R.id.container);
        assertNotNull(fragment);
        assertEquals(PageFragment.class, fragment.getClass());
        assertEquals("A001", fragment.requireArguments().getString("order"));
        // The title is looked up inside the fragment's view, since it lands in the fragment's
        // toolbar and not in one belonging to the activity.
        TextView title = fragment.requireView().findViewById(R.id.tv_title);
        assertEquals("退货详情", title.getText().toString());
    }
}
