/* Part of the backend stand-in (stubs/backend): the endpoints of the fund account and bank cards:
   balances, account records, withdrawals with an SMS code, the bank, area and branch
   dictionaries, binding a card after checking it and the bound mobile, and unbinding. Its tables are in
   seed.json (see "_about_my_center"). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Serves the fund account and bank-card endpoints from the store's tables. A withdrawal moves the
 * amount from the balance into the money awaiting review and writes a withdraw record and an
 * account record. Binding is two steps: checkCard validates the form and stores it on the user as
 * pending_bank_card, then bind accepts only a request that matches that pending form and has the
 * right SMS code. bindWithoutCode, and unbinding either by code or by pay password, each work on
 * their own.
 */
final class Fund {
    /** BankCardBean.bind_state: 1 bound, 2 being processed, 3 invalid. */
    static final String BOUND = "1";
    /** The authentication result of a user whose real-name check passed (BankCardRepository: "3"). */
    static final int AUTH_PASSED = 3;

    private Fund() {}

    static void register(BackendServer s) {
        // fund account (FundModelImpl, RecordModelImpl, FundWithdrawModelImp)
        s.signedIn("/capital_manage/account_amount", Fund::accountAmount);
        s.signedIn("/user_info/query_account_credit", c -> account(c).get("is_credit").getAsInt());
        s.signedIn("/bankcard/state", Fund::bankCardState);
        s.signedIn("/capital_manage/record_list", Fund::records);
        s.signedIn("/capital_manage/withdraw/record_list", Fund::withdrawRecords);
        // withdraw (WithdrawCashPswPresenterImpl, WithdrawCashPresenterImpl)
        s.signedIn("/capital_manage/get/verify", c -> sendCode(c, "withdraw"));
        s.signedIn("/capital_manage/withdraw", Fund::withdraw);
        // bank cards (BankCardRepository, BankCardModelImpl, BindBankCardRepository, bank dialogs)
        s.signedIn("/bank/card/list", c -> MyCenter.array(cards(c)));
        s.signedIn("/bankcard/list", c -> {
            JsonObject out = new JsonObject();
            out.add("list", MyCenter.array(cards(c)));
            return out;
        });
        s.signedIn("/authentication/check", c -> auth(c).get("auth_state").getAsInt());
        s.signedIn("/bankcard/account", Fund::authInfo);
        s.open("/bank/card/bank_list", c -> c.store.table("banks"));
        s.open("/bank/card/area", Fund::areas);
        s.open("/bank/card/dot_bank_list", Fund::branches);
        s.signedIn("/bankcard/info/check", Fund::checkCard);
        s.signedIn("/bankcard/get_verify_code", Fund::sendBindCode);
        s.signedIn("/bankcard/bind", Fund::bind);
        s.signedIn("/bank/card/bind", Fund::bindWithoutCode);
        s.signedIn("/common/get_verify_code", Fund::sendUnbindCode);
        s.signedIn("/bankcard/unbind", Fund::unbind);
        s.signedIn("/bank/card/unbind", Fund::unbindWithPayPassword);
    }

    // ---- account ----

    /**
     * The user's fund account (table fund_accounts, which paying with the balance also uses): account_balance is the
     * balance, withdraw_balance the part of it that may be withdrawn; a user without one gets an empty account.
     */
    static JsonObject account(Call c) {
        return CartOrders.account(c.store, c.userId());
    }

    /**
     * The withdrawable amount is capped by the balance and is never negative. For example,
     * withdraw_balance 80 with account_balance 50 gives 50, and withdraw_balance -5 gives 0.
     */
    static BigDecimal withdrawable(JsonObject account) {
        return MyCenter.money(account, "withdraw_balance").min(MyCenter.money(account, "account_balance")).max(BigDecimal.ZERO);
    }

    /** AccountBean: the balance, what may be withdrawn (the rest is frozen), the monthly credit line and what
     *  waits for the finance review. */
    private static Object accountAmount(Call c) {
        JsonObject a = account(c);
        JsonObject out = new JsonObject();
        String balance = MyCenter.money(MyCenter.money(a, "account_balance"));
        out.addProperty("account_payable_balance", balance);
        out.addProperty("account_balance", balance);
        out.addProperty("withdraw_balance", MyCenter.money(withdrawable(a)));
        // The frozen part is whatever the balance holds beyond the withdrawable amount, so the two
        // always add up to account_balance.
        out.addProperty("frozen_balance", MyCenter.money(MyCenter.money(a, "account_balance").subtract(withdrawable(a))));
        out.addProperty("credit_money", MyCenter.money(MyCenter.money(a, "credit_money")));
        out.addProperty("credit_money_balance", MyCenter.money(MyCenter.money(a, "credit_money_balance")));
        out.addProperty("awaiting_verification_money", MyCenter.money(MyCenter.money(a, "awaiting_verification_money")));
        return out;
    }

    private static Object bankCardState(Call c) {
        List<JsonObject> cards = cards(c);
        JsonObject out = new JsonObject();
        out.addProperty("bind_type", cards.isEmpty() ? 0 : Integer.parseInt(cards.get(0).get("bind_type").getAsString()));
        out.addProperty("bind_state_text", cards.isEmpty() ? "未绑定" : "已绑定" + cards.size() + "张");
        return out;
    }

    /** RecordBean list; record_type 1 keeps 收款 (income), 2 keeps 付款 (payments), none keeps both. */
    private static Object records(Call c) {
        String type = c.str("record_type", "");
        String keep = "1".equals(type) ? "收款" : "2".equals(type) ? "付款" : null;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : MyCenter.mine(c, "fund_records")) {
            if (keep == null || keep.equals(r.get("record_type").getAsString())) list.add(r);
        }
        list.sort(Comparator.comparing((JsonObject r) -> r.get("create_date").getAsString()).reversed());
        return MyCenter.array(MyCenter.page(list, c));
    }

    private static Object withdrawRecords(Call c) {
        List<JsonObject> list = MyCenter.mine(c, "withdraws");
        list.sort(Comparator.comparing((JsonObject r) -> r.get("create_date").getAsString()).reversed());
        return MyCenter.array(MyCenter.page(list, c));
    }

    // ---- withdraw ----

    static String mobile(Call c) {
        String m = c.user().has("user_manage_mobilephone") ? c.user().get("user_manage_mobilephone").getAsString() : "";
        if (m.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "账号未绑定手机号");
        return m;
    }

    static String masked(String mobile) {
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** Sends a code to the account's mobile; obj is the masked number. */
    private static Object sendCode(Call c, String purpose) {
        String mobile = mobile(c);
        c.store.sendVerifyCode(mobile, purpose);
        return Reply.of(masked(mobile)).message("验证码已发送至" + masked(mobile));
    }

    /**
     * A withdrawal: amount above 0 with at most two decimals and not above the withdrawable balance, to one of
     * the user's bound cards, with the SMS code. The amount leaves the balances and waits for the finance review
     * (a withdraw record in state 1 and a 付款 account record).
     */
    private static Object withdraw(Call c) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.str("extract_money"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.MISS_PARAMETER, "请输入正确的提现金额");
        }
        // scale rejects more than two decimals: 1.005 has scale 3 and is refused, while 10 and
        // 10.50 pass.
        if (amount.signum() <= 0 || amount.scale() > 2) throw new ApiError(ApiError.MISS_PARAMETER, "请输入正确的提现金额");
        JsonObject account = account(c);
        BigDecimal withdrawable = withdrawable(account);
        if (amount.compareTo(withdrawable) > 0) {
            throw new ApiError(ApiError.BAD_REQUEST, "提现金额不能大于可提现余额 " + MyCenter.money(withdrawable));
        }
        JsonObject card = ownCard(c, c.str("bank_card"));
        if (!BOUND.equals(card.get("bind_state").getAsString())) throw new ApiError(ApiError.BAD_REQUEST, "该银行卡不可用");
        c.store.checkVerifyCode(mobile(c), "withdraw", c.str("verify_code"));

        // All three balances are written back into the same account object, so later calls in this
        // store see them.
        account.addProperty("withdraw_balance", MyCenter.money(withdrawable.subtract(amount)));
        account.addProperty("account_balance", MyCenter.money(MyCenter.money(account, "account_balance").subtract(amount)));
        account.addProperty("awaiting_verification_money",
                MyCenter.money(MyCenter.money(account, "awaiting_verification_money").add(amount)));
        String now = MyCenter.now(c.store);
        JsonObject w = new JsonObject();
        w.addProperty("id", c.store.nextId("withdraws"));
        w.addProperty("user_id", c.userId());
        w.addProperty("record_type", "提现到" + card.get("bank_name").getAsString());
        w.addProperty("money", MyCenter.money(amount));
        w.add("bank_card", card.get("bank_card"));
        w.addProperty("remark", c.str("remark", ""));
        w.addProperty("state", 1);
        w.addProperty("create_date", now);
        c.store.table("withdraws").add(w);
        JsonObject r = new JsonObject();
        long id = c.store.nextId("fund_records");
        r.addProperty("id", id);
        r.addProperty("user_id", c.userId());
        r.addProperty("record_type", "付款");
        r.addProperty("record_channel", "账户提现");
        r.addProperty("money", MyCenter.money(amount));
        // The record number is W, the store's current date as yyyyMMdd, and the id padded to four
        // digits. For example, id 7 gives W…0007; an id above 9999 simply makes the number longer.
        r.addProperty("record_number", "W" + new SimpleDateFormat("yyyyMMdd").format(new Date(c.store.now())) + String.format("%04d", id));
        r.addProperty("remark", c.str("remark", ""));
        r.addProperty("create_date", now);
        c.store.table("fund_records").add(r);
        c.store.log("user " + c.userId() + " withdrew " + MyCenter.money(amount));
        return Reply.of(null).message("提现申请已提交");
    }

    // ---- bank cards ----

    static List<JsonObject> cards(Call c) {
        List<JsonObject> list = MyCenter.mine(c, "bank_cards");
        list.sort(Comparator.comparing((JsonObject o) -> o.get("id").getAsLong()));
        return list;
    }

    static JsonObject ownCard(Call c, String number) {
        for (JsonObject card : MyCenter.mine(c, "bank_cards")) {
            if (number.equals(card.get("bank_card").getAsString())) return card;
        }
        throw new ApiError(ApiError.BAD_REQUEST, "银行卡不存在");
    }

    static JsonObject auth(Call c) {
        JsonObject a = c.store.find("user_auths", "user_id", c.userId());
        if (a == null) {
            a = new JsonObject();
            a.addProperty("user_id", c.userId());
            a.addProperty("auth_state", 0);
            a.add("user_manage_name", c.user().get("user_manage_name"));
            a.addProperty("user_id_card", "");
            a.addProperty("user_company_name", c.user().has("company_name") ? c.user().get("company_name").getAsString() : "");
            a.addProperty("user_company_uscc", "");
            c.store.table("user_auths").add(a);
        }
        return a;
    }

    private static Object authInfo(Call c) {
        JsonObject a = auth(c);
        JsonObject out = new JsonObject();
        out.add("user_company_name", a.get("user_company_name"));
        out.add("user_id_card", a.get("user_id_card"));
        out.add("user_manage_name", a.get("user_manage_name"));
        return out;
    }

    /** Children of an area node: provinces for node_type 1, else the nodes under node_code (BankCityBean). */
    private static Object areas(Call c) {
        String type = c.str("node_type");
        String parent = "1".equals(type) ? "" : c.str("node_code");
        JsonArray out = new JsonArray();
        for (JsonObject a : c.store.where("bank_areas", "node_type", type)) {
            if (parent.equals(a.get("parent_code").getAsString())) out.add(a);
        }
        return out;
    }

    private static Object branches(Call c) {
        String cls = c.str("bank_code"), city = c.str("city_code");
        JsonArray out = new JsonArray();
        for (JsonObject b : c.store.where("bank_branches", "bank_clscode", cls)) {
            if (city.equals(b.get("city_code").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("bank_name", b.get("bank_name"));
                o.add("bank_no", b.get("bank_no"));
                out.add(o);
            }
        }
        return out;
    }

    /** The bank of a personal card (by bank_code) or of a company card (by the branch's bank_no); null if unknown. */
    static String bankName(Call c, int bindType, String bankCode) {
        if (bindType == 1) {
            JsonObject bank = c.store.find("banks", "bank_code", bankCode);
            return bank == null ? null : bank.get("bank_name").getAsString();
        }
        JsonObject branch = c.store.find("bank_branches", "bank_no", bankCode);
        if (branch == null) return null;
        JsonObject bank = c.store.find("banks", "bank_clscode", branch.get("bank_clscode").getAsString());
        return bank == null ? branch.get("bank_name").getAsString() : bank.get("bank_name").getAsString();
    }

    /** Checks the card form; remembers it for the bind that follows and answers the mobile the code goes to. */
    private static Object checkCard(Call c) {
        if (auth(c).get("auth_state").getAsInt() != AUTH_PASSED) throw new ApiError(ApiError.BAD_REQUEST, "请先完成实名认证");
        int bindType = c.integer("bind_type", 1);
        if (bindType != 1 && bindType != 2) throw new ApiError(ApiError.MISS_PARAMETER, "绑卡类型错误");
        String number = c.str("bank_card").replace(" ", "");
        if (!number.matches("\\d{12,19}")) throw new ApiError(ApiError.MISS_PARAMETER, "请输入正确的银行卡号");
        String bankCode = c.str("bank_code", "");
        // For a personal card (bind_type 1), bank_code names a bank. For a company card it names a
        // branch, which bankName maps to its bank.
        if (bankCode.isEmpty() || bankName(c, bindType, bankCode) == null) {
            throw new ApiError(ApiError.MISS_PARAMETER, bindType == 1 ? "请选择开户银行" : "请选择开户支行");
        }
        if (c.store.find("bank_cards", "bank_card", number) != null) throw new ApiError(ApiError.BAD_REQUEST, "该银行卡已被绑定");
        String mobile;
        if (bindType == 1) {
            mobile = c.str("mobile_number", "");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(ApiError.MISS_PARAMETER, "请输入正确的银行预留手机号");
        } else {
            String uscc = c.str("user_company_uscc", "");
            if (!uscc.matches("[0-9A-Z]{18}")) throw new ApiError(ApiError.MISS_PARAMETER, "请输入18位统一社会信用代码");
            mobile = mobile(c);
        }
        JsonObject pending = new JsonObject();
        pending.addProperty("bind_type", bindType);
        pending.addProperty("bank_card", number);
        pending.addProperty("bank_code", bankCode);
        pending.addProperty("mobile_number", mobile);
        pending.addProperty("user_company_uscc", c.str("user_company_uscc", ""));
        // A new check overwrites any earlier pending card, so bind always compares against the
        // form checked last.
        c.user().add("pending_bank_card", pending);
        JsonObject out = new JsonObject();
        out.addProperty("mobile_number", mobile);
        out.addProperty("bind_type", bindType);
        return out;
    }

    private static Object sendBindCode(Call c) {
        String mobile = c.str("mobile_number");
        c.store.sendVerifyCode(mobile, "bind_card");
        return "验证码已发送至" + masked(mobile);
    }

    /** Binds the card checked last, when the request matches it and the code sent to its mobile is right. */
    private static Object bind(Call c) {
        JsonObject pending = c.user().has("pending_bank_card") ? c.user().getAsJsonObject("pending_bank_card") : null;
        if (pending == null || !pending.get("bank_card").getAsString().equals(c.str("bank_card").replace(" ", ""))
                || !pending.get("bank_code").getAsString().equals(c.str("bank_code", ""))
                || pending.get("bind_type").getAsInt() != c.integer("bind_type", 1)) {
            throw new ApiError(ApiError.BAD_REQUEST, "请先校验银行卡信息");
        }
        c.store.checkVerifyCode(pending.get("mobile_number").getAsString(), "bind_card", c.str("verify_code"));
        // The pending form is dropped only after the code check returns, so a wrong code leaves it
        // in place for another try. After a successful bind, binding again needs a new check.
        c.user().remove("pending_bank_card");
        JsonObject card = addCard(c, pending.get("bind_type").getAsInt(), pending.get("bank_card").getAsString(),
                pending.get("bank_code").getAsString(), pending.get("mobile_number").getAsString());
        return card.get("id").getAsString();
    }

    /** The older bind without a code: a personal card of a user whose real-name check passed. */
    private static Object bindWithoutCode(Call c) {
        if (auth(c).get("auth_state").getAsInt() != AUTH_PASSED) throw new ApiError(ApiError.BAD_REQUEST, "请先完成实名认证");
        String number = c.str("bank_card").replace(" ", "");
        if (!number.matches("\\d{12,19}")) throw new ApiError(ApiError.MISS_PARAMETER, "请输入正确的银行卡号");
        if (bankName(c, 1, c.str("bank_code")) == null) throw new ApiError(ApiError.MISS_PARAMETER, "请选择开户银行");
        if (c.store.find("bank_cards", "bank_card", number) != null) throw new ApiError(ApiError.BAD_REQUEST, "该银行卡已被绑定");
        addCard(c, 1, number, c.str("bank_code"), mobile(c));
        return Reply.of(null).message("绑定成功");
    }

    static JsonObject addCard(Call c, int bindType, String number, String bankCode, String mobile) {
        JsonObject card = new JsonObject();
        String now = MyCenter.now(c.store);
        card.addProperty("id", c.store.nextId("bank_cards"));
        card.addProperty("user_id", c.userId());
        card.addProperty("user_type", String.valueOf(bindType));
        card.addProperty("bank_card", number);
        card.addProperty("bank_code", bankCode);
        card.addProperty("bank_name", bankName(c, bindType, bankCode));
        card.addProperty("bind_type", String.valueOf(bindType));
        card.addProperty("bind_state", BOUND);
        card.addProperty("mobile_number", mobile);
        card.addProperty("create_date", now);
        card.addProperty("bind_date", now);
        card.addProperty("tip_content", "");
        c.store.table("bank_cards").add(card);
        c.store.log("user " + c.userId() + " bound bank card " + card.get("id") + " (" + card.get("bank_name").getAsString() + ")");
        return card;
    }

    /** HttpResult whose message the app shows (BankCardRepository reads .message). */
    private static Object sendUnbindCode(Call c) {
        String type = c.str("type", "unbind_card");
        String mobile = mobile(c);
        c.store.sendVerifyCode(mobile, type);
        return Reply.of(masked(mobile)).message("验证码已发送至" + masked(mobile));
    }

    private static Object unbind(Call c) {
        JsonObject card = ownCard(c, c.str("bank_card"));
        // An invalid card (state 3) is deleted without a code; a bound one needs the code.
        if (!"3".equals(card.get("bind_state").getAsString())) {
            c.store.checkVerifyCode(mobile(c), "unbind_card", c.str("verify_code"));
        }
        c.store.table("bank_cards").remove(card);
        c.store.log("user " + c.userId() + " unbound bank card " + card.get("id"));
        return Reply.of(null).message("解绑成功");
    }

    /** The older unbind with the pay password (pay_pwd = md5 of it, lower case). */
    private static Object unbindWithPayPassword(Call c) {
        JsonObject card = ownCard(c, c.str("bank_card"));
        String pay = c.user().has("pay_password") ? c.user().get("pay_password").getAsString() : "";
        if (pay.isEmpty()) throw new ApiError(ApiError.BAD_REQUEST, "请先设置支付密码");
        // Both sides are compared as md5 hex ignoring case. Unlike unbind, this path needs no SMS
        // code and does not look at bind_state.
        if (!Crypto.md5(pay).equalsIgnoreCase(c.str("pay_pwd"))) throw new ApiError(ApiError.BAD_REQUEST, "支付密码错误");
        c.store.table("bank_cards").remove(card);
        return Reply.of(null).message("解绑成功");
    }
}
