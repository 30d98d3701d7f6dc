/*
 * Binds message rows with one layout for the whole list, chosen by the type passed to the
 * constructor rather than by each item. Type 1 is an activity message with an optional image, and
 * any other type uses the notice layout with content text. Each row shows only the part of
 * create_date before its first space, and shows the view_cir dot when state equals "1".
 */
package com.vallevel.platform.adapter.setting;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.MsgBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * Describe: 消息适配器
 */
public class MessageAdapter extends BaseMultiItemQuickAdapter<MsgBean, BaseViewHolder> {
    private static final int MESSAGE_ACTIVITY_TYPE = 1;
    private static final int MESSAGE_NOTICE_TYPE = 2;
    /**
     * Replaced by the constructor argument; convert and getItemViewType both read it.
     */
    private int type = -1;

    public MessageAdapter(List<MsgBean> data, int type) {
        super(data);
        this.type = type;
        addItemType(MESSAGE_ACTIVITY_TYPE, R.layout.item_message);
        addItemType(MESSAGE_NOTICE_TYPE, R.layout.item_notice);
    }

    @Override
    public int getItemViewType(int position) {
        // Whenever data exists, every position returns the constructor type; an empty list defers
        // to the base class.
        if (getData().size() > 0) {
            return type;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        if (item != null) {
            if (type == MESSAGE_ACTIVITY_TYPE) {
                helper.setText(R.id.tv_item_msg_title, item.getName())
                        .setText(R.id.tv_item_msg_time, String.valueOf(item.getCreate_date().split(" ")[0]))
                        .setGone(R.id.view_cir, item.getState().equals("1"))
                        .setGone(R.id.iv_msg_logo, !TextUtils.isEmpty(item.getImg_url()));
                ImageView imageView = helper.getView(R.id.iv_msg_logo);
                if (!TextUtils.isEmpty(item.getImg_url())) {
                    GlideUtil.load(mContext, item.getImg_url(), imageView);
                }
            } else {
                helper.setText(R.id.tv_item_msg_title, item.getName())
                        .setText(R.id.tv_item_msg_content, String.valueOf(item.getContent()))
                        .setText(R.id.tv_item_msg_time, String.valueOf(item.getCreate_date().split(" ")[0]))
                        .setGone(R.id.view_cir, item.getState().equals("1"));
            }
        }
    }
}
