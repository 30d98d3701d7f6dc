/*
 * Builds the share sheet from the arguments given to newInstance, then works through
 * ShareProductInfoViewModel. onViewCreated requests the product's prices, and the price data that
 * comes back fills the mark-up buttons, the per-spec list and the shown price. realPrice
 * recomputes the retail price from priceBean, addPrice and discount whenever a mark-up button, the
 * seek bar or the discount field changes. confirmShare picks one of three view-model requests from
 * the radio buttons. Whichever QR-code LiveData answers calls openImageShare, which hands the
 * result on and closes this sheet.
 */
package com.vallevel.platform.module.share;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.share.AddPriceAdapter;
import com.vallevel.platform.adapter.share.ProductShareSkuAdapter;
import com.vallevel.platform.adapter.share.ShareDefaultAdapter;
import com.vallevel.platform.adapter.share.ShareTypeAdapter;
import com.vallevel.platform.bean.share.PriceSingleBean;
import com.vallevel.platform.bean.share.ShareColorSizeBean;
import com.vallevel.platform.bean.share.ShareDefaultImgBean;
import com.vallevel.platform.bean.share.SharePriceBean;
import com.vallevel.platform.bean.share.ShareQrCodeBean;
import com.vallevel.platform.bean.share.ShareSpecsBean;
import com.vallevel.platform.module.share.viewmodel.ShareProductInfoViewModel;
import com.vallevel.platform.widgets.IconView;
import com.vallevel.widgets.indicatorseekbar.IndicatorSeekBar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The sheet that prepares a product share: the kind of share (one picture, a merged poster, all
 * pictures, the video), retail or wholesale, and for retail the price shown (the sale price with a
 * mark-up or a discount, or a price per spec). Confirming asks the server for the share's QR code and
 * opens {@link ProductImgShareDialog} with it.
 */
public class ShareProductInfoDialog extends DialogFragment {

    /**
     * Lets the caller keep hold of the image dialog that replaces this sheet; it is called right
     * after that dialog is shown and before this one dismisses.
     */
    public interface OnShowProductInfoOnSuccessListener {
        void onSuccessShow(ProductImgShareDialog dialog);
    }

    private static final String KEY_SALE_PRODUCT_ID = "sale_product_id";
    private static final String KEY_ITEM_NUMBER = "item_number";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_NAME = "product_name";
    private static final String KEY_SOURCE = "share_source";
    private static final String KEY_VIDEO = "video_url";

    /**
     * The images go into a new ArrayList, which is Serializable, and a null list becomes an empty
     * one, so the Bundle never holds the caller's own list or a null.
     */
    public static ShareProductInfoDialog newInstance(String saleProductId, String itemNumber, List<String> images,
                                                     String productName, String shareSource, String videoUrl) {
        Bundle args = new Bundle();
        args.putString(KEY_SALE_PRODUCT_ID, saleProductId);
        args.putString(KEY_ITEM_NUMBER, itemNumber);
        args.putSerializable(KEY_IMAGES, images == null ? new ArrayList<String>() : new ArrayList<>(images));
        args.putString(KEY_NAME, productName);
        args.putString(KEY_SOURCE, shareSource);
        args.putString(KEY_VIDEO, videoUrl);
        ShareProductInfoDialog dialog = new ShareProductInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    IndicatorSeekBar mIndicatorSeekBar;
    RadioButton retailCustomRBtn;
    RadioButton wholesaleCustomRBtn;
    LinearLayout sharePriceView;
    RadioButton salePriceRBtn;
    RadioButton customPriceRBtn;
    View salesIncludeView;
    View customIncludeView;
    TextView titleTv;
    IconView closeView;
    TextView mRetailPriceTv;
    TextView salePriceTv;
    RecyclerView recyclerView;
    TextView realSealTv;
    EditText sealNumberEdt;
    LinearLayout saleFView;
    TextView maxPriceTv;
    RecyclerView typeRecycler;
    RecyclerView addPriceRecycler;
    View maskView;
    View mSpinKitView;
    RecyclerView defaultRecycler;
    TextView shareConfirmTv;

    private Unbinder unbinder;
    private OnShowProductInfoOnSuccessListener onShowProductInfoOnSuccessListener;
    private ShareProductInfoViewModel viewModel;
    private ShareTypeAdapter typeAdapter;
    private ShareDefaultAdapter defaultAdapter;
    private AddPriceAdapter addPriceAdapter;
    private ProductShareSkuAdapter skuAdapter;
    /**
     * Lists owned by this dialog and handed to their adapters by reference. bindPrices refills
     * them in place, so the adapters keep seeing the same instances.
     */
    private final List<PriceSingleBean> addPrices = new ArrayList<>();
    private final List<ShareSpecsBean> specs = new ArrayList<>();

    private String saleProductId;
    private String itemNumber;
    private List<String> images;
    private String productName;
    private String shareSource;
    private String videoUrl;
    /**
     * Last price data from the server. It is null until that data arrives, and while it is null
     * realPrice returns "" and markUpCeiling returns "0".
     */
    private SharePriceBean priceBean;
    private ShareColorSizeBean colorSizeBean;
    /** The yuan added to the sale price; the discount (in 折, 0.1 to 10) when the mark-up is not used. */
    private BigDecimal addPrice = BigDecimal.ZERO;
    /**
     * Ten means no discount: realPrice multiplies by discount and then divides by 10.
     */
    private BigDecimal discount = BigDecimal.TEN;

    public void setOnShowProductInfoOnSuccessListener(OnShowProductInfoOnSuccessListener listener) {
        this.onShowProductInfoOnSuccessListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share_product_info, container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = requireArguments();
        // getString with a default also returns "" when a null was stored, so these string fields
        // are never null.
        saleProductId = args.getString(KEY_SALE_PRODUCT_ID, "");
        itemNumber = args.getString(KEY_ITEM_NUMBER, "");
        images = (List<String>) args.getSerializable(KEY_IMAGES);
        productName = args.getString(KEY_NAME, "");
        shareSource = args.getString(KEY_SOURCE, "");
        videoUrl = args.getString(KEY_VIDEO, "");
        // A Bundle without the images key yields null, which is replaced so that images.size()
        // below cannot fail.
        if (images == null) images = new ArrayList<>();

        titleTv.setText(R.string.share_image_title_dialog);
        closeView.setOnClickListener(v -> dismiss());

        List<String> types = new ArrayList<>();
        types.add("单图分享");
        types.add("合图分享");
        // The one-tap label counts the pictures; for example, 9 images puts 9 in the label.
        types.add("一键分享(" + images.size() + "张)");
        // The video option is offered only when a non-blank video address was passed, so the type
        // list has three or four entries.
        if (videoUrl != null && !videoUrl.trim().isEmpty()) types.add("视频分享");
        typeAdapter = new ShareTypeAdapter(types);
        typeRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter.bindToRecyclerView(typeRecycler);
        typeAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The default picture grid depends on the chosen type, so selecting a type reloads it.
            typeAdapter.setSelected(position);
            loadDefaultImages();
        });

        defaultAdapter = new ShareDefaultAdapter(new ArrayList<ShareDefaultImgBean>());
        defaultRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        defaultAdapter.bindToRecyclerView(defaultRecycler);

        addPriceAdapter = new AddPriceAdapter(addPrices);
        addPriceRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        addPriceAdapter.bindToRecyclerView(addPriceRecycler);
        addPriceAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // A server-supplied mark-up button's name is parsed as a number of yuan; the current
            // discount is left as it is.
            addPrice = new BigDecimal(addPrices.get(position).getDic_name());
            showRealPrice();
        });

        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        skuAdapter = new ProductShareSkuAdapter(specs, imm);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        skuAdapter.bindToRecyclerView(recyclerView);
        // + and - move a spec's price by one yuan, from its own price up to its own price plus the mark-up ceiling.
        skuAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            ShareSpecsBean spec = specs.get(position);
            BigDecimal base = new BigDecimal(spec.getProduct_prize());
            BigDecimal step = itemView.getId() == R.id.btn_add ? BigDecimal.ONE : BigDecimal.ONE.negate();
            // Clamp example: product price 50, ceiling 20, current price 70. Pressing + gives 71,
            // which is capped back to 70. Pressing - at 50 gives 49, which is raised back to 50.
            spec.setRealPrice(new BigDecimal(spec.getRealPrice()).add(step).max(base).min(base.add(new BigDecimal(markUpCeiling()))).toPlainString());
            skuAdapter.notifyItemChanged(position);
        });
        // A row left (or confirmed) is bound again, so its mark-up and its - follow the price typed.
        skuAdapter.setOnFocusChangeListener((v, hasFocus, pos) -> {
            // Posting delays the rebind until the focus change has finished; a negative position
            // is ignored.
            if (pos >= 0) v.post(() -> skuAdapter.notifyItemChanged(pos));
        });

        // Starts as a retail share at the sale price. The listeners are attached afterwards, so
        // these first checks trigger no callbacks.
        retailCustomRBtn.setChecked(true);
        salePriceRBtn.setChecked(true);
        retailCustomRBtn.setOnCheckedChangeListener((b, checked) -> showPriceArea());
        wholesaleCustomRBtn.setOnCheckedChangeListener((b, checked) -> showPriceArea());
        salePriceRBtn.setOnCheckedChangeListener((b, checked) -> showPriceArea());
        // The default-picture load takes the custom-price flag, so switching to per-spec pricing
        // also reloads the pictures.
        customPriceRBtn.setOnCheckedChangeListener((b, checked) -> {
            showPriceArea();
            loadDefaultImages();
        });

        // Progress 0 to 100 maps to a discount in tenths; it starts at 100, which is 10.0, meaning
        // no discount.
        mIndicatorSeekBar.setMax(100);
        mIndicatorSeekBar.setProgress(100);
        mIndicatorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                // Rounded down to one decimal with a floor of 0.1: progress 85 writes "8.5" and
                // progress 0 writes "0.1". Only drags by the user write the field, so setting the
                // progress in code leaves the field alone.
                sealNumberEdt.setText(new BigDecimal(Math.max(1, progress)).divide(BigDecimal.TEN, 1, RoundingMode.DOWN).toPlainString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ShareTextWatcher watcher = new ShareTextWatcher(requireContext(), sealNumberEdt);
        watcher.setOnShareSealTextChangeListener(text -> {
            try {
                // An empty or unparsable field counts as no discount (10). Every discount edit
                // also clears the mark-up, so an edit here never stacks on an earlier mark-up.
                discount = text.isEmpty() ? BigDecimal.TEN : new BigDecimal(text);
            } catch (NumberFormatException e) {
                discount = BigDecimal.TEN;
            }
            addPrice = BigDecimal.ZERO;
            showRealPrice();
        });
        sealNumberEdt.addTextChangedListener(watcher);

        viewModel = new ViewModelProvider(this).get(ShareProductInfoViewModel.class);
        viewModel.getLocalLoadingState().observe(getViewLifecycleOwner(), loading -> {
            // A null loading value counts as not loading; while loading, a mask covers the sheet
            // along with the spinner.
            int visibility = Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE;
            maskView.setVisibility(visibility);
            mSpinKitView.setVisibility(visibility);
        });
        viewModel.getToastMessageLiveData().observe(getViewLifecycleOwner(), ToastUtils::showShort);
        viewModel.getShareParamErrorLiveData().observe(getViewLifecycleOwner(), error -> {
            // When the view model flags the share parameters as bad, the sheet closes.
            if (Boolean.TRUE.equals(error)) dismiss();
        });
        viewModel.getSharePriceLiveData().observe(getViewLifecycleOwner(), this::bindPrices);
        viewModel.getShareColorLiveData().observe(getViewLifecycleOwner(), data -> colorSizeBean = data);
        // The adapter gets its own copy rather than the list held by the LiveData.
        viewModel.getShareDefaultDataLiveData().observe(getViewLifecycleOwner(), list -> defaultAdapter.setNewData(new ArrayList<>(list)));
        // All three share requests answer with a QR-code bean and lead to the same hand-off.
        viewModel.getShareRetailInfoLiveData().observe(getViewLifecycleOwner(), this::openImageShare);
        viewModel.getShareQrCodeLiveData().observe(getViewLifecycleOwner(), this::openImageShare);
        viewModel.getShareSaleInfoLiveData().observe(getViewLifecycleOwner(), this::openImageShare);

        // Visibility and the default grid are set once for the initial radio state; the price
        // request fills the price views when it returns.
        showPriceArea();
        loadDefaultImages();
        viewModel.getProductInfo(saleProductId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lays the dialog out full width on the bottom edge, with its height following the
        // content; the checks cover a fragment that has no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void loadDefaultImages() {
        // The grid depends on the selected share type, the images and whether per-spec pricing is
        // on.
        viewModel.getDefaultList(typeAdapter.getDefauletPosition(), images, customPriceRBtn.isChecked());
    }

    private void bindPrices(SharePriceBean bean) {
        priceBean = bean;
        salePriceTv.setText(getString(R.string.money_string, nonNull(bean.getSale_price())));
        mRetailPriceTv.setText(getString(R.string.money_string, nonNull(bean.getRetail_price())));
        maxPriceTv.setText(getString(R.string.money_string, nonNull(bean.getMax_price())));
        addPrices.clear();
        if (bean.getPrice_list() != null) addPrices.addAll(bean.getPrice_list());
        addPriceAdapter.notifyDataSetChanged();
        specs.clear();
        if (bean.getSpecs_list() != null) {
            for (ShareSpecsBean spec : bean.getSpecs_list()) {
                // A spec with no price of its own starts at its product price, the lowest value
                // the +/- clamp allows; a spec that already carries a price keeps it.
                if (spec.getRealPrice() == null) spec.setRealPrice(spec.getProduct_prize());
                specs.add(spec);
            }
        }
        // The ceiling goes along with the rows, and the shown price is refreshed because priceBean
        // has just changed.
        skuAdapter.setNewData(specs, markUpCeiling());
        showRealPrice();
    }

    /** The most a spec's price may rise: the highest price less the sale price. */
    private String markUpCeiling() {
        // Returns "0" while either price is unknown, and a negative difference is raised to 0.
        // Example: max 120 and sale 100 give "20".
        if (priceBean == null || nonNull(priceBean.getMax_price()).isEmpty() || nonNull(priceBean.getSale_price()).isEmpty()) return "0";
        return new BigDecimal(priceBean.getMax_price()).subtract(new BigDecimal(priceBean.getSale_price())).max(BigDecimal.ZERO).toPlainString();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private void showPriceArea() {
        boolean retail = retailCustomRBtn.isChecked();
        sharePriceView.setVisibility(retail ? View.VISIBLE : View.GONE);
        boolean custom = customPriceRBtn.isChecked();
        // The sale-price area and its bar show only while per-spec pricing is off; the per-spec
        // list shows only while it is on.
        salesIncludeView.setVisibility(custom ? View.GONE : View.VISIBLE);
        customIncludeView.setVisibility(custom ? View.VISIBLE : View.GONE);
        saleFView.setVisibility(custom ? View.GONE : View.VISIBLE);
    }

    /** The retail price shown: the sale price plus the mark-up, times the discount. */
    private String realPrice() {
        // Returns "" until a sale price is known.
        if (priceBean == null || priceBean.getSale_price() == null || priceBean.getSale_price().isEmpty()) return "";
        BigDecimal price = new BigDecimal(priceBean.getSale_price()).add(addPrice);
        BigDecimal max = priceBean.getMax_price() == null || priceBean.getMax_price().isEmpty() ? null : new BigDecimal(priceBean.getMax_price());
        // The mark-up never lifts the price above the highest price. Example: sale 100, mark-up
        // 30, max 120, discount 8.5. The 130 is capped to 120, and 120 times 8.5 over 10 gives
        // 102.00.
        if (max != null && price.compareTo(max) > 0) price = max;
        // Always two decimals, rounded half up: 99.99 at 9.5 gives 94.9905, shown as 94.99.
        return price.multiply(discount).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP).toPlainString();
    }

    private void showRealPrice() {
        realSealTv.setText(getString(R.string.money_string, realPrice()));
    }

    /** The four fixed mark-up buttons. */
    void addPriceClick(View view) {
        int id = view.getId();
        // Any other id gives 0, meaning no mark-up. Choosing a fixed mark-up also resets the
        // discount to 10, so the two never stack.
        int yuan = id == R.id.btn_price_10 ? 10 : id == R.id.btn_price_20 ? 20 : id == R.id.btn_price_30 ? 30 : 0;
        addPrice = new BigDecimal(yuan);
        discount = BigDecimal.TEN;
        showRealPrice();
    }

    void confirmShare() {
        // Wholesale is checked first. For retail, per-spec pricing sends a copy of the specs list;
        // otherwise the computed price string is sent.
        if (wholesaleCustomRBtn.isChecked()) {
            viewModel.addWholeSaleShareInfo(saleProductId, shareSource);
        } else if (customPriceRBtn.isChecked()) {
            viewModel.addRetailCustomShareInfo(saleProductId, new ArrayList<>(specs), shareSource);
        } else {
            viewModel.addRetailSaleShareInfo(saleProductId, realPrice(), shareSource);
        }
    }

    private void openImageShare(ShareQrCodeBean qrCode) {
        // A null answer, or a sheet that is no longer attached, opens nothing.
        if (qrCode == null || !isAdded()) return;
        // Wholesale shows the plain sale price and retail shows the computed price; the computed
        // price is always passed as the last argument as well.
        String price = wholesaleCustomRBtn.isChecked() && priceBean != null ? nonNull(priceBean.getSale_price()) : realPrice();
        ProductImgShareDialog dialog = ProductImgShareDialog.newInstance(itemNumber, images, productName,
                getString(R.string.money_string, price), colorSizeBean, qrCode.getUrl(), qrCode.getShareId(),
                typeAdapter.getDefauletPosition(), videoUrl, realPrice());
        dialog.show(getParentFragmentManager(), "ProductImgShareDialog");
        // The caller gets the new dialog before this sheet dismisses itself.
        if (onShowProductInfoOnSuccessListener != null) onShowProductInfoOnSuccessListener.onSuccessShow(dialog);
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Bindings are released together with the view, because the fragment object can outlive
        // its view.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }
}
