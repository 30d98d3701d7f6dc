/*
 * A list row of type 5 that carries a link and a share id. The constructor sets only the link, so
 * the share id stays null until setShare_id is called, and getShare_id and getShareId both return
 * that same field.
 */
package com.vallevel.platform.bean.share;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ShareQrCodeBean implements MultiItemEntity {


    /**
     * share_id : 2048
     */

    private String share_id;
    private String url;

    public ShareQrCodeBean(String url) {
        this.url = url;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareId() {
        return share_id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
