/*
 * Holds one numbered block of product description lines, an index with a list of strings, and
 * passes it between components as a Parcelable.
 */
package com.vallevel.platform.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DescribeBean implements Parcelable{

    /**
     * index : 1
     * list : ["猕猴桃","规格：每袋2枚装","分类：水果类","生产地：进口","储存条件：建议常温保存，避免阳光直射！"]
     */
    private int index;
    private List<String> list;

    /**
     * Reads the index and then the list, in the order writeToParcel writes them. If a null list
     * was written, createStringArrayList gives null back.
     */
    protected DescribeBean(Parcel in) {
        index = in.readInt();
        list = in.createStringArrayList();
    }
    /**
     * Leaves index at 0 and list null until the setters run.
     */
    public DescribeBean(){}
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public static final Creator<DescribeBean> CREATOR = new Creator<DescribeBean>() {
        @Override
        public DescribeBean createFromParcel(Parcel in) {
            return new DescribeBean(in);
        }

        @Override
        public DescribeBean[] newArray(int size) {
            return new DescribeBean[size];
        }
    };

    @Override
    public String toString() {
        // For index 1 with two lines this prints DescribeBean{index=1, list=[a, b]}.
        return "DescribeBean{" +
                "index=" + index +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeStringList(list);
    }
}
