/*
 * Holds the four strings that style a page background and title, and moves them through an Android
 * Parcel. writeToParcel and the Parcel constructor handle bgColor, bgImg, appBgImg and titleImg in
 * that order, so both must change together.
 */
package com.vallevel.platform.bean.h5;

import android.os.Parcel;
import android.os.Parcelable;

public class PageBackgroundBean implements Parcelable {

    private String bgColor;
    private String bgImg;
    private String appBgImg;
    private String titleImg;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getAppBgImg() {
        return appBgImg;
    }

    public void setAppBgImg(String appBgImg) {
        this.appBgImg = appBgImg;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    /**
     * All four values are strings; a null one is written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bgColor);
        dest.writeString(bgImg);
        dest.writeString(appBgImg);
        dest.writeString(titleImg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read in writeToParcel's order; since all four are strings, a swapped read raises no
     * error, only wrong values.
     */
    protected PageBackgroundBean(Parcel in) {
        bgColor = in.readString();
        bgImg = in.readString();
        appBgImg = in.readString();
        titleImg = in.readString();
    }

    /**
     * Looked up by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PageBackgroundBean> CREATOR = new Creator<PageBackgroundBean>() {
        @Override
        public PageBackgroundBean createFromParcel(Parcel in) {
            return new PageBackgroundBean(in);
        }

        @Override
        public PageBackgroundBean[] newArray(int size) {
            return new PageBackgroundBean[size];
        }
    };
}
