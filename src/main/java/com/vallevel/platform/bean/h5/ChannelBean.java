/*
 * Describes one channel entry with its page and URL settings, and can be passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel move id, name, url_type,
 * page_id, page_type, url, checked and page_name, in that same order, so a field added to one must
 * be added to the other at the same position.
 */
package com.vallevel.platform.bean.h5;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelBean implements Parcelable {

  /**
   * Starts as "" but can become null through setPage_name or a parcel read.
   */
  private String page_name = "";

  /**
   * Turns null into "", so callers never get null from this getter.
   */
  public String getPage_name(){
    return page_name == null ? "" : page_name;
  }

  public void setPage_name(String page_name) {
    this.page_name = page_name;
  }

  private String id;

  private String name;

  private int url_type;

  private int page_id;

  private int page_type;

  private String url;

  private PageBackgroundBean page_background;

  private int checked;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getUrl_type() {
    return url_type;
  }

  public void setUrl_type(int url_type) {
    this.url_type = url_type;
  }

  public int getPage_id() {
    return page_id;
  }

  public void setPage_id(int page_id) {
    this.page_id = page_id;
  }

  public int getPage_type() {
    return page_type;
  }

  public void setPage_type(int page_type) {
    this.page_type = page_type;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public PageBackgroundBean getPage_background() {
    return page_background;
  }

  public void setPage_background(PageBackgroundBean page_background) {
    this.page_background = page_background;
  }

  public int getChecked() {
    return checked;
  }

  public void setChecked(int checked) {
    this.checked = checked;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; Parcel values carry no names, so
   * swapping two reads of the same type silently mixes their values.
   */
  protected ChannelBean(Parcel in) {
    id = in.readString();
    name = in.readString();
    url_type = in.readInt();
    page_id = in.readInt();
    page_type = in.readInt();
    url = in.readString();
    checked = in.readInt();
    page_name = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(name);
    dest.writeInt(url_type);
    dest.writeInt(page_id);
    dest.writeInt(page_type);
    dest.writeString(url);
    dest.writeInt(checked);
    dest.writeString(page_name);
  }

  /**
   * 0 means the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android finds this public static field by name to rebuild ChannelBean objects and arrays from
   * a Parcel.
   */
  public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
    @Override
    public ChannelBean createFromParcel(Parcel in) {
      return new ChannelBean(in);
    }

    @Override
    public ChannelBean[] newArray(int size) {
      return new ChannelBean[size];
    }
  };


}
