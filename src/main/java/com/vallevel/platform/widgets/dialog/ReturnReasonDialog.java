/*
 * Shows a list of return reasons for one SKU in a bottom dialog titled with the SKU's color and
 * code number. newInstance puts the SKU into the arguments. setNewData may be called before or
 * after the views exist: it always stores the list, and pushes it to the adapter only once the
 * adapter exists. initViews builds the adapter from whatever list was stored, binds it, then reads
 * the SKU and sets the title, while ReaseonAdapter fills each row through data binding.
 */
package com.vallevel.platform.widgets.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.DividerLine;
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.databinding.ItemReturnReasonLayoutBinding;
import com.vallevel.platform.module.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ReturnReasonDialog extends BaseDialogFragment {
    @BindView(com.syvador.platform.R.id.tv_dialog_title)
    TextView titleTv;
    @BindView(R.id.rv_dialog)
    RecyclerView mRv;

    private ReturnSkuBean mSkuBean;
    private List<ReturnReasonBean> reasonBeanList;

    private String titleText;

    private ReaseonAdapter mReaseonAdapter;

    public static ReturnReasonDialog newInstance(ReturnSkuBean returnSkuBean) {
        Bundle args = new Bundle();
        ReturnReasonDialog fragment = new ReturnReasonDialog();
        args.putParcelable("mSkuBean", returnSkuBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment applies it later, when it builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViews() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // A list stored by an earlier setNewData becomes the adapter's initial data; otherwise the
        // adapter starts with an empty list.
        if (reasonBeanList == null) {
            reasonBeanList = new ArrayList<>();
        }
        mReaseonAdapter = new ReaseonAdapter(reasonBeanList);
        mReaseonAdapter.bindToRecyclerView(mRv);
        // getArguments() is not null-checked, so the dialog must be created with newInstance.
        mSkuBean = getArguments().getParcelable("mSkuBean");
        setTitle(mSkuBean);

        mRv.addItemDecoration(DividerLine.getDefaultLine());
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void refreshView(Bundle saveInstanceState) {

    }

    /**
     * Before the views are bound titleTv is null, so the bean is only stored; initViews calls this
     * method again once titleTv exists. A null bean leaves the current title unchanged.
     */
    public ReturnReasonDialog setTitle(ReturnSkuBean bean) {
        this.mSkuBean = bean;
        if (bean != null && titleTv != null) {
            // For example, color "Red" and code number "M" give the title "Red/M".
            titleText = mSkuBean.getProduct_color() + "/" + mSkuBean.getCodenumber();
            titleTv.setText(titleText);
        }
        return this;
    }

    /**
     * A null list is stored but not pushed to the adapter, so the adapter keeps its previous rows.
     */
    public ReturnReasonDialog setNewData(List<ReturnReasonBean> beans) {
        this.reasonBeanList = beans;
        if (beans != null && mReaseonAdapter != null) {
            mReaseonAdapter.setNewData(beans);
        }
        return this;
    }


    @OnClick(com.syvador.platform.R.id.icv_dialog_close)
    void closeDialog() {
        dismiss();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_return_reason;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    private class ReaseonAdapter extends BaseQuickAdapter<ReturnReasonBean, BaseViewHolder> {

        public ReaseonAdapter(@Nullable List<ReturnReasonBean> data) {
            super(R.layout.item_return_reason_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReturnReasonBean item) {
            // If DataBindingUtil returns no binding for the row view, the row is left as inflated.
            ItemReturnReasonLayoutBinding itemReturnReasonLayoutBinding = DataBindingUtil.bind(helper.itemView);
            if (itemReturnReasonLayoutBinding != null) {
                itemReturnReasonLayoutBinding.setResonInfo(item);
            }
        }
    }
}
