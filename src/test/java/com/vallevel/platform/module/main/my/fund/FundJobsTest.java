/*
 * Tests the fund module against SignedInBackend, whose account for user 1001 holds a 5,000.00
 * balance, of which 3,000.00 is withdrawable and 2,000.00 frozen. Some tests go through the
 * screens (fund, withdraw, recharge, bind success). Others drive presenters and view models
 * directly, with CashView implementing both withdrawal views to record their callbacks. Tests with
 * countdowns replace RxJava's computation scheduler with a TestScheduler and step it by hand.
 * tearDown clears those hooks and ends the backend.
 */
package com.vallevel.platform.module.main.my.fund;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.SignedInBackend;
import backend.TestBackend;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.main.my.fund.BankCardBean;
import com.vallevel.platform.module.main.my.fund.bind.BankCardListActivity;
import com.vallevel.platform.module.main.my.fund.bind.BindBankCardMobileViewModel;
import com.vallevel.platform.module.main.my.fund.bind.BindBankCardViewModel;
import com.vallevel.platform.module.main.my.fund.contract.WithdrawCashContract;
import com.vallevel.platform.module.main.my.fund.presenter.WithdrawCashPresenterImpl;
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity;
import com.vallevel.platform.module.main.my.fund.view.FundRecordActivity;
import com.vallevel.platform.module.main.my.fund.view.OldBindSuccessActivity;
import com.vallevel.platform.module.main.my.fund.view.WithdrawCashActivity;
import com.vallevel.platform.module.pay.recharge.RechargeActivity;
import com.vallevel.platform.widgets.dialog.bank.WithdrawPswContract;
import com.vallevel.platform.widgets.dialog.bank.presenter.WithdrawCashPswPresenterImpl;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The fund screen shows the account and its records. Withdrawal and card binding: withdraw part of the balance to a
 *  bound card with the SMS code the pay-password dialog asks for (more than the withdrawable part is refused; on the
 *  screen, the dialog's code countdown ends with it, where a later tick would end the app), and bind a new card
 *  (check the form, code to its mobile). */
@RunWith(RobolectricTestRunner.class)
public class FundJobsTest {
    /**
     * Records what the withdrawal presenter and the pay-password presenter report: the account and
     * cards loaded, the count of successful withdrawals, where a code went, and failures in the
     * inherited messages list.
     */
    static class CashView extends SignedInBackend.RecordingView implements WithdrawCashContract.View, WithdrawPswContract.View {
        AccountBean account;
        List<BankCardBean> cards;
        int withdrawn;
        String codeSentTo;
        public void loadWithCashData(AccountBean bean) { account = bean; }
        public void loadBankCardData(List<BankCardBean> beans) { cards = beans; }
        public void withdrawCashSuccess() { withdrawn++; }
        public void sendCodeSuccess(String id) { codeSentTo = id; }
        /**
         * A failed code send lands in the same messages list as the other errors.
         */
        public void sendCodeFaild(String message) { messages.add(message); }
    }

    @Before
    public void setUp() {
        SignedInBackend.start();
    }

    @Test
    public void theFundScreenShowsTheAccountAndItsRecords() {
        // The fund screen loads the account on setup, and the wait polls the withdrawable amount,
        // which is shown with a thousands separator.
        FundManagerActivity screen = Robolectric.buildActivity(FundManagerActivity.class).setup().get();
        TextView withdrawable = screen.findViewById(R.id.tv_fund_withdraw_balance);
        waitFor(() -> "3,000.00".contentEquals(withdrawable.getText()));
        // The shown figures add up: 5,000.00 = 3,000.00 withdrawable + 2,000.00 frozen.
        assertEquals("5,000.00", ((TextView) screen.findViewById(R.id.tv_fund_account_balance)).getText().toString());
        assertEquals("2,000.00", ((TextView) screen.findViewById(R.id.tv_fund_frozen_balance)).getText().toString());

        screen.findViewById(R.id.tableLineAccount).performClick();
        // The records screen is built from the intent that the tap on tableLineAccount started.
        FundRecordActivity records = Robolectric.buildActivity(FundRecordActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView all = records.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv);
        // The first tab's list shows all three records of the account.
        waitFor(() -> all.getAdapter().getItemCount() == 3);
    }

    @Test
    public void withdrawPartOfTheBalanceButNotMore() {
        CashView view = new CashView();
        WithdrawCashPresenterImpl presenter = new WithdrawCashPresenterImpl(view);
        // getData loads both the account and the bound cards, each reported through its own
        // callback.
        presenter.getData();
        waitFor(() -> view.account != null && view.cards != null);
        // The bean holds the plain 3000.00, without the separator the screen shows.
        assertEquals("3000.00", view.account.getWithdraw_balance());
        String card = view.cards.get(0).getBank_card();

        // 3000.01 is one cent over the 3000.00 withdrawable, so it is refused, and the message
        // names the limit.
        presenter.withdrawCash("3000.01", 1, card, "123456", "000000", "");
        waitFor(() -> !view.messages.isEmpty());
        assertTrue(view.messages.get(0), view.messages.get(0).contains("3000.00"));

        // A code must be sent first: the pay-password presenter sends it, and lastCode reads the
        // code the backend issued.
        new WithdrawCashPswPresenterImpl(view).sendSmsCode();
        waitFor(() -> view.codeSentTo != null);
        presenter.withdrawCash("120.50", 1, card, "123456", SignedInBackend.lastCode(), "");
        waitFor(() -> view.withdrawn == 1);
        JsonObject account = SignedInBackend.row("fund_accounts", "user_id", 1001);
        // Both balances drop by 120.50: 5000.00 − 120.50 = 4879.50 and 3000.00 − 120.50 = 2879.50.
        assertEquals("4879.50", account.get("account_balance").getAsString());
        assertEquals("2879.50", account.get("withdraw_balance").getAsString());
    }

    @After
    public void tearDown() {
        // Besides ending the backend, this clears the RxJava hooks the countdown tests set, so
        // later tests get the default schedulers and error handling.
        TestBackend.end();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setErrorHandler(null);
    }

    @Test
    public void withdrawOnTheScreenAndTheDialogsCountdownEndsWithIt() {
        TestScheduler clock = new TestScheduler(); // the countdown's seconds
        List<Throwable> crashes = new ArrayList<>(); // what RxJava would hand to the process's crash handler
        // Every computation-scheduler timer, the dialog's countdown included, now runs on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Errors RxJava cannot deliver are collected here instead of reaching the crash handler,
        // so the test can assert that there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        FundManagerActivity fund = Robolectric.buildActivity(FundManagerActivity.class).setup().get();
        fund.findViewById(R.id.tableLineAccountWithdraw).performClick();
        WithdrawCashActivity screen = Robolectric.buildActivity(WithdrawCashActivity.class, shadowOf(fund).getNextStartedActivity()).setup().get();
        EditText amount = screen.findViewById(R.id.edt_cash_money);
        // The hint shows the withdrawable 3000.00 and the card line is filled once both loads are
        // done.
        waitFor(() -> amount.getHint().toString().contains("3000.00") && ((TextView) screen.findViewById(R.id.tv_bank_card)).length() > 0);
        amount.setText("120.50");
        screen.findViewById(R.id.tv_withdraw).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("withdrawPswDialog") != null);
        // The pay-password dialog is a fragment tagged withdrawPswDialog on the withdraw screen.
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("withdrawPswDialog").requireView();
        TextView send = dialog.findViewById(R.id.tv_get_sms_code);
        send.performClick();
        // triggerActions runs only what is due without moving time on, so the first tick shows 60秒
        // once the send succeeds.
        waitFor(() -> {
            clock.triggerActions();
            return "60秒".contentEquals(send.getText());
        });
        ((EditText) dialog.findViewById(R.id.edt_sms_code)).setText(SignedInBackend.lastCode());
        dialog.findViewById(R.id.tv_unbind_card).performClick();
        waitFor(screen::isFinishing);
        // The same sum as in the presenter test applies: 3000.00 − 120.50 = 2879.50.
        assertEquals("2879.50", SignedInBackend.row("fund_accounts", "user_id", 1001).get("withdraw_balance").getAsString());
        // Three more countdown seconds after the screen has finished must not raise any error
        // through RxJava.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        TestBackend.idle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void backOnTheBindSuccessScreenOpensTheCardListOnceAndClosesIt() {
        TestScheduler clock = new TestScheduler(); // the 5-second countdown to the card list
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ActivityController<OldBindSuccessActivity> controller = Robolectric.buildActivity(OldBindSuccessActivity.class).setup();
        OldBindSuccessActivity screen = controller.get();
        TextView time = screen.findViewById(R.id.tv_time_);
        // triggerActions runs the tick due at time zero, which shows 5秒.
        waitFor(() -> {
            clock.triggerActions();
            return "5秒".contentEquals(time.getText());
        });
        // Back is delivered as a key-down event straight to onKeyDown.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(BankCardListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the screen stays open under the list", screen.isFinishing());
        // the countdown's time runs out, and the screen goes (which ends the countdown too): no second list
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        TestBackend.idle();
        // Pausing, stopping and destroying the controller takes the screen through its teardown
        // after the clock has run out.
        controller.pause().stop().destroy();
        TestBackend.idle();
        // The first card list was already taken off above, so any second start would show up here.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aRechargeAmountThatIsNoNumberOnlyDisablesConfirm() {
        FundManagerActivity fund = Robolectric.buildActivity(FundManagerActivity.class).setup().get();
        fund.findViewById(R.id.tableLineAccountCharge).performClick();
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class, shadowOf(fund).getNextStartedActivity()).setup().get();
        // The amount field is polled for instead of being assumed present after setup.
        waitFor(() -> screen.findViewById(R.id.edt_recharge_money) != null);
        EditText amount = screen.findViewById(R.id.edt_recharge_money);
        View confirm = screen.findViewById(R.id.btn_recharge_confirm);
        amount.setText("100");
        // A plain number enables confirm.
        assertTrue(confirm.isEnabled());
        // A lone point or a lone minus sign is no number, so each must turn confirm off.
        for (String typed : new String[] {".", "-"}) {
            amount.setText(typed);
            assertFalse(typed, confirm.isEnabled());
        }
    }

    @Test
    public void bindABankCardWithTheCodeSentToItsMobile() {
        // A bare view is enough for the anchor that the view models' handlers take.
        View anchor = new View(RuntimeEnvironment.getApplication());
        BindBankCardViewModel form = new BindBankCardViewModel();
        form.setBindType(1);
        form.setBankCode("CCB");
        form.setBankCardNumber("6217000000001111222");
        form.setMobileNumber("13800000001");
        // Submitting the form with bind type 1, bank CCB, the card number and the mobile posts the
        // first step, whose result appears in the auth LiveData.
        form.onSubmit(anchor);
        waitFor(() -> form.getAuthSuccessLiveData().getValue() != null);

        BindBankCardMobileViewModel mobile = new BindBankCardMobileViewModel();
        // The mobile step needs the first step's auth result, which is passed by hand here instead
        // of through a screen.
        mobile.setAuthInfo(form.getAuthSuccessLiveData().getValue());
        mobile.setMobileNumber("13800000001");
        mobile.sendCode(anchor);
        // TRUE in the LiveData means the send succeeded, after which lastCode holds the code.
        waitFor(() -> Boolean.TRUE.equals(mobile.getSmsSendLiveData().getValue()));
        mobile.getVerifyCode().set(SignedInBackend.lastCode());
        mobile.onSubmit(anchor); // the tap sends the bind
        waitFor(() -> mobile.getBindBankCardLiveData().getValue() != null);
        assertEquals(Boolean.TRUE, mobile.getBindBankCardLiveData().getValue());
        // The backend's bank_cards row for that number now has bind_state "1".
        assertEquals("1", SignedInBackend.row("bank_cards", "bank_card", "6217000000001111222").get("bind_state").getAsString());
    }
}
