/*
 * Carries one advertising entry and lets it pass between Android components as a Parcelable. It
 * holds a numeric id plus seven strings: name, page, type, file and link URLs, link type and sale
 * product id. writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds an object
 * through the protected Parcel constructor, so the two must agree on field order. The other
 * methods are plain getters and setters with no checks.
 */
package com.vallevel.platform.bean.main.category;

import android.os.Parcel;
import android.os.Parcelable;

public class AdItemBean implements Parcelable {
    private long dvertising_id;
    private String dvertising_name;
    private String page_id;
    private String type;
    private String file_url;
    private String link_url;
    private String sale_product_id;
    private String link_type;

    /**
     * Reads values in exactly the order writeToParcel writes them (id, name, type, file_url,
     * link_url, link_type, page_id, sale_product_id), which is not the declaration order.
     * Reordering one side alone would shift every string into the wrong field.
     */
    protected AdItemBean(Parcel in) {
        dvertising_id = in.readLong();
        dvertising_name = in.readString();
        type = in.readString();
        file_url = in.readString();
        link_url = in.readString();
        link_type = in.readString();
        page_id = in.readString();
        sale_product_id = in.readString();
    }

    /**
     * Any new field must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dvertising_id);
        dest.writeString(dvertising_name);
        dest.writeString(type);
        dest.writeString(file_url);
        dest.writeString(link_url);
        dest.writeString(link_type);
        dest.writeString(page_id);
        dest.writeString(sale_product_id);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild single objects and typed arrays from a Parcel.
     */
    public static final Creator<AdItemBean> CREATOR = new Creator<AdItemBean>() {
        @Override
        public AdItemBean createFromParcel(Parcel in) {
            return new AdItemBean(in);
        }

        @Override
        public AdItemBean[] newArray(int size) {
            return new AdItemBean[size];
        }
    };

    public void setDvertising_name(String dvertising_name) {
        this.dvertising_name = dvertising_name;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public long getDvertising_id() {
        return dvertising_id;
    }

    public void setDvertising_id(long dvertising_id) {
        this.dvertising_id = dvertising_id;
    }

    public String getDvertising_name() {
        return dvertising_name;
    }

    /**
     * Writes the same field as setDvertising_name.
     */
    public void setDvertising_(String dvertising_name) {
        this.dvertising_name = dvertising_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
