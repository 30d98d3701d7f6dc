/*
 * Each lifecycle callback pushes its event into one BehaviorSubject, which lifecycle,
 * bindUntilEvent and bindToLifecycle all read. Start events are pushed after super and end events
 * before it, so bound streams stop while the activity is still in its earlier state. onBackPressed
 * routes to onBackPressedSupport, which walks the fragment manager's list and calls
 * RxBaseFragment.dispatchBackPressed. loadMultipleRootFragment adds several sibling fragments in
 * one transaction.
 */
package com.vallevel.library.base.activity;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.vallevel.library.base.fragment.RxBaseFragment;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * AppCompat activity that publishes its lifecycle as ActivityEvents, so streams composed with
 * bindToLifecycle / bindUntilEvent complete when the activity reaches that event. Back presses go
 * through onBackPressedSupport, which first offers them to the visible RxBaseFragments.
 */
public abstract class RxBaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * BehaviorSubject replays the latest event to new subscribers, which RxLifecycle needs in
     * order to pick the matching end event.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events without letting callers cast back to the subject and push
        // events of their own.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The stream completes when the given event arrives, whatever event is current.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Ends at the event matching the current one: CREATE until DESTROY, START until STOP, RESUME
     * until PAUSE.
     */
    @Override
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed after super, so subscribers see CREATE once the activity has finished its own
        // creation.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Pushed before super, so streams bound until PAUSE end while the activity is still
        // resumed.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Subclasses and the fragment walk share this one entry point for back presses.
        onBackPressedSupport();
    }

    /**
     * The visible fragments are asked first, newest first; if none takes the press, the default
     * handling pops the fragment back stack or finishes the activity.
     */
    public void onBackPressedSupport() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The first fragment that returns true ends both the walk and the default handling.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // dispatchBackPressed returns false for a fragment that is not currently visible, so
            // hidden fragments are passed over.
            if (fragment instanceof RxBaseFragment && ((RxBaseFragment) fragment).dispatchBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Adds the fragments to the container, each tagged with its class name, and shows only the one
     * at showPosition; the others stay added but hidden.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, Fragment... fragments) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Tagging by class name lets a fragment be found later with findFragmentByTag and its
            // class name.
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            // A showPosition outside 0 to length - 1 leaves every fragment hidden.
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        // commitAllowingStateLoss still commits after the state was saved, but then the change can
        // be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
