/*
 * Two mechanisms share the fragment's callbacks. First, each callback pushes its FragmentEvent
 * into a BehaviorSubject, after super on the way in and before super on the way out. Second,
 * visibility is one flag, mSupportVisible, changed only by dispatchSupportVisible. That method is
 * fed from onResume, onPause, onHiddenChanged and setUserVisibleHint, and passes every change down
 * to child RxBaseFragments. dispatchBackPressed reads the same flag, so back presses reach only
 * visible fragments, and children are asked before their parent.
 */
package com.vallevel.library.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment that publishes its lifecycle as FragmentEvents for bindToLifecycle / bindUntilEvent,
 * and tracks whether the user can see it: resumed, not hidden, visible hint set and, for a child,
 * a visible parent. The first time it becomes visible onLazyInitView runs, then onSupportVisible
 * on every change to visible and onSupportInvisible on every change back.
 */
public abstract class RxBaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    /**
     * Holds the latest event for new subscribers; bindToLifecycle uses it to pick the matching end
     * event.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /** The host activity, set when the fragment is attached. */
    protected FragmentActivity _mActivity;

    /**
     * True from a visible dispatch until the next invisible one; it starts false.
     */
    private boolean mSupportVisible;
    /**
     * Set on the first visible dispatch and never reset, so onLazyInitView runs once per instance.
     */
    private boolean mLazyInitDone;
    /**
     * Kept from onCreate so onLazyInitView, which runs later, gets the same state. It is null on a
     * fresh start.
     */
    private Bundle mSavedInstanceState;

    @Override
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Ends at the event matching the current one, e.g. CREATE_VIEW until DESTROY_VIEW.
     */
    @Override
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    @CallSuper
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            // Left unchanged if the context is not a FragmentActivity.
            _mActivity = (FragmentActivity) context;
        }
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Only a fragment that is shown, has the visible hint and has a visible parent becomes
        // visible on resume. For example, a hidden tab stays invisible until
        // onHiddenChanged(false).
        if (!isHidden() && getUserVisibleHint() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        // Called before super, so onSupportInvisible runs while the fragment is still resumed. The
        // call does nothing if the fragment was not visible.
        dispatchSupportVisible(false);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before resume only the framework's hidden state changes; onResume checks isHidden itself
        // later.
        if (isResumed()) {
            dispatchSupportVisible(!hidden && getUserVisibleHint() && isParentVisible());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            // The same checks as onResume, using the new hint in place of getUserVisibleHint.
            dispatchSupportVisible(isVisibleToUser && !isHidden() && isParentVisible());
        }
    }

    /**
     * Whether the user can see this fragment now.
     */
    public final boolean isSupportVisible() {
        return mSupportVisible;
    }

    /**
     * Runs once, the first time the fragment becomes visible, with the state given to onCreate.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /**
     * Return true to consume a back press offered by the host RxBaseActivity.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Offers a back press to the visible child fragments (newest first), then to this fragment.
     */
    public final boolean dispatchBackPressed() {
        // An invisible fragment, and so all of its children, never takes a back press.
        if (!mSupportVisible) {
            return false;
        }
        // isAdded guards getChildFragmentManager, which throws on a fragment that is not attached
        // to a host.
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            for (int i = children.size() - 1; i >= 0; i--) {
                Fragment child = children.get(i);
                if (child instanceof RxBaseFragment && ((RxBaseFragment) child).dispatchBackPressed()) {
                    return true;
                }
            }
        }
        // This fragment decides only when no child took the press.
        return onBackPressedSupport();
    }

    /**
     * No parent counts as visible. An RxBaseFragment parent answers with its own flag, and any
     * other parent with Fragment.isVisible.
     */
    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof RxBaseFragment) {
            return ((RxBaseFragment) parent).isSupportVisible();
        }
        return parent.isVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        // Repeated calls with the same value do nothing, so the callbacks fire only on a change.
        // For example, onResume followed by setUserVisibleHint(true) gives one onSupportVisible.
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            // On the first visible dispatch onLazyInitView runs before onSupportVisible, with the
            // state saved in onCreate.
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // Children follow the parent: they become visible with it if they are shown themselves.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof RxBaseFragment) {
                    RxBaseFragment c = (RxBaseFragment) child;
                    // A child becomes visible only if it is resumed, shown and hinted. Going
                    // invisible is passed to every child, and each child passes it on to its own
                    // children.
                    c.dispatchSupportVisible(visible && c.isResumed() && !c.isHidden() && c.getUserVisibleHint());
                }
            }
        }
    }
}
