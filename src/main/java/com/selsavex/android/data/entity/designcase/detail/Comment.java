/*
 * Models one comment passing from a sender to a receiver about a target item, with its text, send
 * time, parent id, type and status. fastjson fills it from snake_case JSON keys, and it is passed
 * between Android components as a Parcelable. All seventeen fields are written by writeToParcel
 * and read by the Parcel constructor in the same fixed sequence; ints and Strings are interleaved
 * in that sequence, so a change in order or type on one side shifts every later value on the
 * other.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class Comment implements Parcelable {

    /**
     * The numeric fields are primitive ints, so an absent key leaves 0, which the class cannot
     * tell apart from a real 0.
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "sender_id")
    private int senderId;
    /**
     * The JSON uses nick_name with an underscore while the Java name is senderNickname; the
     * annotation is what links them, as it does for the receiver fields.
     */
    @JSONField(name = "sender_nick_name")
    private String senderNickname;
    @JSONField(name = "sender_photo_url")
    private String senderAvatarUrl;
    /**
     * Identity values are stored as raw ints exactly as received; this class gives them no meaning
     * of its own.
     */
    @JSONField(name = "sender_identity")
    private int senderIdentity;
    @JSONField(name = "receiver_id")
    private int receiverId;
    @JSONField(name = "receiver_nick_name")
    private String receiverNickname;
    @JSONField(name = "receiver_photo_url")
    private String receiverAvatarUrl;
    @JSONField(name = "receiver_identity")
    private int receiverIdentity;
    /**
     * The target is described by three fields together: targetObject, targetId and targetTitle.
     */
    @JSONField(name = "target_object")
    private String targetObject;
    @JSONField(name = "target_id")
    private int targetId;
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "content")
    private String content;
    /**
     * The send time stays as the string the JSON carries; nothing in this class parses or checks
     * it.
     */
    @JSONField(name = "send_time")
    private String sendTime;
    /**
     * parentId is stored as given; when the key is absent it stays 0.
     */
    @JSONField(name = "parent_id")
    private int parentId;
    @JSONField(name = "target_title")
    private String targetTitle;
    /**
     * The status is kept as a raw int, and the class places no limit on its range.
     */
    @JSONField(name = "verify_status")
    private int verifyStatus;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getReceiverAvatarUrl() {
        return receiverAvatarUrl;
    }

    public void setReceiverAvatarUrl(String receiverAvatarUrl) {
        this.receiverAvatarUrl = receiverAvatarUrl;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public int getReceiverIdentity() {
        return receiverIdentity;
    }

    public void setReceiverIdentity(int receiverIdentity) {
        this.receiverIdentity = receiverIdentity;
    }

    public String getReceiverNickname() {
        return receiverNickname;
    }

    public void setReceiverNickname(String receiverNickname) {
        this.receiverNickname = receiverNickname;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getSenderIdentity() {
        return senderIdentity;
    }

    public void setSenderIdentity(int senderIdentity) {
        this.senderIdentity = senderIdentity;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTargetObject() {
        return targetObject;
    }

    public void setTargetObject(String targetObject) {
        this.targetObject = targetObject;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format the constructor expects: id, the four sender values, the
        // four receiver values, then targetObject, targetId, type, content, sendTime, parentId,
        // targetTitle and verifyStatus.
        dest.writeInt(this.id);
        dest.writeInt(this.senderId);
        dest.writeString(this.senderNickname);
        dest.writeString(this.senderAvatarUrl);
        dest.writeInt(this.senderIdentity);
        dest.writeInt(this.receiverId);
        dest.writeString(this.receiverNickname);
        dest.writeString(this.receiverAvatarUrl);
        dest.writeInt(this.receiverIdentity);
        dest.writeString(this.targetObject);
        dest.writeInt(this.targetId);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.sendTime);
        dest.writeInt(this.parentId);
        dest.writeString(this.targetTitle);
        dest.writeInt(this.verifyStatus);
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        // Reads in exactly the sequence writeToParcel wrote; a null String written by writeString
        // comes back as null.
        this.id = in.readInt();
        this.senderId = in.readInt();
        this.senderNickname = in.readString();
        this.senderAvatarUrl = in.readString();
        this.senderIdentity = in.readInt();
        this.receiverId = in.readInt();
        this.receiverNickname = in.readString();
        this.receiverAvatarUrl = in.readString();
        this.receiverIdentity = in.readInt();
        this.targetObject = in.readString();
        this.targetId = in.readInt();
        this.type = in.readInt();
        this.content = in.readString();
        this.sendTime = in.readString();
        this.parentId = in.readInt();
        this.targetTitle = in.readString();
        this.verifyStatus = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild Comment instances and arrays of them.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
