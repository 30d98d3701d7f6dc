/*
 * Builds and renders the rows of a navigation drawer: one header, two dividers and eight
 * icon-and-title entries, all held in one static list that every adapter from createAdater shares.
 * getItemViewType picks a layout type from each entry's class. convert fills in icon, title and
 * badge for normal entries only. The update methods write badge counts into entries at fixed
 * positions and redraw that row, so counts stay on the shared entry objects.
 */
package com.vallevel.platform.adapter.main;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.DrawerItemDivider;
import com.vallevel.platform.bean.main.DrawerItemHeader;
import com.vallevel.platform.bean.main.DrawerItemNormal;

import java.util.Arrays;
import java.util.List;

public class DrawerNavAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final int TYPE_DIVIDER = 0;  // 分割线
    private static final int TYPE_NORMAL = 1;   // 普通
    private static final int TYPE_HEADER = 2;   // 头部

    /**
     * The update methods rely on these positions: 3 order, 4 pre-order, 6 shopping cart and 9
     * message. Inserting or removing an entry above them shifts them. Arrays.asList gives a
     * fixed-size list, so adding or removing entries throws UnsupportedOperationException.
     */
    public static List<MultiItemEntity> dataList = Arrays.asList(
            new DrawerItemHeader(),
            new DrawerItemDivider(),
            new DrawerItemNormal(R.drawable.ic_nav_main_center, R.string.menu_main_drawer_center),
            new DrawerItemNormal(R.drawable.ic_nav_main_order, R.string.menu_main_drawer_order),
            new DrawerItemNormal(R.drawable.ic_nav_main_pre, R.string.menu_main_drawer_pre_order),
            new DrawerItemNormal(R.drawable.ic_nav_main_address, R.string.menu_main_drawer_address),
            new DrawerItemNormal(R.drawable.ic_nav_main_shoppingcart, R.string.menu_main_drawer_shopping_cart),
            new DrawerItemDivider(),
            new DrawerItemNormal(R.drawable.ic_nav_main_coll, R.string.menu_main_drawer_collection),
            new DrawerItemNormal(R.drawable.ic_nav_main_msg, R.string.menu_main_drawer_message),
            new DrawerItemNormal(R.drawable.ic_nav_main_setting, R.string.menu_main_drawer_setting)
    );

    public static DrawerNavAdapter createAdater() {
        return new DrawerNavAdapter(dataList);
    }

    /**
     * The type comes from the entry's class, not from its own item type; entries of any other
     * class fall back to the base class's lookup.
     */
    @Override
    public int getItemViewType(int position) {
        MultiItemEntity entity = getData().get(position);
        if (entity instanceof DrawerItemDivider) {
            return TYPE_DIVIDER;
        } else if (entity instanceof DrawerItemNormal) {
            return TYPE_NORMAL;
        } else if (entity instanceof DrawerItemHeader) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    public DrawerNavAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_NORMAL, R.layout.item_drawer_nav_main);
        addItemType(TYPE_DIVIDER, R.layout.item_drawer_nav_divider);
        addItemType(TYPE_HEADER, R.layout.item_drawer_nav_header);
    }

    /**
     * Only normal entries are bound; header and divider rows keep their layouts as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case TYPE_NORMAL:
                DrawerItemNormal normalItem = (DrawerItemNormal) item;
                helper.setBackgroundRes(R.id.iv, normalItem.getIconRes())
                        .setText(com.vallevel.library.R.id.tv_title, normalItem.getTitleRes());
                // setGone(id, true) shows a view. Above 99, the cart shows the text "99+" and
                // other entries show only the red dot. From 1 to 99 the number is shown, e.g. 5
                // goes through the count string. At 0 or below both are hidden.
                if (normalItem.getBadgeCount() > 99) {
                    if (normalItem.getTitleRes() == R.string.menu_main_drawer_shopping_cart) {
                        helper.setText(R.id.tv_badge_count, mContext.getString(R.string.menu_main_drawer_count, "99+"));
                        helper.setGone(R.id.tv_badge_count, true).setGone(R.id.tv_red_badge, false);
                    } else {
                        helper.setGone(R.id.tv_badge_count, false);
                        helper.setGone(R.id.tv_red_badge, true);
                    }
                } else if (normalItem.getBadgeCount() > 0) {
                    helper.setText(R.id.tv_badge_count, mContext.getString(R.string.menu_main_drawer_count, String.valueOf(normalItem.getBadgeCount())));
                    helper.setGone(R.id.tv_badge_count, true).setGone(R.id.tv_red_badge, false);
                } else {
                    helper.setGone(R.id.tv_badge_count, false).setGone(R.id.tv_red_badge, false);
                }
                break;
        }
    }

    /**
     * Positions that hold a header or divider are ignored; otherwise only that one row is redrawn.
     */
    private void updataCount(int pos, Integer badgeCount) {
        //更新数量
        MultiItemEntity item = getItem(pos);
        if (item instanceof DrawerItemNormal) {
            ((DrawerItemNormal) item).setBadgeCount(badgeCount);
            notifyItemChanged(pos);
        }
    }

    /**
     * The count arrives as text; anything Integer.valueOf cannot parse throws
     * NumberFormatException.
     */
    public void updataCart(String count) {
        updataCount(6, Integer.valueOf(count));
    }

    /**
     * These badges carry no number: any positive count becomes 999 so convert shows the red dot,
     * and otherwise 0 hides it. The pre-order and message methods below work the same way.
     */
    public void updataOrderBadge(int count) {
        if (count > 0) {
            updataCount(3, 999);
        } else {
            updataCount(3, 0);
        }
    }

    public void updataPreOrderBadge(int count) {
        if (count > 0) {
            updataCount(4, 999);
        } else {
            updataCount(4, 0);
        }
    }

    public void updataMsgBadge(int count) {
        if (count > 0) {
            updataCount(9, 999);
        } else {
            updataCount(9, 0);
        }
    }
}
