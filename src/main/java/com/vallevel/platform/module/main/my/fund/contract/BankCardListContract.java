/*
 * Declares the bank card data operations that BankCardModelImpl implements as Rx streams: listing
 * the user's cards, and unbinding one with a payment password.
 */
package com.vallevel.platform.module.main.my.fund.contract;

import com.vallevel.platform.bean.main.my.fund.BankCardBean;
import com.vallevel.platform.module.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

public interface BankCardListContract {
    interface BankCardListModel extends IBaseModel {
        Observable<List<BankCardBean>> getBankCardList();

        Observable<Object> unbindBankCard(String bankCard, String password);

    }
}
