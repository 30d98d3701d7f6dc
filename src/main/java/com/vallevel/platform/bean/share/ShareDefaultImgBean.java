/*
 * A settable tile with a fixed item type; drawableRes defaults to 0 and imagePath to null, so the
 * binding code must pick whichever one is set.
 */
package com.vallevel.platform.bean.share;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A preview tile of the share dialog: a product picture (imagePath) or, without one, a bundled sample (drawableRes). */
public class ShareDefaultImgBean implements MultiItemEntity {
    private int drawableRes;
    private String imagePath;

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public int getItemType() {
        // Every tile shares type 0, so the adapter uses a single layout for all of them.
        return 0;
    }
}
