/*
 * Validates a bank card entry and posts the binding request only if every check passes. The checks
 * run in order: a card is present, its last digit passes the Luhn check, and a bank code is
 * chosen. The first check that fails shows a toast and returns, with no request and no view
 * callback. Once the request starts, progress shows on subscribe and hides when the stream ends.
 */
package com.vallevel.platform.module.main.my.fund.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.main.my.fund.contract.BindBankCardContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定银行卡
 */
public class BindBankCardImpl extends BasePresenter<BindBankCardContract.View> implements BindBankCardContract.Presenter {

    /**
     * The map is reused across calls and cleared at the start of each bindCard, so no key from an
     * earlier attempt is sent.
     */
    private Map<String, Object> map = new HashMap<>();

    public BindBankCardImpl(BindBankCardContract.View view) {
        super(view);
    }

    @Override
    public void bindCard(int bindType, String bankCard, String code1, String code2) {
        map.clear();
        map.put("bind_type", bindType);
        if (StringUtils.isEmpty(bankCard)) {
            ToastUtils.showShort("请输入银行卡卡号");
            return;
        }
        if (!checkBankCard(bankCard)) {
            ToastUtils.showShort("请输入正确的银行卡卡号");
            return;
        }
        // bindType 1 takes its bank code from code1, and any other value uses code2.
        String bankCode = bindType == 1 ? code1 : code2;
        if (StringUtils.isEmpty(bankCode)) {
            ToastUtils.showShort("请选择开户银行");
            return;
        }
        map.put("bank_card", bankCard);
        map.put("bank_code", bankCode);

        // doFinally runs on success, on error and on disposal, so every showProgress is matched by
        // a hideProgress.
        RetrofitUtil.getDefault().bankCardBind(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                        getView().bindFaild();
                    }

                    @Override
                    public void _onNext(Object o) {
                        getView().bindSuccess();
                    }
                });
    }

    /**
     * The last digit is the check digit. For example, "79927398713" splits into "7992739871" and
     * '3', and it passes because the computed digit is also '3'. A one-digit card leaves an empty
     * prefix, which gets 'N', so it fails.
     */
    private boolean checkBankCard(String cardId) {
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    @SuppressWarnings("SpellCheckingInspection")
    private char getBankCardCheckCode(String nonCheckCodeCardId) {
        // A prefix with any non-digit, such as a space or a dash, also yields 'N', so formatted
        // card numbers are rejected.
        if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            //如果传的不是数字返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // Walks from the rightmost digit, doubling every other digit starting with that one, and
        // adds the two digits of any product over 9. For "7992739871" the terms are
        // 2,7,7,9,6,7,4,9,9,7, which sum to 67.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The check digit brings the total up to a multiple of ten. A sum of 67 leaves 7, so 10 -
        // 7 = 3 gives '3'; a sum already ending in 0 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }


}
