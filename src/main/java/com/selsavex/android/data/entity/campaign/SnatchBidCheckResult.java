/*
 * Extends the designer check result with a designer score, a consumed score, and an organization
 * id and name, each bound to its snake_case JSON key. Parceling chains through the superclass, so
 * the inherited status code takes the first int slot and these four values follow it.
 */
package com.selsavex.android.data.entity.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class SnatchBidCheckResult extends BaseDesignerCheckResult implements Parcelable {
    @JSONField(name = "designer_score")
    private int designerScore;
    @JSONField(name = "consume_score")
    private int consumeScore;
    @JSONField(name = "organization_id")
    private int organizationId;
    @JSONField(name = "organization_name")
    private String organizationName;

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

    public SnatchBidCheckResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's status code has to be written first because the Parcel constructor calls
        // super(in) before reading the scores. With any other order, the first score would be read
        // back as the status code.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.designerScore);
        dest.writeInt(this.consumeScore);
        dest.writeInt(this.organizationId);
        dest.writeString(this.organizationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SnatchBidCheckResult(Parcel in) {
        super(in);
        this.designerScore = in.readInt();
        this.consumeScore = in.readInt();
        this.organizationId = in.readInt();
        this.organizationName = in.readString();
    }

    /**
     * This CREATOR hides the parent's static one. Code unparceling this type must use
     * SnatchBidCheckResult.CREATOR, because the parent's creator builds a plain
     * BaseDesignerCheckResult and leaves the score fields unread.
     */
    public static final Parcelable.Creator<SnatchBidCheckResult> CREATOR = new Parcelable.Creator<SnatchBidCheckResult>() {
        @Override
        public SnatchBidCheckResult createFromParcel(Parcel source) {
            return new SnatchBidCheckResult(source);
        }

        @Override
        public SnatchBidCheckResult[] newArray(int size) {
            return new SnatchBidCheckResult[size];
        }
    };
}
