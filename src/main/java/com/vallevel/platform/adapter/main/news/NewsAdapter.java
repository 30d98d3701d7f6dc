/*
 * Binds news items to two row layouts: a head row and a content row. Both item types are cast to
 * NewsListBean, and each loads the bean's image URL through Glide with 6-pixel rounded corners.
 * The head row loads its image at its natural size and shows the name. Content rows scale the
 * image to 300 by 300 pixels. They also show a label view only when the bean has label text.
 */
package com.vallevel.platform.adapter.main.news;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.news.NewsListBean;

import java.util.List;

/**
 * Items must report NEWS_HEAD or NES_CONTENT as their item type; any other type matches no layout
 * registered here.
 */
public class NewsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final int NEWS_HEAD = 0; // 头部
    private static final int NES_CONTENT = 1; // 内容

    public NewsAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);

        // These layouts are tied to the constants checked in convert, so adding a row type means
        // registering it here and adding a switch case.
        addItemType(NEWS_HEAD, R.layout.content_news_head);
        addItemType(NES_CONTENT, R.layout.content_news);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // One transformation object is created for each bind and shared by whichever branch runs.
        RoundedCorners roundedCorners = new RoundedCorners(6);
        switch (helper.getItemViewType()) {
            case NEWS_HEAD:

                NewsListBean newsHead = (NewsListBean) item;
                ImageView ivImageHead = helper.getView(R.id.iv_image);
                RequestOptions optionsHead = RequestOptions.bitmapTransform(roundedCorners);
                Glide.with(mContext)
                        .load(newsHead.getImg_url())
                        .apply(optionsHead)
                        .into(ivImageHead);

                helper.setText(R.id.tv_content, newsHead.getName());
                break;

            case NES_CONTENT:

                NewsListBean newsBean = (NewsListBean) item;
                ImageView ivImageContent = helper.getView(R.id.iv_image);
                // The override requests a 300x300 pixel decode for list thumbnails; the head image
                // has no size limit.
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).override(300, 300);
                Glide.with(mContext)
                        .load(newsBean.getImg_url())
                        .apply(options)
                        .into(ivImageContent);

                // setGone makes the label visible when its text is non-empty and gone otherwise,
                // so empty labels take no space.
                helper.setGone(R.id.tv_label, !StringUtils.isEmpty(newsBean.getLabel_text()));
                helper.setText(R.id.tv_content, newsBean.getName())
                        .setText(R.id.tv_label, newsBean.getLabel_text());
                break;
            default:
                break;
        }
    }
}
