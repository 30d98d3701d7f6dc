/*
 * Holds an error code and a message as an Android Parcelable, so the pair can be written into a
 * Parcel and rebuilt later through CREATOR.
 */
package com.vallevel.library.base;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginEvent implements Parcelable {
    private String message;
    private int errorCode;


    public LoginEvent(int errorCode, String message) {
        this.message = message;
        this.errorCode = errorCode;
    }

    /**
     * Reads the string first and then the int, the same order writeToParcel writes them; if the
     * two orders differ, rebuilt fields get the wrong values.
     */
    protected LoginEvent(Parcel in) {
        message = in.readString();
        errorCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(errorCode);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns 0 because only a string and an int are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract needs this public static field to rebuild instances from a Parcel.
     */
    public static final Creator<LoginEvent> CREATOR = new Creator<LoginEvent>() {
        @Override
        public LoginEvent createFromParcel(Parcel in) {
            return new LoginEvent(in);
        }

        @Override
        public LoginEvent[] newArray(int size) {
            return new LoginEvent[size];
        }
    };


}
