/*
 * Binds quick-access icons with a name and drawable, and keeps one count badge on the icon at
 * layout position 1. The badge is created and bound the first time that position is bound, then
 * reused. A count above zero is shown; any other count hides it.
 */
package com.vallevel.platform.adapter.setting;

import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.QuickItemBean;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 快捷图标适配器
 */
public class MyQuickBarAdapter extends BaseQuickAdapter<QuickItemBean, BaseViewHolder> {
    /**
     * A single badge per adapter, bound to the icon container of the holder that first showed
     * position 1.
     */
    private Badge mBadge;

    public MyQuickBarAdapter(List<QuickItemBean> data) {
        super(R.layout.item_quick_bar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickItemBean item) {
        helper.setImageDrawable(R.id.iv_quick_icon, ContextCompat.getDrawable(mContext, item.getDrawableRes()));
        helper.setText(R.id.tv_item_quick_name, item.getItemName());
        //第二个图标的角标
        if (helper.getLayoutPosition() == 1 && mBadge == null) {
            mBadge = new QBadgeView(mContext);
            mBadge.setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setBadgeBackgroundColor(ContextCompat.getColor(mContext, R.color.badge_color));
            mBadge.bindTarget(helper.getView(R.id.ll_iv_quick_icon));
        }
        if (helper.getLayoutPosition() == 1 && mBadge != null) {
            // A count of zero or less hides the badge instead of showing 0.
            if (item.getCount() > 0) {
                mBadge.setBadgeNumber(item.getCount());
            } else {
                mBadge.hide(false);
            }
        }
    }
}
