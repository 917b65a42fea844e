/*
 * A quick reply template with a title, its content and an enabled flag. It can be passed between
 * screens in a Parcel, for example inside a result Bundle.
 */
package com.dornevik.pifa.business.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickReplyEntity implements Parcelable {
  /**
   * Defaults to true for entities built with the empty constructor.
   */
  public boolean enabled = true;
  public String content;
  public String title;

  public QuickReplyEntity() {
    // empty construct
  }

  /**
   * Reads fields in the same order writeToParcel writes them: flag byte, content, then title.
   * Reordering either side corrupts the values.
   */
  protected QuickReplyEntity(Parcel in) {
    // Any non-zero byte means enabled; writeToParcel only ever writes 1 or 0.
    this.enabled = in.readByte() != 0;
    this.content = in.readString();
    this.title = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    dest.writeString(this.content);
    dest.writeString(this.title);
  }

  public static final Creator<QuickReplyEntity> CREATOR = new Creator<QuickReplyEntity>() {
    public QuickReplyEntity createEntity(Parcel in) {
      return new QuickReplyEntity(in);
    }

    public QuickReplyEntity[] newEntityArray(int size) {
      return new QuickReplyEntity[size];
    }

    @Override
    public QuickReplyEntity createFromParcel(Parcel source) {
     // Delegates to createEntity, so both creation paths use the Parcel constructor.
     return createEntity(source);
    }

    @Override
    public QuickReplyEntity[] newArray(int size) {
      return newEntityArray(size);
    }
  };
}
