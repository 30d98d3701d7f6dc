/*
 * Supplies the quick-entry shortcuts as lists of QuickItemBean, each pairing a display label, a
 * drawable resource and an integer type code from the constants below. Two static builders produce
 * the lists: one has five entries, the other has seven, with a different icon set plus
 * order-analysis and undelivered-statistics entries. Every call builds a new list of new beans, so
 * nothing is shared between calls and callers may change what they receive.
 */
package com.vallevel.platform.utils.myquick;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.QuickItemBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmStatic;

public class MyQuickHelper {
    /**
     * Type codes stored in each bean; the values are distinct, running 0 to 9 in sequence, with
     * TEST_MANAGE set apart at 9999.
     */
    public static final int FUND_MANAGE = 0;
    public static final int RETURN_MANAGE = 1;
    public static final int RECHARGE_MANAGE = 2;
    public static final int ADDRESS_MANAGE = 3;
    public static final int COLLECTION_MANAGE = 4;
    public static final int ACCOUNT_MANAGE = 5;
    public static final int SECURITY_MANAGE = 6;
    public static final int FEED_BACK = 7;
    public static final int ORDER_ANALYSIS = 8;
    public static final int ORDER_UNDELIVERED = 9;
    public static final int TEST_MANAGE = 9999;

    /**
     * Returns recharge, account info, shipping address, account security and feedback, in that
     * order; each item's index follows the order of the add calls.
     */
    public static List<QuickItemBean> getQuickItemList() {
        List<QuickItemBean> quickItemList = new ArrayList<>();

        QuickItemBean chongzhi = new QuickItemBean();
        chongzhi.setItemName("账户充值");
        chongzhi.setDrawableRes(R.drawable.personal_recharge_account_icon);
        chongzhi.setItemType(RECHARGE_MANAGE);
        quickItemList.add(chongzhi);

        QuickItemBean zhanghuxinxi = new QuickItemBean();
        zhanghuxinxi.setDrawableRes(R.drawable.personal_account_info_icon);
        zhanghuxinxi.setItemName("账号信息");
        zhanghuxinxi.setItemType(ACCOUNT_MANAGE);
        quickItemList.add(zhanghuxinxi);

        QuickItemBean sdress = new QuickItemBean();
        sdress.setItemName("收货地址");
        sdress.setDrawableRes(R.drawable.personal_address_icon);
        sdress.setItemType(ADDRESS_MANAGE);
        quickItemList.add(sdress);

        QuickItemBean securite = new QuickItemBean();
        securite.setItemName("账号安全");
        securite.setDrawableRes(R.drawable.personal_account_security_icon);
        securite.setItemType(SECURITY_MANAGE);
        quickItemList.add(securite);

        QuickItemBean feedback = new QuickItemBean();
        feedback.setItemName("意见反馈");
        feedback.setDrawableRes(R.drawable.personal_feed_back_icon);
        feedback.setItemType(FEED_BACK);
        quickItemList.add(feedback);

        return quickItemList;
    }

    /**
     * Follows the same pattern as getQuickItemList but with other icons. Account security comes
     * before address here, and order analysis and undelivered statistics sit between address and
     * feedback, giving seven entries.
     */
    @JvmStatic
    public static List<QuickItemBean> getV2QuickItemList() {
        List<QuickItemBean> quickItemList = new ArrayList<>();

        QuickItemBean chongzhi = new QuickItemBean();
        chongzhi.setItemName("账户充值");
        chongzhi.setDrawableRes(R.drawable.ic_personal_quick_recharge);
        chongzhi.setItemType(RECHARGE_MANAGE);
        quickItemList.add(chongzhi);

        QuickItemBean zhanghuxinxi = new QuickItemBean();
        zhanghuxinxi.setDrawableRes(R.drawable.ic_personal_quick_user_info);
        zhanghuxinxi.setItemName("账号信息");
        zhanghuxinxi.setItemType(ACCOUNT_MANAGE);
        quickItemList.add(zhanghuxinxi);

        QuickItemBean securite = new QuickItemBean();
        securite.setItemName("账号安全");
        securite.setDrawableRes(R.drawable.ic_personal_quick_security);
        securite.setItemType(SECURITY_MANAGE);
        quickItemList.add(securite);

        QuickItemBean sdress = new QuickItemBean();
        sdress.setItemName("收货地址");
        sdress.setDrawableRes(R.drawable.ic_personal_quick_address);
        sdress.setItemType(ADDRESS_MANAGE);
        quickItemList.add(sdress);

        // Despite its name, this bean is the order-analysis entry and carries ORDER_ANALYSIS, not
        // FEED_BACK.
        QuickItemBean feedback1 = new QuickItemBean();
        feedback1.setItemName("订货分析");
        feedback1.setDrawableRes(R.drawable.ic_personal_quick_analysis);
        feedback1.setItemType(ORDER_ANALYSIS);
        quickItemList.add(feedback1);

        // The undelivered-statistics entry takes its icon from a drawable outside the
        // ic_personal_quick set the other entries use.
        QuickItemBean order_unlivered = new QuickItemBean();
        order_unlivered.setItemName("未发统计");
        order_unlivered.setDrawableRes(R.drawable.tk_personal_order_unlivered_icon);
        order_unlivered.setItemType(ORDER_UNDELIVERED);
        quickItemList.add(order_unlivered);

        // Feedback is added last in both builders.
        QuickItemBean feedback = new QuickItemBean();
        feedback.setItemName("意见反馈");
        feedback.setDrawableRes(R.drawable.ic_personal_quick_feedback);
        feedback.setItemType(FEED_BACK);
        quickItemList.add(feedback);

        return quickItemList;
    }
}
