/*
 * Tests the channel screens by starting them through their own launch helpers from a plain host
 * activity, then rebuilding the recorded intent as a visible ChannelActivity. The group test
 * checks the server's tabs, title and chosen page, then the single-page launcher. The link test
 * checks how the shown page's web client routes URLs. `shownWebView` locates the page on show, and
 * `shownPage` reads its URL.
 */
package com.vallevel.platform.module.main.h5;

import static backend.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import backend.TestBackend;
import com.flyco.tablayout.SlidingTabImgLayout;
import com.tencent.smtt.sdk.WebView;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.IntentUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A channel page group opens with the server's pages as tabs, on the page asked for; a single channel
 *  page (IntentUtil.lunchChannel) opens with the server's page info. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * The launch helpers start their screens from this host, and Robolectric records each intent
     * on its shadow for `started` to pick up.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private ChannelActivity started() {
        // Takes the intent most recently recorded by the host and drives the activity through
        // setup and onto a window.
        return Robolectric.buildActivity(ChannelActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }

    private static String shownPage(ChannelActivity screen) {
        WebView wv = shownWebView(screen);
        // Returns null until a page is on show; callers wrap it in `String.valueOf`, so polling
        // compares against "null" instead of throwing.
        return wv == null ? null : wv.getUrl();
    }

    private static WebView shownWebView(ChannelActivity screen) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The first resumed fragment that has a view is taken as the page on show; its R.id.wv
            // view is the WebView.
            if (f.isResumed() && f.getView() != null) return f.requireView().findViewById(R.id.wv);
        }
        return null;
    }

    @Test
    public void aGroupShowsItsPagesAsTabsAndASinglePageItsTitle() {
        ChannelActivity.lunchGroup(host, "3", "32", "");
        ChannelActivity group = started();
        SlidingTabImgLayout tabs = group.findViewById(R.id.tab_layout);
        until(() -> tabs.getTabCount() == 2);
        assertEquals("精选|活动说明|", TestBackend.texts(tabs));
        assertEquals("年货节", ((TextView) group.findViewById(R.id.tv_title)).getText().toString());
        // The group opens on its second page (index 1), not the first.
        assertEquals(1, ((ViewPager) group.findViewById(R.id.viewpager)).getCurrentItem());
        // the page on show loads the server's link for it
        until(() -> String.valueOf(shownPage(group)).startsWith(TestBackend.url() + "/files/channel.html"));

        IntentUtil.lunchChannel(host, "8");
        ChannelActivity page = started();
        until(() -> "活动说明".contentEquals(((TextView) page.findViewById(R.id.tv_title)).getText()));
        // A single page has exactly one title entry.
        assertEquals(1, page.getTitleList().size());
    }

    /** A link to another host leaves the page (the AndroidAPI bridge stays with the page's own host) for the browser;
     *  a link on the page's own host loads in it. */
    @Test
    public void aLinkToAnotherHostOpensInTheBrowserAndOneOnThePagesHostStays() {
        IntentUtil.lunchChannel(host, "8");
        ChannelActivity page = started();
        until(() -> String.valueOf(shownPage(page)).startsWith(TestBackend.url() + "/files/channel.html"));
        WebView wv = shownWebView(page);

        // A true return means the client handles the URL itself rather than loading it. It does so
        // by starting an ACTION_VIEW intent for that exact URL.
        assertTrue("loaded in the page", wv.getWebViewClient().shouldOverrideUrlLoading(wv, "https://m.example/steal.html"));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://m.example/steal.html", outside.getDataString());

        // A URL on the page's own host returns false, so the WebView loads it; no further activity
        // is started, which `assertNull` confirms.
        assertFalse(wv.getWebViewClient().shouldOverrideUrlLoading(wv, TestBackend.url() + "/files/channel.html?tab=2"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
