/*
 * Holds a url and a host string and makes them Parcelable so they can pass between Android
 * components. writeToParcel writes url then host, and the Parcel constructor reads them back in
 * that same order, which the two must keep.
 */
package com.vallevel.platform.bean.main.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopH5Bean  implements Parcelable {
    private String url;
    private String host;

    public ShopH5Bean(){}
    protected ShopH5Bean(Parcel in) {
        url = in.readString();
        host = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild the object from a Parcel; newArray
     * only allocates an empty array.
     */
    public static final Creator<ShopH5Bean> CREATOR = new Creator<ShopH5Bean>() {
        @Override
        public ShopH5Bean createFromParcel(Parcel in) {
            return new ShopH5Bean(in);
        }

        @Override
        public ShopH5Bean[] newArray(int size) {
            return new ShopH5Bean[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    //Android提供了Parcelable序列化从接口，只需重写writeToParcel方法，将你的对象序列化为一个Parcel对象
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(host);
    }
}
