/*
 * Keeps the two cart pages as child fragments, added once under tags and switched with hide and
 * show so each keeps its own state. Title-bar clicks flip the local editing flag or read the fold
 * box, and dispatch forwards the matching event code to whichever listeners have been set. Tab
 * counts come from the presenter: getData, doRefresh and the two RxBus events call getCartCount,
 * and loadCartCount stores the answer and redraws both titles. The calls must come in order:
 * initViews, then onViewCreated, then onLazyInitView, which adds the pages and selects the
 * starting tab. The RxBus subscriptions are dropped in onDestroy.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.bean.main.shoppingcart.UpdateTabBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.module.main.shoppingcart.contract.CartContract;
import com.vallevel.platform.module.main.shoppingcart.presenter.CartPresenterImpl;
import com.vallevel.platform.utils.rx.event.ShoppingCartEvent;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;

/**
 * The cart (采购单): the main screen's cart tab and the body of ShoppingCartActivity. It holds the
 * normal cart and the booking (reserve) cart as two child pages under two tabs, shows each cart's
 * count in its tab, and passes the title bar's edit and fold actions to the pages through
 * {@link ShoppingCartEvent} codes (0 edit, 1 done, 2 collapse, 3 expand).
 */
public class ShoppingCartFragment extends BaseFragment<CartContract.Presenter> implements CartContract.View {

    public static final int TAB_NORMAL = 0;
    public static final int TAB_BOOKING = 1;
    /** count_type asking /user_cart/count for the normal and the booking counts apart. */
    private static final int COUNT_TYPE_SEPARATE = 2;

    private static final String ARG_SHOW_BACK = "cart_show_back";
    private static final String ARG_TAB_INDEX = "cart_tab_index";
    private static final String ARG_CART_PARAMS = "cart_params";
    private static final String TAG_NORMAL = "cart_normal";
    private static final String TAG_BOOKING = "cart_booking";

    /**
     * Set from outside and may stay null; dispatch skips a null listener.
     */
    private OnNormalCartClickListener onCartClickListener;
    private OnBookingCartListener onBookingCartListener;

    private TextView tabNormal;
    private TextView tabBooking;
    private TextView editTv;
    private CheckBox foldChk;
    /**
     * Starts as the normal page, is set from the arguments in initViews, and is updated by every
     * selectTab, so onLazyInitView shows the last chosen page.
     */
    private int currentTab = TAB_NORMAL;
    /**
     * Keeps the label and the code sent in step: true sends 0, false sends 1.
     */
    private boolean editing = false;
    /**
     * The last counts from the server, kept so updateTabTitles can redraw both tabs when either
     * changes. Both are 0 until the first answer.
     */
    private int normalCount = 0;
    private int bookingCount = 0;

    /**
     * @param showBack true when the cart is a screen of its own (ShoppingCartActivity), which
     *                 shows a back button; false for the main screen's tab.
     */
    public static ShoppingCartFragment newInstance(boolean showBack) {
        return newInstance(showBack, TAB_NORMAL, "");
    }

    /**
     * @param tabIndex   the page shown first: {@link #TAB_NORMAL} or {@link #TAB_BOOKING}
     * @param cartParams JSON object whose fields filter the normal cart request; may be empty
     */
    public static ShoppingCartFragment newInstance(boolean showBack, int tabIndex, String cartParams) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_BACK, showBack);
        args.putInt(ARG_TAB_INDEX, tabIndex);
        // A null cartParams is stored as empty, so readers never see null.
        args.putString(ARG_CART_PARAMS, cartParams == null ? "" : cartParams);
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnCartClickListener(OnNormalCartClickListener listener) {
        this.onCartClickListener = listener;
    }

    public void setOnBookingCartListener(OnBookingCartListener listener) {
        this.onBookingCartListener = listener;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected CartContract.Presenter createPresenter() {
        return new CartPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Any index other than TAB_BOOKING, such as 5 or -1, falls back to the normal page.
        currentTab = args.getInt(ARG_TAB_INDEX, TAB_NORMAL) == TAB_BOOKING ? TAB_BOOKING : TAB_NORMAL;

        View back = mRootView.findViewById(R.id.iv_cart_back);
        back.setVisibility(args.getBoolean(ARG_SHOW_BACK, false) ? View.VISIBLE : View.GONE);
        // Finishes the whole host activity; the button is visible only when showBack was true.
        back.setOnClickListener(v -> requireActivity().finish());

        tabNormal = mRootView.findViewById(R.id.tv_tab_normal_cart);
        tabBooking = mRootView.findViewById(R.id.tv_tab_booking_cart);
        tabNormal.setOnClickListener(v -> selectTab(TAB_NORMAL));
        tabBooking.setOnClickListener(v -> selectTab(TAB_BOOKING));

        editTv = mRootView.findViewById(R.id.tv_cart_edit);
        editTv.setOnClickListener(v -> {
            editing = !editing;
            // First tap: editing becomes true, the label reads done, and code 0 goes out. The next
            // tap sends 1.
            editTv.setText(editing ? R.string.tk_cart_edit_done : R.string.tk_cart_edit);
            dispatch(new ShoppingCartEvent(editing ? 0 : 1));
        });
        foldChk = mRootView.findViewById(R.id.chk_cart_fold);
        foldChk.setOnClickListener(v -> {
            // The box has already toggled when the click listener runs, so checked sends 2
            // (collapse) and unchecked sends 3.
            foldChk.setText(foldChk.isChecked() ? R.string.tk_cart_unfold : R.string.tk_cart_fold);
            dispatch(new ShoppingCartEvent(foldChk.isChecked() ? 2 : 3));
        });
        // Shows counts of 0 until the first answer arrives.
        updateTabTitles();

        // The pages post UpdateTabBean after loading or removing and UpdateCartCountEvent after a
        // count change; either way the tab counts are asked for again.
        mPresenter.registerRxBus(UpdateTabBean.class, bean -> mPresenter.getCartCount(COUNT_TYPE_SEPARATE));
        mPresenter.registerRxBus(UpdateCartCountEvent.class, event -> mPresenter.getCartCount(COUNT_TYPE_SEPARATE));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the pages are not added yet, this only colours the tabs. Pages restored by the
        // child manager are shown or hidden here too.
        selectTab(currentTab);
    }

    /**
     * The pages are added the first time the cart is shown, not while its tab is hidden, so a
     * signed-out visitor's main screen asks for no cart; restored pages are found again by tag.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        FragmentManager fm = getChildFragmentManager();
        // Checking TAG_NORMAL alone is enough, because both pages are added in one transaction.
        if (fm.findFragmentByTag(TAG_NORMAL) == null) {
            String params = getArguments() == null ? "" : getArguments().getString(ARG_CART_PARAMS, "");
            fm.beginTransaction()
                    .add(R.id.fl_cart_container, NormalShoppingCartFragment.newInstance(params), TAG_NORMAL)
                    .add(R.id.fl_cart_container, BookingShoppingCartFragment.newInstance(), TAG_BOOKING)
                    .commitNow();
        }
        // Hides the page not chosen, since both were just added visible.
        selectTab(currentTab);
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Shows one page and hides the other. The edit and fold states stay as they are, since the
     * actions went to both pages.
     */
    public void selectTab(int index) {
        currentTab = index;
        FragmentManager fm = getChildFragmentManager();
        Fragment normal = fm.findFragmentByTag(TAG_NORMAL);
        Fragment booking = fm.findFragmentByTag(TAG_BOOKING);
        // Before the pages exist, only the tab colours change.
        if (normal != null && booking != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            if (index == TAB_BOOKING) {
                transaction.hide(normal).show(booking);
            } else {
                transaction.hide(booking).show(normal);
            }
            // Allowing state loss lets a tab click that arrives after the state is saved go
            // through without throwing. A hide or show lost that way is applied again from
            // currentTab in onLazyInitView.
            transaction.commitNowAllowingStateLoss();
        }
        int selected = ContextCompat.getColor(requireContext(), R.color.tk_cart_tab_selected);
        int normalColor = ContextCompat.getColor(requireContext(), R.color.tk_cart_tab_normal);
        tabNormal.setTextColor(index == TAB_NORMAL ? selected : normalColor);
        tabBooking.setTextColor(index == TAB_BOOKING ? selected : normalColor);
        tabNormal.setSelected(index == TAB_NORMAL);
        tabBooking.setSelected(index == TAB_BOOKING);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void dispatch(ShoppingCartEvent event) {
        if (onCartClickListener != null) {
            // Both listeners get the same event object, the normal one first.
            onCartClickListener.onCartClick(event);
        }
        if (onBookingCartListener != null) {
            onBookingCartListener.onCartClick(event);
        }
    }

    /**
     * Reloads the tab counts and both carts; MainActivity calls it when the user comes back to
     * the main screen.
     */
    public void doRefresh() {
        // The count request needs only the presenter. The page reloads need the fragment to be
        // added, because its child fragment manager is read only then.
        if (mPresenter != null) {
            mPresenter.getCartCount(COUNT_TYPE_SEPARATE);
        }
        if (!isAdded()) {
            return;
        }
        Fragment normal = getChildFragmentManager().findFragmentByTag(TAG_NORMAL);
        // The instanceof check also skips a page that has not been added, as before the cart is
        // first shown.
        if (normal instanceof NormalShoppingCartFragment) {
            ((NormalShoppingCartFragment) normal).getData();
        }
        Fragment booking = getChildFragmentManager().findFragmentByTag(TAG_BOOKING);
        if (booking instanceof BookingShoppingCartFragment) {
            ((BookingShoppingCartFragment) booking).getData();
        }
    }

    /**
     * First time the cart is seen: the tab counts. Each page loads itself when it is first shown.
     */
    @Override
    protected void getData() {
        if (mPresenter != null) {
            mPresenter.getCartCount(COUNT_TYPE_SEPARATE);
        }
    }

    @Override
    public void loadCartCount(CartCountBean result) {
        // A null answer keeps the previous counts.
        if (result == null) {
            return;
        }
        // product_count goes to the normal tab and pre_product_count to the booking tab.
        normalCount = result.getProduct_count();
        bookingCount = result.getPre_product_count();
        updateTabTitles();
    }

    private void updateTabTitles() {
        // Null before initViews. The call at the end of initViews then draws the stored counts.
        if (tabNormal == null) {
            return;
        }
        tabNormal.setText(getString(R.string.tk_cart_tab_normal, normalCount));
        tabBooking.setText(getString(R.string.tk_cart_tab_booking, bookingCount));
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Stops the RxBus subscriptions made in initViews, so later count events no longer
            // reach this fragment.
            mPresenter.unregisterRxBus();
        }
        super.onDestroy();
    }
}
