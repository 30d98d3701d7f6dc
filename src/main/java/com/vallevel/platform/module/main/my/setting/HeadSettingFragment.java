/*
 * Presents a bottom dialog with a four-column grid of avatars. getData asks
 * HeadSettingPresenterImpl for the list. loadUserHeadList copies it into mHeadList, which the
 * adapter was built on, and switches to content. A tap passes the chosen avatar's image address to
 * the listener set through setMOnHeadClickListener, if there is one, and dismisses the dialog.
 */
package com.vallevel.platform.module.main.my.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.UserHeadBean;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.module.main.my.setting.contract.HeadSettingContract;
import com.vallevel.platform.module.main.my.setting.presenter.HeadSettingPresenterImpl;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择头像：从服务端取可选头像的列表，点一个就把它的地址交给 {@link OnHeadClickListener} 并关闭。
 */
public class HeadSettingFragment extends BaseDialogFragment<HeadSettingContract.Presenter> implements HeadSettingContract.View {

    public interface OnHeadClickListener {
        void onHeadUrlBack(String headUrl);
    }

    private OnHeadClickListener mOnHeadClickListener;
    /**
     * Owned by the fragment and shared with the adapter; loadUserHeadList refills it rather than
     * replacing it.
     */
    private final List<UserHeadBean> mHeadList = new ArrayList<>();
    private HeadAdapter mAdapter;

    public static HeadSettingFragment newInstance() {
        return new HeadSettingFragment();
    }

    public void setMOnHeadClickListener(OnHeadClickListener listener) {
        this.mOnHeadClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because setStyle takes effect only before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is laid out in onStart: full width, content height, pinned to the
        // bottom. getDialog is null when the fragment is not shown as a dialog.
        if (getDialog() != null) {
            DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.BOTTOM,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected HeadSettingContract.Presenter createPresenter() {
        return new HeadSettingPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_head_setting;
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        // Called from onCreateView, before getView() is set: the inflated root is mRootView.
        View root = mRootView;
        ((TextView) root.findViewById(R.id.tv_dialog_title)).setText("选择头像");
        root.findViewById(R.id.icv_dialog_close).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = root.findViewById(R.id.rvHeadList);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new HeadAdapter(mHeadList);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores a tap whose position no longer fits the list, such as one that lands while
            // the data is being replaced.
            if (position < 0 || position >= mHeadList.size()) {
                return;
            }
            if (mOnHeadClickListener != null) {
                mOnHeadClickListener.onHeadUrlBack(mHeadList.get(position).getAvatar_img());
            }
            // Dismissed even with no listener, so every valid tap closes the dialog.
            dismiss();
        });
    }

    @Override
    protected void getData() {
        mPresenter.getUserData();
    }

    @Override
    public void loadUserHeadList(List<UserHeadBean> headList) {
        mHeadList.clear();
        mHeadList.addAll(headList);
        // The list can arrive before initViews has built the adapter. mHeadList is still filled,
        // and the adapter shows it when it is created over that list.
        if (mAdapter != null) {
            mAdapter.setNewData(mHeadList);
        }
        showContent();
    }

    private static class HeadAdapter extends BaseQuickAdapter<UserHeadBean, BaseViewHolder> {
        HeadAdapter(List<UserHeadBean> data) {
            super(R.layout.p11_item_head_setting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserHeadBean item) {
            // Each cell loads the item's avatar address through GlideUtil.loadHead.
            GlideUtil.loadHead(mContext, item.getAvatar_img(), (ImageView) helper.getView(R.id.ivHeadItem));
        }
    }
}
