/*
 * Deprecated bottom dialog that lists DotBankBean entries for a bank code and a city code, filters
 * them with a search box and reports the entry tapped. The caller builds the arguments with
 * getArgs and passes them to newInstance; getData reads both codes back and asks the presenter,
 * which answers through loadData. loadData fills tempList, the full list, and bankInfoList, the
 * shown list, and sets an empty view. doSearch and dosearchList filter tempList by a literal match
 * in each entry's name, and the inner adapter shows that name in each row.
 */
package com.vallevel.platform.widgets.dialog.bank.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.vallevel.platform.bean.main.my.fund.DotBankBean;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.widgets.dialog.bank.DotBankContract;
import com.vallevel.platform.widgets.dialog.bank.presenter.DotBankPresenterImpl;
import com.syvador.platform.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class OldDotBankFragmentDialog extends BaseDialogFragment<DotBankContract.Presenter> implements DotBankContract.View {

    @BindView(R.id.tv_dialog_title)
    TextView titleTv;
    @BindView(com.vallevel.live.R.id.multipleStatusView)
    MultipleStatusView statusView;
    @BindView(R.id.recyclerBranch)
    RecyclerView mRv;
    @BindView(R.id.edt_bank_search)
    EditText searchEdt;

    private DotBankInfoListAdapter mBankInfoListAdapter;

    /**
     * Shown entries; tap positions index into this list.
     */
    private List<DotBankBean> bankInfoList = new ArrayList<>();

    /**
     * Unfiltered entries from the last loadData; searches read only this list.
     */
    private List<DotBankBean> tempList = new ArrayList<>();
    private OnDotBankListener onDotBankListener;//点击传递的接口

    /**
     * These keys must match the ones getData reads. For example, getArgs("B1", "C1") yields a
     * bundle whose bank_code is "B1" and whose city_code is "C1".
     */
    public static Bundle getArgs(String bank_code, String city_code) {
        Bundle bundle = new Bundle();
        bundle.putString("bank_code", bank_code);
        bundle.putString("city_code", city_code);
        return bundle;
    }

    /**
     * getData reads both keys from this bundle, so it should come from getArgs or hold the same
     * keys.
     */
    public static OldDotBankFragmentDialog newInstance(Bundle bundle) {
        OldDotBankFragmentDialog otw = new OldDotBankFragmentDialog();
        otw.setArguments(bundle);
        return otw;
    }



    @Override
    protected DotBankContract.Presenter createPresenter() {
        return new DotBankPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, com.vallevel.platform.R.style.BottomDialog);
    }


    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        DialogWindowHelper.initWindows(getDialog().getWindow());
    }

    @Override
    protected void initViews() {
        titleTv.setText("选择开户银行");
        mBankInfoListAdapter = new DotBankInfoListAdapter(bankInfoList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mBankInfoListAdapter.bindToRecyclerView(mRv);
        mBankInfoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // The bound is checked against the adapter's data, while the item is read from
                // bankInfoList; both hold the same items after each load or search.
                if (position >= 0 && position < adapter.getData().size()) {
                    if (onDotBankListener != null) {
                        onDotBankListener.onDotBankCallBack(bankInfoList.get(position));
                    }
                }

            }
        });
        // The text is cleared before subscribing, so the first value emitted is empty and shows
        // tempList.
        searchEdt.setText("");
        doSearch();
    }

    @OnClick(R.id.icv_dialog_close)
    void closeDialog() {
        dismiss();

    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.fragment_dialog_dot_bank;
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    @Override
    protected void getData() {
        // Both codes come from the arguments set in newInstance; a missing key passes null to the
        // presenter.
        mPresenter.getDotBankData(getArguments().getString("bank_code"), getArguments().getString("city_code"));
    }

    @Override
    public void loadData(List<DotBankBean> list) {
        // Both lists are reset to the new result, so an active filter is dropped until the search
        // text changes again.
        tempList.clear();
        bankInfoList.clear();
        tempList.addAll(list);
        bankInfoList.addAll(list);
        mBankInfoListAdapter.setNewData(bankInfoList);
        // The adapter shows this layout while its data is empty, which includes a search with no
        // match.
        mBankInfoListAdapter.setEmptyView(com.vallevel.platform.R.layout.empty_dotbank, mRv);
    }


    void doSearch() {
        RxTextView.textChanges(searchEdt)
                .debounce(500, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
                .flatMap(new Function<CharSequence, ObservableSource<List<DotBankBean>>>() {
                    @Override
                    public ObservableSource<List<DotBankBean>> apply(@NonNull CharSequence content) throws Exception {
                        // Blank or whitespace-only text shows every loaded entry.
                        if (content.toString().trim().length() == 0)
                            return Observable.just(tempList);
                        return dosearchList(content.toString());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DotBankBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DotBankBean> listData) {
                        // Keeps bankInfoList in step with the adapter so that click positions
                        // match.
                        bankInfoList.clear();
                        bankInfoList.addAll(listData);
                        mBankInfoListAdapter.setNewData(listData);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    //搜索的方法具体实现
    private Observable<List<DotBankBean>> dosearchList(@NonNull String content) {
        return Observable.just(content)
                .map(new Function<String, List<DotBankBean>>() {  //利用map操作符将数据变换一下,传入的数据content就是搜索的内容
                    @Override
                    public List<DotBankBean> apply(@NonNull String charSequence) { //传入的参数就是上里传来的content
                        List<DotBankBean> listData = new ArrayList<>();
                        // Quoted so the query matches literally; find() accepts it anywhere in
                        // getBank_name(), case-sensitive. Example: "ab" matches "xabx" but not
                        // "AB".
                        Pattern pattern = Pattern.compile(Pattern.quote(charSequence));
                        Matcher matcher;
                        for (int i = 0; i < tempList.size(); i++) {
                            matcher = pattern.matcher(tempList.get(i).getBank_name());
                            if (matcher.find()) {     //匹配上了
                                listData.add(tempList.get(i));
                            }
                        }
                        return listData;
                    }
                });
    }

    /**
     * The listener is read at tap time, so it can be set before or after the dialog is shown.
     */
    public void setOnDotBankListener(OnDotBankListener onDotBankListener) {

        this.onDotBankListener = onDotBankListener;
    }

    //接口传递DotBankBean
    public interface OnDotBankListener {
        void onDotBankCallBack(DotBankBean dotBankBean);//点击该子项时的回调
    }

    //适配器
    private class DotBankInfoListAdapter extends BaseQuickAdapter<DotBankBean, BaseViewHolder> {

        /**
         * Each row uses list_item_bank_info and shows only the entry's getBank_name() in
         * tv_bank_name.
         */
        public DotBankInfoListAdapter(List<DotBankBean> data) {
            super(com.vallevel.platform.R.layout.list_item_bank_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DotBankBean item) {
            helper.setText(com.vallevel.platform.R.id.tv_bank_name, item.getBank_name());
        }
    }
}
