/*
 * Holds one fund record: an int id plus type, channel, amount, number, remark and creation date as
 * Strings. It implements Parcelable, so the constructor rebuilds an instance by reading the fields
 * back in the order writeToParcel writes them. CREATOR is the entry point that Android uses to
 * recreate instances.
 */
package com.vallevel.platform.bean.main.my.fund;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordBean implements Parcelable {
    private int id;
    private String record_type;
    private String record_channel;
    /**
     * The amount is a String and has to be parsed before any arithmetic.
     */
    private String money;
    private String record_number;
    private String remark;
    private String create_date;

    /**
     * Reads one int (id) first, then six strings, in exactly the order writeToParcel uses.
     * Reordering either side assigns values to the wrong fields.
     */
    protected RecordBean(Parcel in) {
        id = in.readInt();
        record_type = in.readString();
        record_channel = in.readString();
        money = in.readString();
        record_number = in.readString();
        remark = in.readString();
        create_date = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR by reflection when unparceling, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
        @Override
        public RecordBean createFromParcel(Parcel in) {
            return new RecordBean(in);
        }

        @Override
        public RecordBean[] newArray(int size) {
            return new RecordBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecord_type() {
        return record_type;
    }

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getRecord_channel() {
        return record_channel;
    }

    public void setRecord_channel(String record_channel) {
        this.record_channel = record_channel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRecord_number() {
        return record_number;
    }

    public void setRecord_number(String record_number) {
        this.record_number = record_number;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(record_type);
        dest.writeString(record_channel);
        dest.writeString(money);
        dest.writeString(record_number);
        dest.writeString(remark);
        dest.writeString(create_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
