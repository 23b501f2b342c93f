/*
 * Carries one payment's arguments from DachenChannelAPI.buy to PayTemplateActivity as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.ellefen.dachen;

import android.os.Parcel;
import android.os.Parcelable;

public class DachenPayInfo implements Parcelable {
    public String orderId;

    public String extra_info;

    /**
     * Copied from buy's realPrice; starPay passes it to setPrice, whose comment gives the unit as
     * fen.
     */
    public int realPayMoney;

    public String productID;

    public String productName;

    public String payInfo;

    public String roleId;

    public String roleLevel;

    public String roleName;

    public String serverId;

    public String serverName;

    public String dachenUserId;

    public String notifyUrl;


    public DachenPayInfo(){

    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding a field to one side only
     * shifts every later value.
     */
    protected DachenPayInfo(Parcel in) {
        orderId = in.readString();
        extra_info = in.readString();
        realPayMoney = in.readInt();
        productID = in.readString();
        productName = in.readString();
        payInfo = in.readString();
        roleId = in.readString();
        roleLevel = in.readString();
        roleName = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        dachenUserId = in.readString();
        notifyUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. Strings may be null, because Parcel.writeString accepts null and
     * readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(extra_info);
        dest.writeInt(realPayMoney);
        dest.writeString(productID);
        dest.writeString(productName);
        dest.writeString(payInfo);
        dest.writeString(roleId);
        dest.writeString(roleLevel);
        dest.writeString(roleName);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(dachenUserId);
        dest.writeString(notifyUrl);
    }

    public static final Creator<DachenPayInfo> CREATOR = new Creator<DachenPayInfo>() {
        @Override
        public DachenPayInfo createFromParcel(Parcel in) {
            return new DachenPayInfo(in);
        }

        @Override
        public DachenPayInfo[] newArray(int size) {
            return new DachenPayInfo[size];
        }
    };
}
