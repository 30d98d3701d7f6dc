/*
 * Holds a group label and a selection flag together with a list of WithCodeSizeBean entries.
 * Parceling covers only group and isSelect, in that order, so a bean rebuilt from a Parcel has a
 * null size list until setSizeBeanList is called.
 */
package com.vallevel.platform.bean.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//带码采购数据结构bean
public class WithCodeGroupBean implements Parcelable {
    private String group;
    private boolean isSelect;
    private List<WithCodeSizeBean> sizeBeanList;

    /**
     * Private, so Parcel-based creation goes through CREATOR; it reads group and then the flag
     * byte, where any nonzero byte means selected.
     */
    private WithCodeGroupBean(Parcel in) {
        group = in.readString();
        isSelect = in.readByte() != 0;
    }

    public WithCodeGroupBean() {
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<WithCodeSizeBean> getSizeBeanList() {
        return sizeBeanList;
    }

    public void setSizeBeanList(List<WithCodeSizeBean> sizeBeanList) {
        this.sizeBeanList = sizeBeanList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // group is written before the flag because the Parcel constructor reads them in that
        // order.
        dest.writeString(group);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public static final Creator<WithCodeGroupBean> CREATOR = new Creator<WithCodeGroupBean>() {
        @Override
        public WithCodeGroupBean createFromParcel(Parcel in) {
            return new WithCodeGroupBean(in);
        }

        @Override
        public WithCodeGroupBean[] newArray(int size) {
            return new WithCodeGroupBean[size];
        }
    };
}
