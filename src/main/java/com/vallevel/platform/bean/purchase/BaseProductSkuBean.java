/*
 * Memberless abstract base joining MultiItemEntity and Parcelable for subclasses such as
 * ProductColorBean.
 */
package com.vallevel.platform.bean.purchase;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseProductSkuBean implements MultiItemEntity, Parcelable {
}
