/*
 * Deprecated bottom dialog that lists banks from the BankListContract presenter, filters them by
 * name and reports the one tapped. getData asks the presenter, which calls loadData; that fills
 * both tempList, the full list, and bankInfoList, the shown list. doSearch watches the search box:
 * blank text restores tempList, and any other text keeps the banks whose name contains it
 * literally. A tap passes the shown bank at that position to the listener. A status view switches
 * between loading, content and error, and its retry calls getData again.
 */
package com.vallevel.platform.widgets.dialog.bank.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.vallevel.platform.adapter.main.fund.BankInfoListAdapter;
import com.vallevel.platform.bean.main.my.fund.BankInfoBean;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.widgets.dialog.bank.BankListContract;
import com.vallevel.platform.widgets.dialog.bank.presenter.BankListPresenterImpl;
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
public class OldBankFragmentDialog extends BaseDialogFragment<BankListContract.Presenter> implements BankListContract.View {


    @BindView(R.id.tv_dialog_title)
    TextView titleTv;
    @BindView(com.vallevel.live.R.id.multipleStatusView)
    MultipleStatusView statusView;
    @BindView(R.id.recyclerBankList)
    RecyclerView mRv;
    @BindView(R.id.edt_bank_search)
    EditText searchEdt;


    /**
     * Built over bankInfoList in initViews; later setNewData calls may give it a different list
     * object.
     */
    private BankInfoListAdapter mBankInfoListAdapter;

    /**
     * Shown rows; after each load or search it holds the same items as the adapter, so tap
     * positions index into it.
     */
    private List<BankInfoBean> bankInfoList = new ArrayList<>();

    /**
     * Unfiltered result of the last load; searches read only this list.
     */
    private List<BankInfoBean> tempList = new ArrayList<>();

    private OnBankInfoClickListener onBankInfoCallBack;

    public static OldBankFragmentDialog newInstance() {

        Bundle args = new Bundle();
        OldBankFragmentDialog fragment = new OldBankFragmentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-title BottomDialog style is in place before the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, com.vallevel.platform.R.style.BottomDialog);

    }


    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(true);
        DialogWindowHelper.initWindows(getDialog().getWindow());
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.fragment_dialog_bank;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BankListContract.Presenter createPresenter() {
        return new BankListPresenterImpl(this);
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {


    }

    @Override
    protected void initViews() {
        titleTv.setText("选择开户银行");
        mBankInfoListAdapter = new BankInfoListAdapter(bankInfoList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mBankInfoListAdapter.bindToRecyclerView(mRv);
        mBankInfoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bound is checked against the adapter's data, but the item is read from
                // bankInfoList; both hold the same items, so the index is valid for each.
                if (position >= 0 && position < adapter.getData().size()) {
                    if (onBankInfoCallBack != null) {
                        onBankInfoCallBack.OnBankInfoCallBack(bankInfoList.get(position));
                    }
                }

            }
        });

        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry goes back through the presenter, which answers again through loadData or
                // showError.
                getData();
            }
        });

        // Starts listening to the search box; RxBinding's textChanges also emits the current text
        // when it subscribes, so the first value takes the blank branch.
        doSearch();


    }

    public void setOnBankInfoCallBack(OnBankInfoClickListener onBankInfoCallBack) {
        this.onBankInfoCallBack = onBankInfoCallBack;
    }

    @OnClick(R.id.icv_dialog_close)
    void dismissDialog() {
        dismiss();
    }


    @Override
    protected void getData() {
        mPresenter.getData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showLoading() {
        // Each state runs the base handling first and then switches the status view to match.
        super.showLoading();
        statusView.showLoading();
    }

    @Override
    public void showContent() {
        super.showContent();
        statusView.showContent();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        statusView.showError();
    }

    public interface OnBankInfoClickListener {
        void OnBankInfoCallBack(BankInfoBean bankInfoBean);
    }

    @Override
    public void loadData(List<BankInfoBean> list) {
        // A new load resets both lists, so any filter on screen is dropped while the search text
        // stays as typed.
        bankInfoList.clear();
        bankInfoList.addAll(list);
        tempList.clear();
        tempList.addAll(list);
        mBankInfoListAdapter.setNewData(bankInfoList);

    }

    void doSearch() {
        RxTextView.textChanges(searchEdt)
                .debounce(500, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
                .flatMap(new Function<CharSequence, ObservableSource<List<BankInfoBean>>>() {
                    @Override
                    public ObservableSource<List<BankInfoBean>> apply(@NonNull CharSequence content) throws Exception {
                        // Whitespace-only text counts as empty, e.g. "  " returns tempList
                        // unfiltered.
                        if (content.toString().trim().length() == 0)
                            return Observable.just(tempList);
                        // The returned observable emits one list, so each text change yields
                        // exactly one result for flatMap.
                        return dosearchList(content.toString());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BankInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BankInfoBean> listData) {
                        // bankInfoList is made to mirror the result so that tap positions match
                        // the rows shown.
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
    private Observable<List<BankInfoBean>> dosearchList(@NonNull String content) {
        return Observable.just(content)
                .map(new Function<String, List<BankInfoBean>>() {  //利用map操作符将数据变换一下,传入的数据content就是搜索的内容
                    @Override
                    public List<BankInfoBean> apply(@NonNull String charSequence) { //传入的参数就是上里传来的content
                        List<BankInfoBean> listData = new ArrayList<BankInfoBean>();
                        // Pattern.quote makes the query literal, so '.' or '(' match only
                        // themselves, and find() accepts a match anywhere in the name,
                        // case-sensitive. Example: "ab" matches "xaby" but not "AB".
                        Pattern pattern = Pattern.compile(Pattern.quote(charSequence));
                        Matcher matcher;
                        for (int i = 0; i < tempList.size(); i++) {
                            matcher = pattern.matcher(tempList.get(i).getBank_name());
                            if (matcher.find()) {     //匹配上了
                                listData.add(tempList.get(i));
                            }
                        }
                        // The order follows tempList; no match gives an empty list, not an error.
                        return listData;
                    }
                });


    }

}
