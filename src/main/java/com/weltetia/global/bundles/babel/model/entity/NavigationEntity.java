/*
 * Tab navigation item that can pass between Android components as a Parcelable. writeToParcel and
 * the private Parcel constructor, reached through CREATOR, handle the same fields in the same
 * order: six strings, then picHeight and picWidth. The jump target is not written, so an item
 * rebuilt from a parcel has a null jump.
 */
package com.weltetia.global.bundles.babel.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltetia.common.entity.JumpEntity;

public class NavigationEntity implements Parcelable {
    public String name;
    public String tabDefaultImage;
    public String tabSelectedImage;
    public JumpEntity jump;

    //=============以上是服务器返回字，以下是客户端使用数据
    public int picHeight;
    public int picWidth;
    public String p_backgroundColor;
    public String p_activityId;
    public String p_pageId;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match NavigationEntity(Parcel) exactly; adding or reordering a
        // field on one side only makes every later value read wrongly.
        dest.writeString(name);
        dest.writeString(tabDefaultImage);
        dest.writeString(tabSelectedImage);
        dest.writeString(p_backgroundColor);
        dest.writeString(p_activityId);
        dest.writeString(p_pageId);
        dest.writeInt(picHeight);
        dest.writeInt(picWidth);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and ints and no file descriptors.
        return 0;
    }

    public NavigationEntity() {

    }

    /**
     * Reads fields back in the order writeToParcel wrote them.
     */
    private NavigationEntity(Parcel p) {
        name = p.readString();
        tabDefaultImage = p.readString();
        tabSelectedImage = p.readString();
        p_backgroundColor = p.readString();
        p_activityId = p.readString();
        p_pageId = p.readString();
        picHeight = p.readInt();
        picWidth = p.readInt();
    }

    public static final Parcelable.Creator<NavigationEntity> CREATOR = new Parcelable.Creator<NavigationEntity>() {

        @Override
        public NavigationEntity createFromParcel(Parcel source) {
            return new NavigationEntity(source);
        }

        @Override
        public NavigationEntity[] newArray(int size) {
            return new NavigationEntity[size];
        }
    };
}
