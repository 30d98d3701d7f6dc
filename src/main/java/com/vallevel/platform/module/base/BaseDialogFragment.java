/*
 * Every lifecycle callback pushes its FragmentEvent into one BehaviorSubject, which bindToLife and
 * bindToUntilFragmentEvent use to end streams. Creation-side events are sent after the super call,
 * and teardown events before it. The root view, presenter, binder and loading dialog are built
 * only the first time onCreateView runs and are reused afterwards; onDestroy detaches the
 * presenter and unbinds the views. Subclasses supply the layout, the presenter and the four hooks.
 */
package com.vallevel.platform.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.classic.common.MultipleStatusView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.library.wigets.LoadingDialog;
import com.vallevel.library.wigets.ProgressCancelListener;
import com.vallevel.platform.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;

/**
 * MVP base for dialog fragments: the layout is inflated and bound once (createPresenter, then
 * initViews), refreshView and getData run when the view is created, and requests composed with
 * bindToLife end with the fragment. It is also the presenter's view: progress dialog, status view
 * and toasts.
 */
public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment implements IBaseView, ProgressCancelListener {

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a stream bound late
     * still knows the current stage.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected P mPresenter;
    protected View mRootView;
    protected MultipleStatusView multipleStatusView;
    private LoadingDialog mLoadingDialog;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, presenter creation and binding run only while mRootView is null; a later
        // onCreateView reuses the same view, presenter and bindings.
        if (mRootView == null) {
            mRootView = inflater.inflate(attachLayoutRes(), container, false);
            // The presenter is created before ButterKnife binds the views and before initViews
            // runs, so initViews can use both the presenter and the bound views.
            mPresenter = createPresenter();
            mUnbinder = ButterKnife.bind(this, mRootView);
            multipleStatusView = mRootView.findViewById(R.id.multipleStatusView);
            if (multipleStatusView != null) {
                // Retry from the status view reruns getData, the same load that onViewCreated
                // starts.
                multipleStatusView.setOnRetryClickListener(v -> getData());
            }
            // Passing this as the cancel listener routes a cancelled dialog to onCancelProgress.
            mLoadingDialog = new LoadingDialog(requireContext(), true, this);
            initViews();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            // A kept root view must leave its old parent before the new dialog takes it.
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // refreshView runs before getData on every view creation, so the view is restored from
        // saved state before any load starts.
        refreshView(savedInstanceState);
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events go out before the super call, so bound streams stop while the fragment
        // is still in its current state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        // A loading dialog still showing is closed when the fragment stops, so it does not outlive
        // the visible screen.
        hideProgress();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        if (mPresenter != null) {
            // The presenter is detached only here, not in onDestroyView, because the root view and
            // the presenter are reused across view re-creations.
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    protected abstract int attachLayoutRes();

    protected abstract P createPresenter();

    protected abstract void initViews();

    /**
     * Runs each time the view is created, with the saved state.
     */
    protected abstract void refreshView(Bundle savedInstanceState);

    protected abstract void getData();

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Streams composed with this end at the event that pairs with the current stage; for
        // example, a stream subscribed after RESUME ends at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToUntilFragmentEvent(FragmentEvent event) {
        // Ends the stream at the given event, whenever it was subscribed.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToUntilActivityEvent(ActivityEvent event) {
        // Always throws, because only fragment events are ever emitted here, so an activity event
        // would never arrive.
        throw new NullPointerException("请不要在fragment中使用activity的BindEvent");
    }

    @Override
    public void showProgress() {
        // The isShowing checks make show and hide idempotent, so repeated calls from the presenter
        // do nothing extra.
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * A cancelled progress dialog drops the presenter's requests.
     */
    @Override
    public void onCancelProgress() {
        if (mPresenter != null) {
            mPresenter.unDisposable();
        }
    }

    @Override
    public void showContent() {
        if (multipleStatusView != null) {
            multipleStatusView.showContent();
        }
    }

    @Override
    public void showLoading() {
        if (multipleStatusView != null) {
            multipleStatusView.showLoading();
        }
    }

    @Override
    public void showEmpty(String msg) {
        if (multipleStatusView != null) {
            // msg is not used; only the empty state is shown.
            multipleStatusView.showEmpty();
        }
    }

    @Override
    public void showError(String msg) {
        if (multipleStatusView != null) {
            multipleStatusView.showError();
            // Only a non-empty message replaces the error view's text; a null or empty message
            // keeps whatever the view showed before.
            TextView tv = multipleStatusView.findViewById(R.id.error_view_tv);
            if (tv != null && msg != null && msg.length() > 0) {
                tv.setText(msg);
            }
        }
    }

    @Override
    public void showNoNetwork() {
        if (multipleStatusView != null) {
            multipleStatusView.showNoNetwork();
        }
    }

    @Override
    public void showMessage(String msg) {
        // No toast is shown once the fragment has no context, and none for null or empty text.
        if (getContext() != null && msg != null && msg.length() > 0) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
