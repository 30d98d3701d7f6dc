package com.vallevel.platform.module.main.shoppingcart;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.vallevel.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of part P08 (cart, confirm order, cashier, recharge) inflates in the app's theme, so its screens,
 *  rows and dialogs open. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderPayLayoutsTest {
    private static final int[] LAYOUTS = {
            R.layout.activity_cart_h5,
            R.layout.activity_confirm_order,
            R.layout.activity_pay_cashier,
            R.layout.activity_pay_result,
            R.layout.activity_pos_pay,
            R.layout.activity_pos_recharge,
            R.layout.activity_recharge,
            R.layout.activity_recharge_success,
            R.layout.activity_shopping_cart,
            R.layout.cart_alert_delete_product_dialog,
            R.layout.cart_alert_has_invalid_product_dialog,
            R.layout.cart_alert_has_invalid_product_dialog02,
            R.layout.choose_logistics_logistics_item,
            R.layout.choose_logistics_product_item,
            R.layout.dialog_enarnest_layout,
            R.layout.dialog_offer_detalis,
            R.layout.dialog_pay_code,
            R.layout.dialog_regular_member_pay,
            R.layout.empty_normal_cart_layout,
            R.layout.empty_pre_cart_layout,
            R.layout.fragment_choose_logistics,
            R.layout.fragment_custom_confirm_lack_view,
            R.layout.fragment_dialog_order_number,
            R.layout.fragment_enter_order_remark,
            R.layout.fragment_general_purchase_order,
            R.layout.fragment_pay,
            R.layout.fragment_recharge,
            R.layout.fragment_reserve_purchase_order,
            R.layout.fragment_shopping_cart,
            R.layout.item_booking_cart_hand_sku,
            R.layout.item_booking_cart_hands_sku,
            R.layout.item_cart_price,
            R.layout.item_cart_product,
            R.layout.item_cart_reserve_color,
            R.layout.item_cart_reserve_sku,
            R.layout.item_cart_sku,
            R.layout.item_common_cart_ware_house,
            R.layout.item_confirm_order_express,
            R.layout.item_normal_cart_hand_sku,
            R.layout.item_normal_cart_hands_sku,
            R.layout.item_recharge_pay,
            R.layout.item_reserve_cart_ware_house,
            R.layout.list_item_dialog_order_number,
            R.layout.list_item_order_result_normal,
            R.layout.list_item_order_result_preorder,
            R.layout.product_detail_color_item,
            R.layout.recycler_confirm_stationed_user_item,
            R.layout.remark_history_item,
            R.layout.seperator_item_10,
            R.layout.shopping_cart_invalid_product_first_item,
            R.layout.shopping_cart_invalid_product_header,
            R.layout.shopping_cart_invalid_product_item,
            R.layout.shopping_cart_invalid_product_last_item,
            R.layout.tk_confirm_order_address_header_view,
            R.layout.tk_fragment_confirm_product_list,
            R.layout.tk_fragment_pay_sms_code_layout,
            R.layout.tk_recycle_item_confirm_order_product,
            R.layout.tk_recycle_item_confirm_order_product_sku,
            R.layout.tk_recycle_item_confirm_order_product_total,
            R.layout.tk_recycle_item_confirm_order_total_info,
            R.layout.tk_recycle_item_confirm_order_warehouse,
            R.layout.tk_recycler_confirm_stationed_express_item,
            R.layout.tk_recycler_confirm_stationed_express_tag,
            R.layout.tk_recycler_confirm_stationed_lack_item,
            R.layout.tk_recycler_confirm_stationed_product_item,
            R.layout.tk_recycler_confirm_stationed_product_single_item,
            R.layout.warehouse_supported_logistics
    };

    @Test
    public void everyLayoutInflatesInTheAppTheme() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.TKAppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        for (int layout : LAYOUTS) {
            View view = inflater.inflate(layout, parent, false);
            assertNotNull(context.getResources().getResourceEntryName(layout), view);
        }
    }

    @Test
    public void theCartMenuHasTheH5CartsActions() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.TKAppTheme);
        android.widget.PopupMenu menu = new android.widget.PopupMenu(context, new View(context));
        menu.getMenuInflater().inflate(R.menu.menu_cart_h5, menu.getMenu());
        for (int id : new int[]{R.id.fold, R.id.spread, R.id.startEdit, R.id.overEdit}) {
            assertNotNull(menu.getMenu().findItem(id));
        }
    }
}
