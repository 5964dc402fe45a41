package com.selsavex.android.data.api.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class RefuseListResponse implements Parcelable {

    @JSONField(name = "refuse_Reason_List")
    private ArrayList<RefuseReasonOption> refuseReasonList;

    public RefuseListResponse() {
    }

    protected RefuseListResponse(Parcel in) {
        refuseReasonList = in.createTypedArrayList(RefuseReasonOption.CREATOR);
    }

    public static final Creator<RefuseListResponse> CREATOR = new Creator<RefuseListResponse>() {
        @Override
        public RefuseListResponse createFromParcel(Parcel in) {
            return new RefuseListResponse(in);
        }

        @Override
        public RefuseListResponse[] newArray(int size) {
            return new RefuseListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(refuseReasonList);
    }

    public ArrayList<RefuseReasonOption> getRefuseReasonList() {
        return refuseReasonList;
    }

    public void setRefuseReasonList(ArrayList<RefuseReasonOption> refuseReasonList) {
        this.refuseReasonList = refuseReasonList;
    }

    public static class RefuseReasonOption implements Parcelable{

        @JSONField(name = "refuse_reason_id")
        private int refuseReasonId;

        @JSONField(name = "refuse_option_name")
        private String refuseOptionName;

        @JSONField(name = "refuse_content")
        private String refuseContent;

        @JSONField(name = "create_time")
        private String createTime;

        @JSONField(name = "update_time")
        private String updateTime;

        private static final int OTHERS_REFUSE_OPTION = 0;

        public RefuseReasonOption() {
        }

        public boolean isOthersRefuseOption(){
            return refuseReasonId == OTHERS_REFUSE_OPTION;
        }

        protected RefuseReasonOption(Parcel in) {
            refuseReasonId = in.readInt();
            refuseOptionName = in.readString();
            refuseContent = in.readString();
            createTime = in.readString();
            updateTime = in.readString();
        }

        public static final Creator<RefuseReasonOption> CREATOR = new Creator<RefuseReasonOption>() {
            @Override
            public RefuseReasonOption createFromParcel(Parcel in) {
                return new RefuseReasonOption(in);
            }

            @Override
            public RefuseReasonOption[] newArray(int size) {
                return new RefuseReasonOption[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(refuseReasonId);
            dest.writeString(refuseOptionName);
            dest.writeString(refuseContent);
            dest.writeString(createTime);
            dest.writeString(updateTime);
        }

        public void setRefuseReasonId(int refuseReasonId) {
            this.refuseReasonId = refuseReasonId;
        }

        public void setRefuseOptionName(String refuseOptionName) {
            this.refuseOptionName = refuseOptionName;
        }

        public void setRefuseContent(String refuseContent) {
            this.refuseContent = refuseContent;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getRefuseReasonId() {
            return refuseReasonId;
        }

        public String getRefuseOptionName() {
            return refuseOptionName;
        }

        public String getRefuseContent() {
            return refuseContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

}
