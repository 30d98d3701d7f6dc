/*
 * Drives RxBaseActivity and RxBaseFragment through real lifecycles under Robolectric and watches
 * their effects from outside. PublishSubject streams composed with the lifecycle transformers are
 * observed with TestObserver, and a counting fragment records the visibility, lazy-load and
 * back-press callbacks. HostActivity supplies the container that every fragment test commits into.
 * Each transaction uses commitNow, so its callbacks have already fired when the next assertion
 * runs.
 */
package com.vallevel.library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import android.view.LayoutInflater;

import backend.TestBackend;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.vallevel.library.base.activity.RxBaseActivity;
import com.vallevel.library.base.fragment.RxBaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

/**
 * The base activity and fragment end the streams bound to them at the matching lifecycle event,
 * load a fragment's data the first time it is seen, and offer back presses to visible fragments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBaseLifecycleTest {

    public static class HostActivity extends RxBaseActivity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is already in place when the window is
            // set up; it comes from the appcompat library's own R.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // A framework id reused as the container id, so the fragment transactions below have a
            // known target without a layout resource.
            container.setId(android.R.id.custom);
            setContentView(container);
        }
    }

    /**
     * The counters let the tests assert how often each callback fired, and consumeBack decides
     * what onBackPressedSupport answers.
     */
    public static class PageFragment extends RxBaseFragment {
        int lazyInits;
        int visibleCalls;
        int invisibleCalls;
        boolean consumeBack;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // A plain View is enough: the tests need the fragment to have a view, because its
            // stream ends with that view, but never look inside it.
            return new View(inflater.getContext());
        }

        @Override
        public void onLazyInitView(@Nullable Bundle savedInstanceState) {
            lazyInits++;
        }

        @Override
        public void onSupportVisible() {
            visibleCalls++;
        }

        @Override
        public void onSupportInvisible() {
            invisibleCalls++;
        }

        @Override
        public boolean onBackPressedSupport() {
            return consumeBack;
        }
    }

    @After
    public void tearDown() {
        // Ends the shared TestBackend after every test in this class.
        TestBackend.end();
    }

    @Test
    public void activityStreamsEndAtTheirEvent() {
        // Only created, so bindToLifecycle below is called in the CREATED state; RxLifecycle then
        // ends that stream at the opposite event, DESTROY, not at pause or stop.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).create();
        HostActivity activity = controller.get();
        PublishSubject<String> source = PublishSubject.create();
        TestObserver<String> untilDestroy = source.compose(activity.<String>bindToLifecycle()).test();
        controller.start().resume();
        // Bound with an explicit PAUSE after resume, so this observer ends at the next pause.
        TestObserver<String> untilPause = source.compose(activity.<String>bindUntilEvent(ActivityEvent.PAUSE)).test();

        source.onNext("a");
        controller.pause();
        // "b" is emitted after the pause. untilPause must have completed with only "a", while
        // untilDestroy is still open and receives "b".
        source.onNext("b");
        untilPause.assertValues("a").assertComplete();
        untilDestroy.assertNotComplete();

        controller.stop().destroy();
        untilDestroy.assertValues("a", "b").assertComplete();
        // After destroy both observers have been unsubscribed, so the subject has no observers
        // left.
        assertFalse(source.hasObservers());
    }

    @Test
    public void fragmentLoadsOnceWhenFirstSeenAndFollowsHideAndShow() {
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // added below joins a resumed activity and is visible at once.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        PageFragment fragment = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();

        assertTrue(fragment.isSupportVisible());
        // The first time the fragment is visible, its lazy load runs once.
        assertEquals(1, fragment.lazyInits);

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertFalse(fragment.isSupportVisible());
        // Hiding fires onSupportInvisible and clears isSupportVisible without touching the
        // lazy-init count.
        assertEquals(1, fragment.invisibleCalls);

        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertTrue(fragment.isSupportVisible());
        assertEquals(2, fragment.visibleCalls);
        // Two visible calls (one from the add, one from this show), but lazyInits stays at 1: the
        // load happens once per fragment, not once per show.
        assertEquals(1, fragment.lazyInits);
    }

    @Test
    public void fragmentStreamEndsWithItsView() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        PublishSubject<Integer> source = PublishSubject.create();
        // Bound while the fragment is resumed with a view; the remove below tears that view down,
        // which must complete this stream.
        TestObserver<Integer> observer = source.compose(fragment.<Integer>bindToLifecycle()).test();

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        observer.assertComplete();
    }

    @Test
    public void backPressGoesToTheVisibleFragmentFirst() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();

        // A fragment that consumes the press keeps it from the activity, so the activity must not
        // finish.
        fragment.consumeBack = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        fragment.consumeBack = false;
        // When the fragment declines, the press falls through to the activity's default back
        // handling, which finishes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
