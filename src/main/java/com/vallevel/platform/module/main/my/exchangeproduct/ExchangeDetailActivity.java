/*
 * Shows one after-sales return or exchange request, looked up by the return number passed in the
 * launching intent, and lets the user act on it according to its apply state. getData asks the
 * presenter for the detail, and the presenter answers through loadDetailInfo. That method first
 * hides every state-dependent section through hideStateLayout, then a switch on apply_state
 * reveals only the sections that fit the current state. In state 2 the user fills in a logistics
 * company (mirrored into mReturnLogistics), waybill number rows (kept in conditions), a remark and
 * waybill images (waybillImgList), and submits them through addLogistics. A successful submit or
 * revoke reloads the screen through getData, and the RxBus subscription made in initViews is
 * released in onDestroy.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.BaseFragmentAdapter;
import com.vallevel.platform.adapter.main.exchange.LogiscicsImageAdapter;
import com.vallevel.platform.adapter.main.exchange.ReturnDetailAdapter;
import com.vallevel.platform.adapter.main.exchange.ReturnDetailProductAdapter;
import com.vallevel.platform.adapter.main.exchange.ReturnImgAdapter;
import com.vallevel.platform.adapter.main.refund.TimeLineAdapter;
import com.vallevel.platform.bean.main.my.exchange.CannotReturnBean;
import com.vallevel.platform.bean.main.my.exchange.DetailItemBean;
import com.vallevel.platform.bean.main.my.exchange.EmpeyImgBean;
import com.vallevel.platform.bean.main.my.exchange.ExchangeDetailBean;
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnInfoBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnLogistics;
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.bean.main.my.order.ExpressBean;
import com.vallevel.platform.bean.main.my.refund.TimeLineBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.exchangeproduct.contract.ExchangeDetailContract;
import com.vallevel.platform.module.main.my.exchangeproduct.presenter.ExchangePresenterImpl;
import com.vallevel.platform.module.main.my.exchangeproduct.viewmodel.ReturnRefundDetailViewModel;
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.PictureUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.ui.refund.StateTimeLineFragment;
import com.vallevel.platform.v2.ui.returnrefund.ReturnRefundConfirmActivity;
import com.vallevel.platform.widgets.IconView;
import com.vallevel.platform.widgets.MeasureViewPage;
import com.vallevel.platform.widgets.dialog.ExpressDialog;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;
import com.vallevel.platform.widgets.dialog.ProductDialog;
import com.vallevel.platform.widgets.dialog.ReturnReasonDialog;
import com.dorletec.util.formatter.PriceFormatter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the View of ExchangeDetailContract: user actions go to the presenter, and its results
 * come back through the overridden load*, add* and failure callbacks.
 */
public class ExchangeDetailActivity extends BaseActivity<ExchangeDetailContract.Presenter> implements ExchangeDetailContract.View {

    @BindView(com.syvador.platform.R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.rv_line)
    RecyclerView lineRv;
    private EditText edtLogisticsName;
    private TextView returnOrderNumberTv;
    private TextView returnDetailRemark;
    private TextView returnDetailApplyCount;
    private TextView returnRequestApplyTv;
    private TextView returnCancelTv;
    private TextView returnCheckApplyListTv;
    private TextView returnAgPostTv;
    TextView stateSubTv;
    private RecyclerView recyclerApply;
    private View isReturnProductLogisticsView;

    private ImageView maskIv;

    /**
     * 物流单号输入行，以 itemId 为键
     */
    HashMap<Integer, RelativeLayout> conditions = new HashMap<>();
    /**
     * Index at which createNewLogistics inserts the next waybill row in logisticsNumberLayout. It
     * goes up on each add and down on each delete, so it tracks how many rows this screen
     * currently holds. For example, after two adds it is 2; deleting one makes it 1, and the next
     * row is inserted at index 1.
     */
    private int positionWay = 0;
    /**
     * Key for the next waybill row in conditions. It only ever increases, so keys are not reused.
     * If rows 0 and 1 exist and row 0 is deleted, the next row gets key 2 and cannot overwrite row
     * 1.
     */
    private int itemId = 0;
    @BindView(R.id.ll_logistics_layout)
    LinearLayout logisticsNumberLayout;

    @BindView(R.id.ll_return_logistics_numbers)
    LinearLayout logisticsNumbersLayout;
    @BindView(R.id.tv_logistics_company)
    TextView logisticsCompanyTv;
    @BindView(R.id.tv_return_logistics_remark)
    TextView logsticsRemarkTv;
    @BindView(R.id.tv_back_mobile)
    TextView mobileAddressTv;
    @BindView(R.id.tv_address_name)
    TextView nameAddressTv;

    @BindView(R.id.tab_layout_item)
    TabLayout tabLayout;

    @BindView(R.id.vp)
    MeasureViewPage vp;
    @BindView(R.id.llRemarkView)
    View logsticsRemarkView;
    @BindView(R.id.llLogisticsReturnInfoView)
    View llLogisticsReturnInfoView;
    @BindView(R.id.llLogisticsView)
    View llLogisticsView;
    @BindView(R.id.llLogImageView)
    View llLogImageView;
    @BindView(R.id.llReturnDetailAddressView)
    View llReturnDetailAddressView;
    @BindView(R.id.rv_logistics_img)
    RecyclerView logsticImgRv;
    /**
     * Editable waybill image grid for state 2. Its data list is waybillImgList, whose last entry
     * is always the add-image placeholder.
     */
    private ReturnImgAdapter imgAdapter;
    /**
     * Starts with a single EmpeyImgBean placeholder. Uploaded images are inserted before it and
     * the delete handler never removes it, so the last index always holds the placeholder.
     */
    private List<MultiItemEntity> waybillImgList;
    @BindView(R.id.edt_logistics_remark)
    EditText logisticsRemarkEdt;
    @BindView(R.id.ll_return_back_address)
    LinearLayout returnBackAddressLAyout;
    @BindView(R.id.ll_logistics_root_layout)
    LinearLayout logisticsRootLayout;
    @BindView(R.id.tv_return_name)
    TextView nameTv;
    /**
     * Read-only grid of logistics images already on the server, rebuilt each time
     * loadLogisticsInfo runs.
     */
    private LogiscicsImageAdapter mLogiscicsImageAdapter;
    @BindView(R.id.tv_return_phone)
    TextView phoneTv;
    @BindView(R.id.tv_return_address)
    TextView addressTv;
    @BindView(R.id.tv_return_type)
    TextView returnTypeTv;
    @BindView(R.id.ll_content_return_detail)
    LinearLayout returnDetailSLayout;
    @BindView(R.id.tv_return_total_money)
    TextView returnTotalMoneyTv;
    @BindView(R.id.tv_return_seller_freight_money)
    TextView returnSellerMoneyTv;
    @BindView(R.id.tv_return_product_money)
    TextView returnProductMoneyTv;
    @BindView(R.id.tv_return_debit_money)
    TextView returnDebitMoneyTv;
    @BindView(R.id.tv_return_compensate_money)
    TextView returnCompensateMoneyTv;
    /**
     * Collects the names of the logistics companies received in state 2.
     */
    private List<String> spinnerStringList;
    /**
     * Logistics company options from the detail response. Filled only in state 2, and its first
     * entry becomes the default company text.
     */
    private List<ReturnLogistics> returnLogisticsList;
    private List<TimeLineBean> lineBeanList;
    private TimeLineAdapter timeLineAdapter;
    @BindView(R.id.llAfterInfoView)
    View llAfterInfoView;
    private TextView tvApplyDetail;
    private TextView tvReturnMoney;
    /**
     * Fetches the refund timeline on demand when the header mask is tapped. Its LiveData is
     * observed in initViews.
     */
    private ReturnRefundDetailViewModel mViewModel;
    /**
     * 物流公司
     */
    @BindView(R.id.consLayoutLogCompany)
    View mConsLayoutLogCompany;

    @BindView(R.id.ll_state_message_layout)
    LinearLayout messageLayout;
    @BindView(R.id.tv_state_message)
    TextView messageTv;
    @BindView(R.id.tv_state_alert)
    TextView alertTv;
    /**
     * Return number read from the intent extra. Every presenter request on this screen is keyed by
     * it.
     */
    private String return_number;

    @Override
    protected ExchangeDetailContract.Presenter createPresenter() {
        // Each activity instance gets its own presenter, bound to this view.
        return new ExchangePresenterImpl(this);
    }

    /**
     * Looks up the views that are not bound by annotation, creates the adapters and lists that
     * loadDetailInfo later fills, and wires the input listeners. mDetailLogic, mList and
     * timeLineAdapter must exist here before the first detail response arrives.
     */
    @Override
    protected void initViews() {
        returnOrderNumberTv = findViewById(R.id.tv_return_number);
        returnDetailRemark = findViewById(R.id.tvReturnDetailRemark);
        returnDetailApplyCount = findViewById(R.id.tvApplyTotalCount);
        returnRequestApplyTv = findViewById(R.id.tv_request_return_apply);
        returnCancelTv = findViewById(R.id.tv_return_cancel);
        returnCheckApplyListTv = findViewById(R.id.tv_open_apply_list);
        returnAgPostTv = findViewById(R.id.tv_confirm_edit);
        tvApplyDetail = findViewById(R.id.tvApplyDetail);
        tvReturnMoney = findViewById(R.id.tvReturnMoney);
        stateSubTv = findViewById(R.id.tv_order_state_sub);
        maskIv=findViewById(R.id.ivMask);
        recyclerApply = findViewById(R.id.recyclerApply);
        recyclerApply.setLayoutManager(new LinearLayoutManager(this));
        isReturnProductLogisticsView = findViewById(R.id.rl_is_return_product_flag);
        edtLogisticsName = findViewById(R.id.edt_logistics_type_name);
        // Mirrors every edit of the company field into mReturnLogistics, so the submitted company
        // is always the field's current text. Typing replaces the default set from the first
        // server option.
        edtLogisticsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                attachLogisticsInfo(editable.toString());

            }
        });
        initToolBar(toolbar, true, "售后详情");
        // Null when the activity is started without the extra. lunch always supplies it.
        return_number = getIntent().getStringExtra("return_number");
        mDetailLogic = new DetailLogic(this);
        lineBeanList = new ArrayList<>();
        timeLineAdapter = new TimeLineAdapter(lineBeanList);
        // The status timeline scrolls horizontally, one node per step; loadDetailInfo scrolls it
        // to the current node.
        lineRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        timeLineAdapter.bindToRecyclerView(lineRv);
        mList = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        // Adds a 10dp gap above every product card, including the first one.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = ConvertUtils.dp2px(10);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        waybillImgList = new ArrayList<>();
        waybillImgList.add(new EmpeyImgBean());

        // Waybill images are laid out four per row; the placeholder cell takes one slot.
        logisticsRv.setLayoutManager(new GridLayoutManager(this, 4));
        imgAdapter = new ReturnImgAdapter(waybillImgList);
        imgAdapter.bindToRecyclerView(logisticsRv);
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // 条目类型 3 为添加图片入口
                if (position < adapter.getData().size() && adapter.getItemViewType(position) == 3) {
                    // Only the placeholder cell (view type 3) opens the single-picture picker.
                    // Tapping an existing image does nothing.
                    PictureUtil.selectSinglePic(ExchangeDetailActivity.this);
                }
            }
        });
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_img_delete) {
                    // Only positions before the last one can be deleted, so the trailing
                    // placeholder survives. With two images plus the placeholder (size 3),
                    // positions 0 and 1 are removable and position 2 is not.
                    if (position < adapter.getData().size() - 1) {
                        imgAdapter.remove(position);
                    }
                }
            }
        });
        spinnerStringList = new ArrayList<>();
        returnLogisticsList = new ArrayList<>();
        // The read-only logistics images use a five-column grid, unlike the four-column editable
        // grid.
        logsticImgRv.setLayoutManager(new GridLayoutManager(this, 5));

        // The subscription must exist before a ReturnSkuBean event is posted, or the reason dialog
        // will not open for that event.
        initRxBus();

        // Light status-bar content, a transparent toolbar and a white title let the header image
        // show through behind the top bar.
        StatusBarUtil.darkMode(this, false);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        titleTv.setTextColor(ContextCompat.getColor(this,R.color.white));
        mViewModel = new ReturnRefundDetailViewModel();
        // Every timeline emission opens a new StateTimeLineFragment dialog. The observer is tied
        // to this activity's lifecycle.
        mViewModel.getTimeLineListAsLiveData().observe(this, timeLineBeans -> {
            StateTimeLineFragment.Companion.newInstance(timeLineBeans).show(getSupportFragmentManager(),null);
        });
        // Tapping the header mask asks the view model for this return's timeline, which reaches
        // the observer above.
        maskIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.getRefundTimeLine(return_number);
            }
        });
    }
    /**
     * SKU of the latest RxBus event. loadReasonInfo reads it when the reasons arrive, so it must
     * be set before the reason request is made; initRxBus sets it first.
     */
    private ReturnSkuBean mReturnSkuBean;

    /**
     * Each ReturnSkuBean posted on the bus is stored and then triggers a reason request for its
     * product_sku.
     */
    private void initRxBus() {
        mPresenter.registerRxBus(ReturnSkuBean.class, new Consumer<ReturnSkuBean>() {
            @Override
            public void accept(ReturnSkuBean returnSkuBean) throws Exception {
                mReturnSkuBean = returnSkuBean;
                openReasonDialog(returnSkuBean.getProduct_sku());
            }
        });
    }

    /**
     * Only requests the return reasons; the dialog itself opens later in loadReasonInfo when the
     * presenter answers.
     */
    private void openReasonDialog(String productSku) {
        mPresenter.getReturnReason(return_number, productSku);
    }


    @Override
    public void loadReasonInfo(List<ReturnReasonBean> returnReasonBeans) {
        LogUtils.d(returnReasonBeans);
        ReturnReasonDialog dialog = ReturnReasonDialog.newInstance(mReturnSkuBean);
        dialog.show(getSupportFragmentManager(), "loadReasonInfo");
        dialog.setTitle(mReturnSkuBean)
                .setNewData(returnReasonBeans);
    }

    /**
     * Rows for recyclerApply in states 5 and 6: a DetailItemBean header followed by the products
     * that can be returned. The list is cleared and refilled on every load.
     */
    private List<MultiItemEntity> mList;
    private DetailLogic mDetailLogic;
    /**
     * Built lazily on the first tap from the detail loaded at that time, then reused as is on
     * later taps.
     */
    private ProductDialog mProductDialog;
    /**
     * Null until the first successful detail load. openProductDialog and editOrder read it without
     * a check.
     */
    private ExchangeDetailBean mExchangeDetailBean;

    @Override
    protected void getData() {
        mPresenter.getDetailInfo(return_number);
    }

    @Override
    public void loadDetailInfoFaild() {
        showError("");
    }

    @Override
    public void loadDetailInfo(ExchangeDetailBean exchangeDetailBean) {
        mExchangeDetailBean = exchangeDetailBean;

        // Hidden up front because only state 2 shows the submit button again.
        returnRequestApplyTv.setVisibility(View.GONE);
        ReturnInfoBean returnInfoBean = exchangeDetailBean.getReturn_info();
        // Cleared first so that a reload after a revoke or submit does not duplicate timeline
        // nodes.
        lineBeanList.clear();
        lineBeanList.addAll(exchangeDetailBean.getReturn_node_list());
        // Finds the first node whose state is 1 and treats it as current. If no node has state 1,
        // the index stays 0.
        int currentIndex = 0;
        for (int i = 0; i < lineBeanList.size(); i++) {
            if (lineBeanList.get(i).getState() == 1) {
                currentIndex = i;
                break;
            }
        }
        timeLineAdapter.setNewData(lineBeanList);
        // Scrolls to one node before the current one so the previous step stays visible. A current
        // index of 3 scrolls to 2, and 0 stays at 0.
        currentIndex = currentIndex - 1 < 0 ? 0 : currentIndex - 1;
        lineRv.scrollToPosition(currentIndex);
        stateTv.setText(returnInfoBean.getState_name());
        stateSubTv.setText(returnInfoBean.getState_describe());

        // Only return types 1 and 2 have a label; any other value leaves the text view as it was.
        if (returnInfoBean.getReturn_type() == 1) {
            returnTypeTv.setText("政策内退换货");
        } else if (returnInfoBean.getReturn_type() == 2) {
            returnTypeTv.setText("品质退换货");
        }
        // An empty creation date shows as an empty string.
        createDateTv.setText(StringUtils.isEmpty(returnInfoBean.getCreate_date()) ? "" : returnInfoBean.getCreate_date());
        LogUtils.d(returnInfoBean.getApply_state());
        // States 5 and 6 show a breakdown of products that can and cannot be returned in
        // recyclerApply. All other states list the applied products in recyclerView and hide the
        // breakdown.
        if (returnInfoBean.getApply_state() == 5 || returnInfoBean.getApply_state() == 6) {
            cannotParentRoot.setVisibility(View.VISIBLE);
            DetailItemBean itemBean = new DetailItemBean();
            itemBean.setTitleName(getString(R.string.return_detail_can_title,
                    String.valueOf(exchangeDetailBean.getReturn_info().getCan_return_count())));
            LogUtils.d(exchangeDetailBean.getCan_return_product());
            mList.clear();
            mList.add(itemBean);
            mList.addAll(exchangeDetailBean.getCan_return_product());
            recyclerApply.setAdapter(new ReturnDetailAdapter(mList));
            // A null result from mDetailLogic hides the cannot-return tabs entirely.
            CannotReturnBean cannotReturnBean = mDetailLogic.getCannotReturnViewPagerData(exchangeDetailBean);
            if (cannotReturnBean != null) {
                List<Fragment> fragmentList = new ArrayList<>();
                List<String> titleList = new ArrayList<>();
                // A tab is added only for a non-empty list: the non-conforming products first,
                // then the abnormal ones. So there can be zero, one or two tabs.
                if (cannotReturnBean.getProductBeanList() != null && cannotReturnBean.getProductBeanList().size() > 0) {
                    titleList.add("不符合调换货（" + cannotReturnBean.getProductCount() + "）");
                    fragmentList.add(ReturnCannotFragment.newInstance(cannotReturnBean.getProductBeanList()));
                }
                if (cannotReturnBean.getAbnormal_return_product() != null && cannotReturnBean.getAbnormal_return_product().size() > 0) {
                    titleList.add("异常货品（" + cannotReturnBean.getAbnormalCount() + "）");
                    fragmentList.add(ReturnErrorFragment.newInstance(cannotReturnBean.getAbnormal_return_product()));
                }

                BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
                vp.setAdapter(fragmentAdapter);
                // Exactly one tab uses scrollable mode. Zero or two tabs use fixed mode.
                if (fragmentList.size() == 1) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }
                tabLayout.setupWithViewPager(vp);
                // The header count adds the two cannot-return counts; for example, 2 usual plus 1
                // unusual shows 3.
                int cannotReturnCount = returnInfoBean.getCan_not_return_usal_count() + returnInfoBean.getCan_not_return_unusal_count();
                cannotTitleTv.setText(getString(R.string.return_detail_cannot_title,
                        String.valueOf(cannotReturnCount)));

                cannotRoot.setVisibility(View.VISIBLE);
            } else {
                cannotRoot.setVisibility(View.GONE);
            }
        } else {
            // 其它状态
            recyclerView.setAdapter(new ReturnDetailProductAdapter(exchangeDetailBean.getApply_return_product()));
            cannotParentRoot.setVisibility(View.GONE);
        }

        // Resets every state-dependent section so the switch below only has to reveal what the
        // current state needs. This matters when the same screen reloads into a different state.
        hideStateLayout();

        // Defaults for every state: the apply count is shown and the cancel button is hidden.
        // Individual cases override these.
        returnDetailApplyCount.setVisibility(View.VISIBLE);
        returnCancelTv.setVisibility(View.GONE);

        returnDetailApplyCount.setText(getString(R.string.tk_return_detail_apply_count,
                String.valueOf(returnInfoBean.getReturn_product_count())));

        // Each apply_state group reveals its own sections. Values not listed, such as 5 and 8,
        // keep only the common content.
        switch (returnInfoBean.getApply_state()) {
            // States 1 and 9 show a fixed status message and allow the request to be cancelled.
            case 1:
            case 9:
                messageTv.setText(getString(R.string.return_message_001));
                alertTv.setText(getString(R.string.return_message_002));
                messageLayout.setVisibility(View.VISIBLE);
                returnCancelTv.setVisibility(View.VISIBLE);
                break;
            // State 2 shows the return address and the logistics entry form, with one empty
            // waybill row created up front. Cancel and submit are both available.
            case 2:
                returnRequestApplyTv.setVisibility(View.VISIBLE);
                returnCancelTv.setVisibility(View.VISIBLE);
                returnBackAddressLAyout.setVisibility(View.VISIBLE);
                nameTv.setText(getString(R.string.return_back_name, returnInfoBean.getReturn_after_sale_name()));
                phoneTv.setText(getString(R.string.return_back_phone, returnInfoBean.getReturn_after_sale_mobile()));
                addressTv.setText(getString(R.string.return_back_address, returnInfoBean.getReturn_after_sale_address()));
                /**
                 * 新增加默认第一条物流信息
                 */
                createNewLogistics();
                // Company options from the response are appended to the list here.
                returnLogisticsList.addAll(exchangeDetailBean.getReturn_logistics());

                if (returnLogisticsList.size() > 0) {
                    for (ReturnLogistics returnLogistics : returnLogisticsList) {
                        spinnerStringList.add(returnLogistics.getName());
                    }

                    // Presets the first company as the submitted value until the user types in the
                    // company field.
                    attachLogisticsInfo(returnLogisticsList.get(0).getName());
                }
                break;
            // States 3 and 4 display the return address and the logistics that were already
            // submitted.
            case 3:
            case 4:
                getLogisticsInfo(returnInfoBean);
                break;

            // State 6 shows the refund money breakdown, the requested versus cannot-return counts,
            // the real returned count and the total refund.
            case 6:
                returnCheckApplyListTv.setVisibility(View.VISIBLE);
                initReturnMoneyDetail(returnInfoBean);
                returnDetailApplyCount.setVisibility(View.VISIBLE);
                tvApplyDetail.setVisibility(View.VISIBLE);
                // Fills in the requested count and the summed cannot-return count; for example, 5
                // requested with 1 plus 1 cannot-return reads 5 and 2.
                tvApplyDetail.setText(getString(R.string.tk_return_detail_apply_detail,
                        String.valueOf(returnInfoBean.getReturn_product_count()),
                        String.valueOf(returnInfoBean.getCan_not_return_usal_count() + returnInfoBean.getCan_not_return_unusal_count())));

                returnDetailApplyCount.setText(getString(R.string.tk_return_detail_real_return_count,
                        String.valueOf(returnInfoBean.getCan_return_count())));

                // The total is formatted by PriceFormatter.forDecimal and inserted into the
                // resource text. The first six characters are then tinted color666, so the
                // resolved text must have at least six characters or setSpan throws.
                SpannableStringBuilder moneyString = new SpannableStringBuilder(getString(R.string.tk_return_detail_money, PriceFormatter.INSTANCE.forDecimal((returnInfoBean.getReturn_total_money().toString()))));
                moneyString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                        R.color.color666)), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvReturnMoney.setText(moneyString);
                tvReturnMoney.setVisibility(View.VISIBLE);

                break;
            // States 7 and 10 show the rejection reason and the button that reopens the request
            // for editing.
            case 7:
            case 10:
                messageTv.setText(getString(R.string.return_message_003));
                alertTv.setText(getString(R.string.return_message_004, returnInfoBean.getCheck_cancel_reason()));
                messageLayout.setVisibility(View.VISIBLE);
                returnAgPostTv.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
        // Return number and remark are set for every state, after the switch.
        returnOrderNumberTv.setText(returnInfoBean.getReturn_number());
        returnDetailRemark.setText(returnInfoBean.getReturn_remark());
        // Switches from loading to content only once all sections are filled.
        showContent();
    }

    /**
     * Shows the after-sales name, mobile and address, hiding each one whose value is empty. It
     * also toggles the after-sale logistics block from its flag, then fills the return logistics.
     */
    private void getLogisticsInfo(ReturnInfoBean returnInfoBean) {
        nameAddressTv.setText(returnInfoBean.getReturn_after_sale_name());
        mobileAddressTv.setText(returnInfoBean.getReturn_after_sale_mobile());
        if (TextUtils.isEmpty(returnInfoBean.getReturn_after_sale_name())) {
            nameAddressTv.setVisibility(View.GONE);
        } else {
            nameAddressTv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(returnInfoBean.getReturn_after_sale_mobile())) {
            mobileAddressTv.setVisibility(View.GONE);
        } else {
            mobileAddressTv.setVisibility(View.VISIBLE);
        }
        // The address text includes a resource prefix, but its visibility follows the raw address;
        // an empty address hides the prefixed text too.
        logisticsAddressTv.setText(getString(R.string.return_address_, returnInfoBean.getReturn_after_sale_address()));
        if (TextUtils.isEmpty(returnInfoBean.getReturn_after_sale_address())) {
            logisticsAddressTv.setVisibility(View.GONE);
        } else {
            logisticsAddressTv.setVisibility(View.VISIBLE);
        }
        // Must be set before loadLogisticsInfo runs, because that method reads this view's
        // visibility to decide whether to show the logistics root.
        if (returnInfoBean.isIs_return_after_logistics()) {
            llAfterInfoView.setVisibility(View.VISIBLE);
        } else {
            llAfterInfoView.setVisibility(View.GONE);
        }
        LogUtils.d("returnInfoBean isIs_return_after_logistics : " + returnInfoBean.isIs_return_after_logistics() + "   isIs_return_logistics : " + returnInfoBean.isIs_return_logistics());
        loadLogisticsInfo(returnInfoBean);

    }

    /**
     * 退货物流信息处理
     *
     * @param returnInfoBean
     */
    public void loadLogisticsInfo(ReturnInfoBean returnInfoBean) {
        // The company row is hidden when no company was recorded.
        logisticsCompanyTv.setText((returnInfoBean.getReturn_logistics_company()));
        if (TextUtils.isEmpty(returnInfoBean.getReturn_logistics_company())) {
            mConsLayoutLogCompany.setVisibility(View.GONE);
        } else {
            mConsLayoutLogCompany.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(returnInfoBean.getReturn_logistics_remark())) {
            logsticsRemarkView.setVisibility(View.GONE);
        } else {
            logsticsRemarkView.setVisibility(View.VISIBLE);
        }
        logsticsRemarkTv.setText(returnInfoBean.getReturn_logistics_remark());
        LogUtils.d(returnInfoBean.getReturn_logistics_number());
        // A comma-separated list of waybill numbers becomes one row per number; for example,
        // "A1,B2" gives two rows. Each row's query button carries its number as a tag, so the
        // click asks the presenter for that exact waybill, and the result comes back in
        // loadExpress.
        if (!TextUtils.isEmpty(returnInfoBean.getReturn_logistics_number())) {
            String[] vouchers = returnInfoBean.getReturn_logistics_number().split(",");
            for (String logisticsNumber : vouchers) {
                RelativeLayout rl = (RelativeLayout) View.inflate(this, R.layout.logistics_check_layout, null);
                TextView logisticsNumberTv = rl.findViewById(R.id.tv_logistics_item_number);
                logisticsNumberTv.setText(logisticsNumber);
                TextView checkTv = rl.findViewById(R.id.tv_check_logistics_);
                checkTv.setTag(logisticsNumber);
                checkTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mPresenter.getLogisticsExpress(String.valueOf(view.getTag()));
                    }
                });
                logisticsNumbersLayout.addView(rl);
            }
            llLogisticsView.setVisibility(View.VISIBLE);
        } else {
            llLogisticsView.setVisibility(View.GONE);
        }
        // Server images are shown read-only; the item click listener does nothing.
        mLogiscicsImageAdapter = new LogiscicsImageAdapter(returnInfoBean.getLogistics_images());
        mLogiscicsImageAdapter.bindToRecyclerView(logsticImgRv);
        mLogiscicsImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        if (returnInfoBean.getLogistics_images() != null && returnInfoBean.getLogistics_images().size() > 0) {
            llLogImageView.setVisibility(View.VISIBLE);
        } else {
            llLogImageView.setVisibility(View.GONE);
        }
        if (returnInfoBean.isIs_return_logistics()) {
            llLogisticsReturnInfoView.setVisibility(View.VISIBLE);
        } else {
            llLogisticsReturnInfoView.setVisibility(View.GONE);
        }
        // The logistics root is visible when either the return-logistics or the after-sale block
        // is visible, and hidden only when both are hidden.
        if (llLogisticsReturnInfoView.getVisibility() == View.VISIBLE || llAfterInfoView.getVisibility() == View.VISIBLE) {
            logisticsRootLayout.setVisibility(View.VISIBLE);

        } else {
            logisticsRootLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void loadExpress(ExpressBean expressBean) {
        ExpressDialog.newInstance().setExpressBean(expressBean).show(getSupportFragmentManager(), "expressBean");
    }

    @OnClick(R.id.tv_card_add_more)
    public void createNewLogistics() {
        RelativeLayout rl = (RelativeLayout) View.inflate(this, R.layout.return_logistics_number_layout, null);
        IconView iconView = rl.findViewById(R.id.icv_delete_number);
        // The tag captures the key at creation time, because itemId changes with every later add.
        iconView.setTag(itemId);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the row both from the layout and from conditions, so a deleted row is
                // not submitted. positionWay is decremented to match.
                int viewId = (int) view.getTag();
                logisticsNumberLayout.removeView(conditions.get(viewId));
                conditions.remove(viewId);
                positionWay--;
            }
        });

        conditions.put(itemId, rl);
        logisticsNumberLayout.addView(rl, positionWay);
        positionWay++;
        itemId++;
    }

    @BindView(R.id.tv_order_state_type)
    TextView stateTv;
    @BindView(R.id.log_rv)
    RecyclerView logisticsRv;
    @BindView(R.id.tv_logistics_address)
    TextView logisticsAddressTv;
    @BindView(R.id.ll_cannot_root)
    LinearLayout cannotRoot;
    @BindView(R.id.tv_cannot_title)
    TextView cannotTitleTv;
    @BindView(R.id.llCannotParentView)
    LinearLayout cannotParentRoot;

    @OnClick({R.id.tv_customer_service})
    void openCustomService() {
        mPresenter.getCustomService();
    }

    @Override
    public void loadCustomServiceParams(String url, String number) {
        IntentUtil.consultService(this, "退货退款", null);
    }

    @OnClick({R.id.tv_return_cancel})
    void cancelApply() {
        new MessageAlertDialog(this)
                .setTitle("系统消息")
                .setMessage("您确定撤销退换货申请?")
                .setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                        mPresenter.revokeReturnApply(return_number);
                    }
                })
                .setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.tv_request_return_apply)
    void applyReturnLogistics() {
        new MessageAlertDialog(this)
                .setTitle("系统消息")
                .setMessage("您确定要提交退货申请么?")
                .setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                        addLogisticPost();

                    }
                })
                .setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Sends the company text, the waybill row views themselves rather than extracted numbers, the
     * trimmed remark and the image list, which includes the trailing placeholder.
     */
    private void addLogisticPost() {

        mPresenter.addLogistics(return_number, mReturnLogistics, conditions, logisticsRemarkEdt.getText().toString().trim(), waybillImgList);
    }

    /**
     * Null until the company field is edited or state 2 presets the first server option.
     */
    private String mReturnLogistics;

    /**
     * Each money value is converted with toString and inserted into the money resource string. The
     * not-returned flag row is shown when either cannot-return count is above zero; for example, 0
     * usual and 1 unusual shows it.
     */
    private void initReturnMoneyDetail(ReturnInfoBean returnInfoBean) {
        returnDetailSLayout.setVisibility(View.VISIBLE);
        returnTotalMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getReturn_total_money().toString()));
        returnSellerMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getBuyer_freight_money().toString()));
        returnProductMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getRefund_product_money().toString()));
        returnDebitMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getDebit_money().toString()));
        returnCompensateMoneyTv.setText(getString(R.string.money_string, returnInfoBean.getCompensate_money().toString()));
        if (returnInfoBean.getCan_not_return_unusal_count() + returnInfoBean.getCan_not_return_usal_count() > 0) {
            isReturnProductLogisticsView.setVisibility(View.VISIBLE);
        } else {
            isReturnProductLogisticsView.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.tv_return_create_date)
    TextView createDateTv;

    /**
     * Hides every section that a state case may reveal. The submit and cancel buttons are not
     * included; loadDetailInfo sets those itself.
     */
    private void hideStateLayout() {
        tvReturnMoney.setVisibility(View.GONE);
        returnCheckApplyListTv.setVisibility(View.GONE);
        tvApplyDetail.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        returnDetailSLayout.setVisibility(View.GONE);
        returnBackAddressLAyout.setVisibility(View.GONE);
        logisticsRootLayout.setVisibility(View.GONE);
        returnAgPostTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_return_check_balance, R.id.tv_return_check_seller})
    void returnCheckInfo(View view) {
        if (view.getId() == R.id.tv_return_check_balance) {
            FundManagerActivity.lunch(this);
        } else if (view.getId() == R.id.tv_return_check_seller) {


        }

    }

    @Override
    public void loadExpressImageList(String url) {
        ProductImgBean productImgBean = new ProductImgBean();
        productImgBean.setVoucher_img_url(url);
        productImgBean.setReturn_number(return_number);
        imgAdapter.addData(imgAdapter.getData().size() - 1, productImgBean);
    }

    @Override
    public void loadRevokeSuccess() {
        getData();
    }


    @OnClick(R.id.ll_introduce_product)
    void openProductDialog() {
        if (mProductDialog == null) {
            mProductDialog = ProductDialog.newInstance(new ArrayList<>(mExchangeDetailBean.getApply_return_product()));

        }
        mProductDialog.show(getSupportFragmentManager(), "openProductDialog");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> imagePath = PictureSelector.obtainMultipleResult(data);
                mPresenter.uploadImage(imagePath);


            }
        }
    }

    @Override
    public void addLogisticSuccess() {
        getData();
    }

    @OnClick(R.id.tv_confirm_edit)
    void editOrder() {

        int returnType = mExchangeDetailBean.getReturn_info().getReturn_type();

        ReturnRefundConfirmActivity.Companion.lunch(this, returnType, null, new ArrayList<>(), mExchangeDetailBean.getReturn_info().getReturn_number(), true);

    }

    /**
     * Stores the current company text; this field is the only value addLogisticPost submits as the
     * company.
     */
    private void attachLogisticsInfo(String content) {
        mReturnLogistics = content;

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_exchange_detail;
    }



    @Override
    protected void onDestroy() {
        mPresenter.unregisterRxBus();
        super.onDestroy();
    }

    /**
     * Starts this screen; code becomes the return_number extra that initViews reads.
     */
    public static void lunch(Context context, String code) {
        Intent intent = new Intent(context, ExchangeDetailActivity.class);
        intent.putExtra("return_number", code);
        context.startActivity(intent);
    }
}
