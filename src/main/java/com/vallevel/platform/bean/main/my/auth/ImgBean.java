/*
 * Holds one unchecked picture URL and always reports item type 0, so every ImgBean shares one view
 * type in a multi-item adapter.
 */
package com.vallevel.platform.bean.main.my.auth;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An uploaded picture card (UserCardAdapter.IMG_TYPE): its URL.
 */
public class ImgBean implements MultiItemEntity {

    private String imgUrl;

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    @Override
    public int getItemType() {
        return 0;
    }
}
