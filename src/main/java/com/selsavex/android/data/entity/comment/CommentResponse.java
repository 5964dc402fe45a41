/*
 * Holds one page of comments parsed from JSON, using fastjson's @JSONField keys to map snake_case
 * wire names onto fields, and carries it between Android components as a Parcelable. The top-level
 * object keeps paging numbers, a list of CommentItem and a SimpleDiaryInfo, and each CommentItem
 * may hold a Parent. In every class, writeToParcel and the Parcel constructor handle the same
 * fields in the same order and with the same Parcel calls. Nested objects go out through
 * writeTypedList or writeParcelable and come back through the matching CREATOR or class loader.
 * CommentItem adds boolean checks that compare its string and int codes with private constants.
 */
package com.selsavex.android.data.entity.comment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class CommentResponse  implements Parcelable {

    /**
     * The wire key is total_records, not count, so renaming this field leaves the JSON mapping
     * unchanged; a missing key leaves the int default of 0.
     */
    @JSONField(name = "total_records")
    private int count;
    @JSONField(name = "page_index")
    private int pageIndex;
    @JSONField(name = "page_size")
    private int pageSize;
    @JSONField(name = "comment_list")
    private ArrayList<CommentItem> commentList;
    @JSONField(name = "simple_diary_info")
    private SimpleDiaryInfo simpleDiaryInfo;

    /**
     * A public no-argument constructor lets the JSON binder create an empty instance before it
     * fills the annotated fields.
     */
    public CommentResponse(){

    }


    /**
     * Reads three ints, then the list, then the diary info, the exact sequence writeToParcel
     * writes. Any reordering on one side only makes later reads pick up the wrong bytes.
     */
    protected CommentResponse(Parcel in) {
        count = in.readInt();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        // createTypedArrayList gives back null when the list was written as null, so a null
        // commentList survives a round trip as null rather than as an empty list.
        commentList = in.createTypedArrayList(CommentItem.CREATOR);
        // The nested class's loader lets the Parcel resolve the class name that writeParcelable
        // stored; a null written there is read back as null.
        simpleDiaryInfo = in.readParcelable(SimpleDiaryInfo.class.getClassLoader());
    }

    /**
     * Android finds this public static field named CREATOR by reflection when it unparcels the
     * type, so it must keep this exact name and modifiers.
     */
    public static final Creator<CommentResponse> CREATOR = new Creator<CommentResponse>() {
        @Override
        public CommentResponse createFromParcel(Parcel in) {
            return new CommentResponse(in);
        }

        @Override
        public CommentResponse[] newArray(int size) {
            return new CommentResponse[size];
        }
    };

    /**
     * Returning 0 declares that no file descriptors are part of the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeTypedList(commentList);
        // The caller's flags are passed on so nested objects see the same write mode as the outer
        // one.
        dest.writeParcelable(simpleDiaryInfo, flags);
    }

    public SimpleDiaryInfo getSimpleDiaryInfo() {
        return simpleDiaryInfo;
    }

    public void setSimpleDiaryInfo(SimpleDiaryInfo simpleDiaryInfo) {
        this.simpleDiaryInfo = simpleDiaryInfo;
    }

    /**
     * A small summary of a diary, with one image URL and one text body, read from
     * simple_diary_info.
     */
    public static class SimpleDiaryInfo implements Parcelable{
        @JSONField(name = "image_url")
        private String imageUrl;
        @JSONField(name = "content")
        private String content;

        public SimpleDiaryInfo(){

        }

        /**
         * imageUrl is read first and content second, matching the writeString calls below;
         * readString returns null where a null was written.
         */
        protected SimpleDiaryInfo(Parcel in) {
            imageUrl = in.readString();
            content = in.readString();
        }

        public static final Creator<SimpleDiaryInfo> CREATOR = new Creator<SimpleDiaryInfo>() {
            @Override
            public SimpleDiaryInfo createFromParcel(Parcel in) {
                return new SimpleDiaryInfo(in);
            }

            @Override
            public SimpleDiaryInfo[] newArray(int size) {
                return new SimpleDiaryInfo[size];
            }
        };

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeString(content);
        }
    }

    /**
     * A single comment entry. Its JSON keys are mapped field by field, and its Parcel form is 24
     * values in declaration order, with the nested Parent placed between pageId and sendTimeStr.
     */
    public static class CommentItem implements Parcelable{

        /**
         * Compared with senderIdentity and receiverIdentity by the two designer checks below.
         */
        private static final String DESIGNER_TAG = "1";
        /**
         * The two int codes are compared with type by isCommentPush and isReplyPush.
         */
        private static int COMMENT_PUSH_TYPE = 3;
        private static int REPLY_PUSH_TYPE = 4;
        /**
         * The five target codes are distinct strings compared with targetObject, so at most one of
         * the five target checks can be true for an item.
         */
        private static final String TOPIC_TARGET = "1";
        private static final String ARTICLE_TARGET = "2";
        private static final String DIARY_TARGET = "3";
        private static final String ANLI_TAGET = "4";
        private static final String ANLI_PAGE_TARGET = "5";
        private String id;
        @JSONField(name = "sender_id")
        private String senderId;
        @JSONField(name = "sender_nick_name")
        private String senderNickName;
        @JSONField(name = "sender_photo_url")
        private String senderPhotoUrl;
        @JSONField(name = "sender_identity")
        private String senderIdentity;
        @JSONField(name = "receiver_identity")
        private String receiverIdentity;
        @JSONField(name = "receiver_id")
        private String receiverId;
        @JSONField(name = "receiver_nick_name")
        private String receiverNickName;
        @JSONField(name = "receiver_photo_url")
        private String receiverPhotoUrl;
        @JSONField(name = "user_id")
        private String userId;
        @JSONField(name = "friend_id")
        private String friendId;
        /**
         * An int code: the push checks compare it with COMMENT_PUSH_TYPE and REPLY_PUSH_TYPE, and
         * it defaults to 0 when absent, in which case both checks are false.
         */
        private int type;
        private String content;
        @JSONField(name = "target_title")
        private String targetTitle;
        @JSONField(name = "target_id")
        private int targetId;
        @JSONField(name = "verify_status")
        private int verifyStatus;
        @JSONField(name = "send_time")
        private String sendTime;
        @JSONField(name = "target_object")
        private String targetObject;
        /**
         * Here parentId is an int written with writeInt, while Parent.parentId is a String written
         * with writeString. Each class's read side must keep using its own type.
         */
        @JSONField(name = "parent_id")
        private int parentId;
        @JSONField(name = "page_image")
        private String pageImage;
        @JSONField(name = "page_id")
        private String pageId;
        /**
         * Optional nested object, null when the JSON has no parent key; it is parcelled with
         * writeParcelable, so null passes through as null.
         */
        private Parent parent;
        @JSONField(name = "send_time_str")
        private String sendTimeStr;
        @JSONField(name = "parent_content")
        private String parentContent;

        public CommentItem(){

        }

        /**
         * Reads the 24 values in the order writeToParcel writes them: eleven strings, then type,
         * two strings, targetId and verifyStatus, two strings, parentId, two strings, parent, and
         * two more strings. Adding a field means inserting it at the same spot on both sides.
         */
        protected CommentItem(Parcel in) {
            id = in.readString();
            senderId = in.readString();
            senderNickName = in.readString();
            senderPhotoUrl = in.readString();
            senderIdentity = in.readString();
            receiverIdentity = in.readString();
            receiverId = in.readString();
            receiverNickName = in.readString();
            receiverPhotoUrl = in.readString();
            userId = in.readString();
            friendId = in.readString();
            type = in.readInt();
            content = in.readString();
            targetTitle = in.readString();
            targetId = in.readInt();
            verifyStatus = in.readInt();
            sendTime = in.readString();
            targetObject = in.readString();
            parentId = in.readInt();
            pageImage = in.readString();
            pageId = in.readString();
            // Parent's class loader is needed to rebuild the nested Parcelable from the class name
            // that writeParcelable stored.
            parent = in.readParcelable(Parent.class.getClassLoader());
            sendTimeStr = in.readString();
            parentContent = in.readString();
        }

        public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
            @Override
            public CommentItem createFromParcel(Parcel in) {
                return new CommentItem(in);
            }

            @Override
            public CommentItem[] newArray(int size) {
                return new CommentItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(senderId);
            dest.writeString(senderNickName);
            dest.writeString(senderPhotoUrl);
            dest.writeString(senderIdentity);
            dest.writeString(receiverIdentity);
            dest.writeString(receiverId);
            dest.writeString(receiverNickName);
            dest.writeString(receiverPhotoUrl);
            dest.writeString(userId);
            dest.writeString(friendId);
            dest.writeInt(type);
            dest.writeString(content);
            dest.writeString(targetTitle);
            dest.writeInt(targetId);
            dest.writeInt(verifyStatus);
            dest.writeString(sendTime);
            dest.writeString(targetObject);
            dest.writeInt(parentId);
            dest.writeString(pageImage);
            dest.writeString(pageId);
            // flags are passed to the nested Parent so it is written in the same mode as this
            // item.
            dest.writeParcelable(parent, flags);
            dest.writeString(sendTimeStr);
            dest.writeString(parentContent);
        }

        /**
         * True only when senderIdentity equals DESIGNER_TAG. Null or empty gives false through the
         * isEmpty guard, and the equals call is made on the constant, so a null never throws. For
         * example, "1" gives true and "2" gives false.
         */
        public boolean isSenderDesigner(){
            return !TextUtils.isEmpty(getSenderIdentity()) && DESIGNER_TAG.equals(getSenderIdentity());
        }

        /**
         * Same rule as isSenderDesigner, applied to receiverIdentity.
         */
        public boolean isReceiverDesigner(){
            return !TextUtils.isEmpty(getReceiverIdentity()) && DESIGNER_TAG.equals(getReceiverIdentity());
        }

        /**
         * Each target check returns false for a null or empty targetObject. For example,
         * targetObject "3" makes only isDiaryTarget true, and "1" makes only isTopicTarget true.
         */
        public boolean isTopicTarget(){
            return !TextUtils.isEmpty(getTargetObject()) && TOPIC_TARGET.equals(getTargetObject());
        }

        public boolean isArticleTarget(){
            return !TextUtils.isEmpty(getTargetObject()) && ARTICLE_TARGET.equals(getTargetObject());
        }

        public boolean isDiaryTarget(){
            return !TextUtils.isEmpty(getTargetObject()) && DIARY_TARGET.equals(getTargetObject());
        }

        public boolean isAnliTaget(){
            return !TextUtils.isEmpty(getTargetObject()) && ANLI_TAGET.equals(getTargetObject());
        }

        public boolean isAnLiPageTaget(){
            return !TextUtils.isEmpty(getTargetObject()) && ANLI_PAGE_TARGET.equals(getTargetObject());
        }

        /**
         * Compares the raw int type with the code 4. Because type and the code are both
         * primitives, no null case arises.
         */
        public boolean isReplyPush(){
            return REPLY_PUSH_TYPE == type;
        }

        /**
         * Compares type with the code 3; for a given item, at most one of the two push checks is
         * true.
         */
        public boolean isCommentPush(){
            return COMMENT_PUSH_TYPE == type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getSenderNickName() {
            return senderNickName;
        }

        public void setSenderNickName(String senderNickName) {
            this.senderNickName = senderNickName;
        }

        public String getSenderPhotoUrl() {
            return senderPhotoUrl;
        }

        public void setSenderPhotoUrl(String senderPhotoUrl) {
            this.senderPhotoUrl = senderPhotoUrl;
        }

        public String getSenderIdentity() {
            return senderIdentity;
        }

        public void setSenderIdentity(String senderIdentity) {
            this.senderIdentity = senderIdentity;
        }

        public String getReceiverIdentity() {
            return receiverIdentity;
        }

        public void setReceiverIdentity(String receiverIdentity) {
            this.receiverIdentity = receiverIdentity;
        }

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverNickName() {
            return receiverNickName;
        }

        public void setReceiverNickName(String receiverNickName) {
            this.receiverNickName = receiverNickName;
        }

        public String getReceiverPhotoUrl() {
            return receiverPhotoUrl;
        }

        public void setReceiverPhotoUrl(String receiverPhotoUrl) {
            this.receiverPhotoUrl = receiverPhotoUrl;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTargetTitle() {
            return targetTitle;
        }

        public void setTargetTitle(String targetTitle) {
            this.targetTitle = targetTitle;
        }

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getTargetObject() {
            return targetObject;
        }

        public void setTargetObject(String targetObject) {
            this.targetObject = targetObject;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getPageImage() {
            return pageImage;
        }

        public void setPageImage(String pageImage) {
            this.pageImage = pageImage;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        /**
         * May return null when the comment had no parent object in the JSON or the parcel.
         */
        public Parent getParent() {
            return parent;
        }

        public void setParent(Parent parent) {
            this.parent = parent;
        }

        public String getSendTimeStr() {
            return sendTimeStr;
        }

        public void setSendTimeStr(String sendTimeStr) {
            this.sendTimeStr = sendTimeStr;
        }

        public String getParentContent() {
            return parentContent;
        }

        public void setParentContent(String parentContent) {
            this.parentContent = parentContent;
        }
    }

    /**
     * A trimmed copy of a parent comment's fields. Every field is annotated with its wire key,
     * including id and type, whose names already match.
     */
    public static class Parent implements Parcelable{
        @JSONField(name = "id")
        private String id;
        @JSONField(name = "sender_id")
        private String senderId;
        @JSONField(name = "sender_nick_name")
        private String senderNickName;
        @JSONField(name = "type")
        private int type;
        @JSONField(name = "content")
        private String content;
        @JSONField(name = "target_object")
        private String targetObject;
        @JSONField(name = "target_title")
        private String targetTitle;
        @JSONField(name = "target_id")
        private int targetId;
        @JSONField(name = "verify_status")
        private int verifyStatus;
        @JSONField(name = "send_time")
        private String sendTime;
        /**
         * Kept as a String here, unlike the int parentId of CommentItem, so the same JSON key
         * binds to a different type in each class.
         */
        @JSONField(name = "parent_id")
        private String parentId;

        public Parent(){

        }

        /**
         * Reads nine strings and ints in the same order as writeToParcel below: id, senderId,
         * senderNickName, type, content, targetObject, targetTitle, targetId, verifyStatus,
         * sendTime, parentId.
         */
        public Parent(Parcel in) {
            id = in.readString();
            senderId = in.readString();
            senderNickName = in.readString();
            type = in.readInt();
            content = in.readString();
            targetObject = in.readString();
            targetTitle = in.readString();
            targetId = in.readInt();
            verifyStatus = in.readInt();
            sendTime = in.readString();
            parentId = in.readString();
        }

        public static final Creator<Parent> CREATOR = new Creator<Parent>() {
            @Override
            public Parent createFromParcel(Parcel in) {
                return new Parent(in);
            }

            @Override
            public Parent[] newArray(int size) {
                return new Parent[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must stay in step with the Parcel constructor above, since Parcel data
         * carries no field names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(senderId);
            dest.writeString(senderNickName);
            dest.writeInt(type);
            dest.writeString(content);
            dest.writeString(targetObject);
            dest.writeString(targetTitle);
            dest.writeInt(targetId);
            dest.writeInt(verifyStatus);
            dest.writeString(sendTime);
            dest.writeString(parentId);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getSenderNickName() {
            return senderNickName;
        }

        public void setSenderNickName(String senderNickName) {
            this.senderNickName = senderNickName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public int getTargetId() {
            return targetId;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public void setVerifyStatus(int verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }
    }

    /**
     * Returns the total_records value from the JSON, or 0 if it was absent.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The page index and page size are stored exactly as received and are not checked against
     * count or the size of the list.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this response's
     * contents.
     */
    public ArrayList<CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<CommentItem> commentList) {
        this.commentList = commentList;
    }
}
