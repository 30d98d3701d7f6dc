package com.vallevel.platform.module.main.my.fund;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.P11Server;
import backend.TestBackend;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.main.my.fund.BankCardBean;
import com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel;
import com.vallevel.platform.module.main.my.fund.bind.BindBankCardViewModel;
import com.vallevel.platform.module.main.my.fund.contract.WithdrawCashContract;
import com.vallevel.platform.module.main.my.fund.presenter.WithdrawCashPresenterImpl;
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity;
import com.vallevel.platform.module.main.my.fund.view.FundRecordActivity;
import com.vallevel.platform.widgets.dialog.bank.WithdrawPswContract;
import com.vallevel.platform.widgets.dialog.bank.presenter.WithdrawCashPswPresenterImpl;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 37: the fund screen shows the account and its records. Jobs 38 and 39: withdraw part of the balance to a
 *  bound card with the SMS code the pay-password dialog asks for (more than the withdrawable part is refused), and
 *  bind a new card (check the form, code to its mobile). */
@RunWith(RobolectricTestRunner.class)
public class FundJobsTest {
    static class CashView extends P11Server.RecordingView implements WithdrawCashContract.View, WithdrawPswContract.View {
        AccountBean account;
        List<BankCardBean> cards;
        int withdrawn;
        String codeSentTo;
        public void loadWithCashData(AccountBean bean) { account = bean; }
        public void loadBankCardData(List<BankCardBean> beans) { cards = beans; }
        public void withdrawCashSuccess() { withdrawn++; }
        public void sendCodeSuccess(String id) { codeSentTo = id; }
        public void sendCodeFaild(String message) { messages.add(message); }
    }

    @Before
    public void setUp() {
        P11Server.start();
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    @Test
    public void theFundScreenShowsTheAccountAndItsRecords() {
        FundManagerActivity screen = Robolectric.buildActivity(FundManagerActivity.class).setup().get();
        TextView withdrawable = screen.findViewById(R.id.tv_fund_withdraw_balance);
        waitFor(() -> "3,000.00".contentEquals(withdrawable.getText()));
        assertEquals("5,000.00", ((TextView) screen.findViewById(R.id.tv_fund_account_balance)).getText().toString());
        assertEquals("2,000.00", ((TextView) screen.findViewById(R.id.tv_fund_frozen_balance)).getText().toString());

        screen.findViewById(R.id.tableLineAccount).performClick();
        FundRecordActivity records = Robolectric.buildActivity(FundRecordActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView all = records.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv);
        waitFor(() -> all.getAdapter().getItemCount() == 3);
    }

    @Test
    public void withdrawPartOfTheBalanceButNotMore() {
        CashView view = new CashView();
        WithdrawCashPresenterImpl presenter = new WithdrawCashPresenterImpl(view);
        presenter.getData();
        waitFor(() -> view.account != null && view.cards != null);
        assertEquals("3000.00", view.account.getWithdraw_balance());
        String card = view.cards.get(0).getBank_card();

        presenter.withdrawCash("3000.01", 1, card, "123456", "000000", "");
        waitFor(() -> !view.messages.isEmpty());
        assertTrue(view.messages.get(0), view.messages.get(0).contains("3000.00"));

        new WithdrawCashPswPresenterImpl(view).sendSmsCode();
        waitFor(() -> view.codeSentTo != null);
        presenter.withdrawCash("120.50", 1, card, "123456", P11Server.lastCode(), "");
        waitFor(() -> view.withdrawn == 1);
        JsonObject account = P11Server.row("fund_accounts", "user_id", 1001);
        assertEquals("4879.50", account.get("account_balance").getAsString());
        assertEquals("2879.50", account.get("withdraw_balance").getAsString());
    }

    @Test
    public void bindABankCardWithTheCodeSentToItsMobile() {
        View anchor = new View(RuntimeEnvironment.getApplication());
        BindBankCardViewModel form = new BindBankCardViewModel();
        form.setBindType(1);
        form.setBankCode("CCB");
        form.setBankCardNumber("6217000000001111222");
        form.setMobileNumber("13800000001");
        form.onSubmit(anchor);
        waitFor(() -> form.getAuthSuccessLiveData().getValue() != null);

        BindBankCardMobileViewModel mobile = new BindBankCardMobileViewModel();
        mobile.setAuthInfo(form.getAuthSuccessLiveData().getValue());
        mobile.setMobileNumber("13800000001");
        mobile.sendCode(anchor);
        waitFor(() -> Boolean.TRUE.equals(mobile.getSmsSendLiveData().getValue()));
        mobile.getVerifyCode().set(P11Server.lastCode());
        mobile.onSubmit(anchor); // registers the button's clicks; the click sends the bind
        anchor.performClick();
        waitFor(() -> mobile.getBindBankCardLiveData().getValue() != null);
        assertEquals(Boolean.TRUE, mobile.getBindBankCardLiveData().getValue());
        assertEquals("1", P11Server.row("bank_cards", "bank_card", "6217000000001111222").get("bind_state").getAsString());
    }
}
