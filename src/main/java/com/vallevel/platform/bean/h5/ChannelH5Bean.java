/*
 * Mutable holder parsed from the page's message. page_id is kept as text, exactly as the page
 * sends it.
 */
package com.vallevel.platform.bean.h5;

/**
 * What an H5 page passes to platChannel: the channel page to open.
 */
public class ChannelH5Bean {
    private String page_id;

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }
}
