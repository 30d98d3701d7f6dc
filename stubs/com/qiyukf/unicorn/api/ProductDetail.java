/* Stand-in for the NetEase Qiyu customer-service SDK (not served): product card sent with a consultation. */
package com.qiyukf.unicorn.api;

public class ProductDetail {
    private String title;
    private String desc;
    private String picture;
    private String url;
    private String note;
    private boolean show;

    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getPicture() { return picture; }
    public String getUrl() { return url; }
    public String getNote() { return note; }
    public boolean getShow() { return show; }

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) { detail.title = title; return this; }
        public Builder setDesc(String desc) { detail.desc = desc; return this; }
        public Builder setPicture(String picture) { detail.picture = picture; return this; }
        public Builder setUrl(String url) { detail.url = url; return this; }
        public Builder setNote(String note) { detail.note = note; return this; }
        /** 1 shows the product card in the chat. */
        public Builder setShow(int show) { detail.show = show == 1; return this; }
        public ProductDetail build() { return detail; }
    }
}
