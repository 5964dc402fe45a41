/*
 * Models one show-home post as filled by fastjson: text, author fields, collected, supported and
 * attention flags, counts, picture, comment and support lists, a check status with a refusal
 * reason, a designer and a share link. It implements Parcelable so posts can pass between Android
 * components, and MultiItemEntity so a list adapter can choose a layout from getItemType, which is
 * derived from the picture count. The Parcel constructor and writeToParcel handle all 31 fields in
 * one fixed sequence and store each boolean as a 1 or 0 byte, so a new field has to go in the same
 * position in both methods.
 */
package com.selsavex.android.data.entity.showhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.helper.entity.MultiItemEntity;

import java.util.List;

public class ShowHomeEntity implements Parcelable, MultiItemEntity {

    private String id;                                              // id
    private String content;                                         // 描述
    private CampaignEntity campaign;                                // 活动信息
    @JSONField(name = "user_id")
    private String userId;                                          // userId
    @JSONField(name = "user_name")
    private String userName;                                        // 用户名
    @JSONField(name = "user_photo")
    private String userPhoto;                                       // 用户头像
    @JSONField(name = "cover_image_url")
    private String coverImageUrl;                                   // 封面图片
    @JSONField(name = "user_identity")
    private int userIdentity;                                       // 用户身份标识: 0普通,1设计师
    @JSONField(name = "has_collected")
    private boolean hasCollected;                                   // 是否已经收藏
    @JSONField(name = "has_supported")
    private boolean hasSupported;                                   // 是否已经赞
    @JSONField(name = "has_attention")
    private boolean hasAttention;                                   // 是否已经关注
    @JSONField(name = "is_vote")
    private boolean isVote;
    @JSONField(name = "has_recommend")
    private boolean hasRecommend;
    @JSONField(name = "has_campaign")
    private boolean hasCampaign;                                   // 是否有活动
    @JSONField(name = "support_count")
    private int supportCount;                                       // 赞数
    @JSONField(name = "comment_count")
    private int commentCount;                                       // 评论数
    @JSONField(name = "add_vote_count")
    private int addVoteCount;                                       // 活动可添加赞数
    @JSONField(name = "works_count")
    private int worksCount;                                         // 作品数
    @JSONField(name = "image_list")
    private List<Picture> imageList;                         // 图集
    @JSONField(name = "comment_list")
    private List<CommentResponse.CommentItem> commentList;       // 评论
    @JSONField(name = "support_list")
    private List<UserEntity> supportList;
    @JSONField(name = "source_from")
    private String sourceFrom;                                      // 来源
    @JSONField(name = "source_id")
    private String sourceId;                                        // 来源id
    @JSONField(name = "source_comment_from")
    private String sourceCommentFrom;                               // 评论
    @JSONField(name = "check_status")
    private int checkStatus;                                        // 状态
    @JSONField(name = "refuse_reason")
    private String refuseReason;                                    // 拒绝理由
    @JSONField(name = "collect_count")
    private int collectCount;                                       //收藏
    @JSONField(name = "designer")
    private Designer designer;
    private int fansCount;                                       //关注数
    private int showHomeCount;                                       //作品数
    private String shareUrl;                                        // 分享Url

    public boolean isHasCampaign() {
        return hasCampaign;
    }

    public void setHasCampaign(boolean hasCampaign) {
        this.hasCampaign = hasCampaign;
    }

    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    /**
     * Leaves every field at its default (null, 0 or false) until setters or JSON binding fill it.
     */
    public ShowHomeEntity() {
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getAddVoteCount() {
        return addVoteCount;
    }

    public void setAddVoteCount(int addVoteCount) {
        this.addVoteCount = addVoteCount;
    }

    /**
     * Android's parcel code calls createFromParcel to rebuild an instance through the protected
     * constructor; ShowHomeDetailResult and ShowHomeMutilEntity reach this field by reading
     * ShowHomeEntity with its class loader.
     */
    public static final Creator<ShowHomeEntity> CREATOR = new Creator<ShowHomeEntity>() {
        @Override
        public ShowHomeEntity createFromParcel(Parcel in) {
            return new ShowHomeEntity(in);
        }

        @Override
        public ShowHomeEntity[] newArray(int size) {
            return new ShowHomeEntity[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel stores values without
     * names and one value out of place shifts every later read onto the wrong bytes. For example,
     * swapping the supportCount and commentCount reads here would silently swap the two counts
     * after a round trip.
     */
    protected ShowHomeEntity(Parcel in) {
        id = in.readString();
        content = in.readString();
        // Each nested Parcelable is read with its own class's loader so the parcel can locate its
        // CREATOR; a campaign written as null comes back as null.
        campaign = in.readParcelable(CampaignEntity.class.getClassLoader());
        userId = in.readString();
        userName = in.readString();
        userPhoto = in.readString();
        userIdentity = in.readInt();
        // Each flag was written as byte 1 for true or 0 for false, and any non-zero byte reads
        // back as true.
        hasCollected = in.readByte() != 0;
        hasSupported = in.readByte() != 0;
        hasAttention = in.readByte() != 0;
        hasRecommend = in.readByte() != 0;
        supportCount = in.readInt();
        commentCount = in.readInt();
        worksCount = in.readInt();
        // createTypedArrayList builds a new ArrayList with each element type's CREATOR, in the
        // element order that writeTypedList used.
        imageList = in.createTypedArrayList(Picture.CREATOR);
        commentList = in.createTypedArrayList(CommentResponse.CommentItem.CREATOR);
        supportList = in.createTypedArrayList(UserEntity.CREATOR);
        sourceFrom = in.readString();
        sourceId = in.readString();
        sourceCommentFrom = in.readString();
        checkStatus = in.readInt();
        refuseReason = in.readString();
        collectCount = in.readInt();
        designer = in.readParcelable(Designer.class.getClassLoader());
        fansCount = in.readInt();
        showHomeCount = in.readInt();
        shareUrl = in.readString();
        // coverImageUrl, isVote, hasCampaign and addVoteCount are read last, even though they are
        // declared earlier, because writeToParcel also writes them last.
        coverImageUrl = in.readString();
        isVote = in.readByte() != 0;
        hasCampaign = in.readByte() != 0;
        addVoteCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each field once, in the order the Parcel constructor reads them; strings and
        // nested Parcelables may be null.
        dest.writeString(id);
        dest.writeString(content);
        // flags is passed on so the nested Parcelables are written under the same write context as
        // this object.
        dest.writeParcelable(campaign, flags);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userPhoto);
        dest.writeInt(userIdentity);
        // Booleans are stored as one byte each, 1 for true and 0 for false, which the reader turns
        // back with a non-zero test.
        dest.writeByte((byte) (hasCollected ? 1 : 0));
        dest.writeByte((byte) (hasSupported ? 1 : 0));
        dest.writeByte((byte) (hasAttention ? 1 : 0));
        dest.writeByte((byte) (hasRecommend ? 1 : 0));
        dest.writeInt(supportCount);
        dest.writeInt(commentCount);
        dest.writeInt(worksCount);
        // writeTypedList writes the size and then each element, or a -1 marker for a null list,
        // which createTypedArrayList turns back into null rather than an empty list.
        dest.writeTypedList(imageList);
        dest.writeTypedList(commentList);
        dest.writeTypedList(supportList);
        dest.writeString(sourceFrom);
        dest.writeString(sourceId);
        dest.writeString(sourceCommentFrom);
        dest.writeInt(checkStatus);
        dest.writeString(refuseReason);
        dest.writeInt(collectCount);
        dest.writeParcelable(designer, flags);
        dest.writeInt(fansCount);
        dest.writeInt(showHomeCount);
        dest.writeString(shareUrl);
        dest.writeString(coverImageUrl);
        dest.writeByte((byte) (isVote ? 1 : 0));
        dest.writeByte((byte) (hasCampaign ? 1 : 0));
        dest.writeInt(addVoteCount);
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CampaignEntity getCampaign() {
        return campaign;
    }

    public void setCampaign(CampaignEntity campaign) {
        this.campaign = campaign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public boolean isHasSupported() {
        return hasSupported;
    }

    public void setHasSupported(boolean hasSupported) {
        this.hasSupported = hasSupported;
    }

    public boolean isHasRecommend() {
        return hasRecommend;
    }

    public void setHasRecommend(boolean hasRecommend) {
        this.hasRecommend = hasRecommend;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }

    /**
     * Returns the stored list itself, so adding or removing pictures through it changes what
     * getItemType reports.
     */
    public List<Picture> getImageList() {
        return imageList;
    }

    public void setImageList(List<Picture> imageList) {
        this.imageList = imageList;
    }

    public List<CommentResponse.CommentItem> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentResponse.CommentItem> commentList) {
        this.commentList = commentList;
    }

    public List<UserEntity> getSupportList() {
        return supportList;
    }

    public void setSupportList(List<UserEntity> supportList) {
        this.supportList = supportList;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceCommentFrom() {
        return sourceCommentFrom;
    }

    public void setSourceCommentFrom(String sourceCommentFrom) {
        this.sourceCommentFrom = sourceCommentFrom;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public boolean isDesigner() {
        // Only the value 1 counts as a designer; 0, which is also the default of a fresh instance,
        // and any other value give false.
        return userIdentity == 1;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getShowHomeCount() {
        return showHomeCount;
    }

    public void setShowHomeCount(int showHomeCount) {
        this.showHomeCount = showHomeCount;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    @Override
    public int getItemType() {
        // item type is the image count, capped at 9
        if(imageList != null) {
            int size = imageList.size();
            // For example, 4 pictures give 4 and 12 give 9, so the result stays within 0 to 9,
            // below the 20 that ShowHomeMutilEntity uses for collect-activity entries.
            return size > 9?9:size;
        }
        // Reached only when imageList is null, which therefore shares type 0 with an empty list.
        return 0;
    }
}
