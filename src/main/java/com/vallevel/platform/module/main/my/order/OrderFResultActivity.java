/*
 * Shows order search results: lunch passes the search text as the searchKey extra, and onCreate
 * sets the layout, styles the status bar and toolbar, then places an OrderFragment built with 0
 * and that key into the frame container.
 */
package com.vallevel.platform.module.main.my.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.vallevel.platform.R;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.ui.common.TkAppActivity;

/**
 * 订单搜索结果页
 */
public class OrderFResultActivity extends TkAppActivity{

    public static void lunch(Context context, String key) {
        Intent i = new Intent(context, OrderFResultActivity.class);
        i.putExtra("searchKey", key);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        initViews();
    }

    private void initViews() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        StatusBarUtil.darkMode(this);
        // The toolbar id comes from the com.vallevel.live R class, so the layout must provide that
        // id.
        initToolBar((Toolbar) findViewById(com.vallevel.live.R.id.toolbar), true, "订单搜索结果");
        String searchKey = getIntent().getStringExtra("searchKey");
        // This replace also runs after recreation, when a restored fragment already sits in the
        // frame; the new fragment then takes its place.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.syvador.platform.R.id.frame, OrderFragment.newInstance(0, searchKey))
                .commit();

    }

    private int attachLayoutRes() {
        return R.layout.activity_f_pre_result;
    }


}
