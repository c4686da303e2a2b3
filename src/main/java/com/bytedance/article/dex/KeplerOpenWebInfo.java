/*
 * Parcelable carrier for three strings (parcelCreator, url, title). Instances come only from
 * CREATOR, because the one constructor is private and reads from a Parcel.
 */
package com.bytedance.article.dex;

import android.os.Parcel;
import android.os.Parcelable;

public class KeplerOpenWebInfo implements Parcelable {
  private String parcelCreator;
  private String url;
  private String title;

  public static final Parcelable.Creator<KeplerOpenWebInfo> CREATOR
          = new Parcelable.Creator<KeplerOpenWebInfo>() {
    @Override
    public KeplerOpenWebInfo createFromParcel(Parcel parcel) {
      return new KeplerOpenWebInfo(parcel);
    }

    @Override
    public KeplerOpenWebInfo[] newArray(int i) {
      return new KeplerOpenWebInfo[i];
    }
  };

  /**
   * Reads the strings in the same order writeToParcel writes them. Changing either order swaps
   * fields on the receiving side.
   */
  private KeplerOpenWebInfo(Parcel itr) {
    this.parcelCreator = itr.readString();
    this.url = itr.readString();
    this.title = itr.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.parcelCreator);
    dest.writeString(this.url);
    dest.writeString(this.title);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

}
