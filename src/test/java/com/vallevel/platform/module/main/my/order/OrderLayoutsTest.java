package com.vallevel.platform.module.main.my.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.vallevel.platform.R;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of part P09 (orders, pre-orders, tail money, logistics, order analysis, undelivered) inflates in the
 *  app's theme, and the analysis chart page the WebView loads is in the assets with the functions the app calls. */
@RunWith(RobolectricTestRunner.class)
public class OrderLayoutsTest {
    private static final int[] LAYOUTS = {
            R.layout.activity_f_pre_result,
            R.layout.activity_logistics,
            R.layout.activity_order,
            R.layout.activity_order_detail,
            R.layout.activity_pre_order_detail,
            R.layout.activity_tail_money_order,
            R.layout.dialog_custom_pre,
            R.layout.empty_no_order_list,
            R.layout.fragment_order,
            R.layout.fragment_order_transfer,
            R.layout.fragment_undelivered,
            R.layout.item_ass_order,
            R.layout.item_ass_order_title,
            R.layout.item_log_product_bottom,
            R.layout.item_log_product_list,
            R.layout.item_log_product_title,
            R.layout.item_logistics_detail_layout,
            R.layout.item_logistics_layout,
            R.layout.item_merge_order,
            R.layout.item_merge_order_pre_entry,
            R.layout.item_order_detail,
            R.layout.item_order_layout,
            R.layout.item_order_product,
            R.layout.item_order_single_product,
            R.layout.item_pre_ass_order_info,
            R.layout.item_pre_custom_layout,
            R.layout.item_pre_order_bottom_circular,
            R.layout.item_pre_order_list_layout,
            R.layout.item_pre_order_top_circular,
            R.layout.item_pre_order_total_footer,
            R.layout.item_pre_product_group,
            R.layout.item_pre_product_sku,
            R.layout.item_pre_product_sku_title,
            R.layout.item_product_sku,
            R.layout.item_reservation_order,
            R.layout.ordder_analysis_tab_fragment,
            R.layout.order_analysis_detail,
            R.layout.order_analysis_detail_item,
            R.layout.order_analysis_fragment,
            R.layout.order_lesss_count_dialog,
            R.layout.order_overview_item,
            R.layout.order_transfer_generate_order_comment_item,
            R.layout.order_transfer_generate_order_footer_item,
            R.layout.order_transfer_generate_order_header_item,
            R.layout.order_transfer_generate_order_item,
            R.layout.order_transfer_header_item,
            R.layout.order_transfer_remain_pay_item,
            R.layout.p09_order_detail_pre_info,
            R.layout.tk_pre_order_tail_bottom,
            R.layout.tk_pre_order_tail_product,
            R.layout.tk_pre_order_tail_specs,
            R.layout.tk_pre_order_tail_top,
            R.layout.tk_reccycler_tail_checked_size,
            R.layout.tk_recycle_pre_tail_check_product,
            R.layout.tk_recycle_pre_tail_check_product_specs,
            R.layout.tk_recycle_pre_tail_product_sku,
            R.layout.tk_recycler_undelivered_address_item
    };

    @Test
    public void everyLayoutInflates() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.TKAppTheme);
        FrameLayout parent = new FrameLayout(context);
        for (int layout : LAYOUTS) {
            assertNotNull(LayoutInflater.from(context).inflate(layout, parent, false));
        }
    }

    @Test
    public void theChartPageIsAnAsset() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("html/analysis/chart.html")) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.contains("function getChartLineCommon(") && page.contains("function getChartPieCommon("));
        }
    }
}
