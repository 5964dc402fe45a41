/*
 * Holds a freeze-state result that fastjson fills from snake_case JSON keys and that Android can
 * pass between components as a Parcelable. The freeze_status integer is compared against the state
 * constants by isFreeze and isPunishFreeze. The Parcel constructor reads the eight fields back in
 * the same order writeToParcel writes them, so both lists must change together.
 */
package com.selsavex.android.data.entity.designcase.ponits;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FreezeStateResponse implements Parcelable {

    /**
     * These are the freeze_status values the helpers compare against. Of these four, 0 is the only
     * one isFreeze treats as not frozen.
     */
    public static final int UN_FREEZE_STATE = 0; //正常状态
    public static final int INITIATIVE_FREEZE_STATE = 1;
    public static final int PUNISH_FREEZE_STATE = 2; //处罚状态
    public static final int NO_PRODUCT_FREEZE_STATE = 3; //无产品状态

    private String status;
    private String message;
    @JSONField(name = "designer_score")
    private int designerScore;
    @JSONField(name = "consume_score")
    private int consumeScore;
    @JSONField(name = "freeze_status")
    private int freezeStatus;
    @JSONField(name = "organization_id")
    private int organizationId;
    @JSONField(name = "organization_name")
    private String organizationName;
    @JSONField(name = "freeze_reason")
    private String freezeReason;

    /**
     * Any positive status counts as frozen, so 1, 2 and 3 all return true. Both 0 and any negative
     * value return false.
     */
    public boolean isFreeze() {
        return freezeStatus > 0;
    }
    /**
     * True only for status 2. A status of 1 or 3 counts as frozen for isFreeze but not for this
     * check.
     */
    public boolean isPunishFreeze() {
        return freezeStatus == PUNISH_FREEZE_STATE;
    }

    public FreezeStateResponse() {
    }

    /**
     * Reads four strings and four ints in exactly the order writeToParcel wrote them. A Parcel
     * carries no field names, so reordering either side would, for example, put consumeScore into
     * designerScore.
     */
    protected FreezeStateResponse(Parcel in) {
        status = in.readString();
        message = in.readString();
        designerScore = in.readInt();
        consumeScore = in.readInt();
        freezeStatus = in.readInt();
        organizationId = in.readInt();
        organizationName = in.readString();
        freezeReason = in.readString();
    }

    /**
     * Strings may be null here; the Parcel records the null and readString hands null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeInt(designerScore);
        dest.writeInt(consumeScore);
        dest.writeInt(freezeStatus);
        dest.writeInt(organizationId);
        dest.writeString(organizationName);
        dest.writeString(freezeReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field, which must be public, static and named
     * CREATOR for the framework to find it.
     */
    public static final Creator<FreezeStateResponse> CREATOR = new Creator<FreezeStateResponse>() {
        @Override
        public FreezeStateResponse createFromParcel(Parcel in) {
            return new FreezeStateResponse(in);
        }

        @Override
        public FreezeStateResponse[] newArray(int size) {
            return new FreezeStateResponse[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDesignerScore() {
        return designerScore;
    }

    public void setDesignerScore(int designerScore) {
        this.designerScore = designerScore;
    }

    public int getConsumeScore() {
        return consumeScore;
    }

    public void setConsumeScore(int consumeScore) {
        this.consumeScore = consumeScore;
    }

    public int getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(int freezeStatus) {
        this.freezeStatus = freezeStatus;
    }

    public int getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getFreezeReason() {
        return freezeReason;
    }

    public void setFreezeReason(String freezeReason) {
        this.freezeReason = freezeReason;
    }
}
