/*
 * Holds one designer's profile as the server sends it and carries it across a Parcel. Fastjson
 * fills the fields from JSON, using each JSONField name as the key where one is given, and the
 * getters and setters expose the values unchanged, with no parsing or checks. To pass a Designer
 * through a Parcel, writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. toString prints a
 * subset of the fields.
 */
package com.selsavex.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.designcase.detail.CaseSample;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields without a JSONField annotation (status, type, score, wechat, email, hasChecked) are
 * matched during JSON parsing by their own property name rather than by a snake_case key.
 */
public class Designer implements Parcelable {

    /**
     * phone
     */
    @JSONField(name = "phone")
    private String phone;

    /**
     * good_at_styles
     */
    @JSONField(name = "good_at_styles")
    private String styles;

    /**
     * design_concept
     */
    @JSONField(name = "design_concept")
    private String designConcept;

    /**
     * inspiration_count
     */
    @JSONField(name = "inspiration_count")
    private int inspirationCount;

    /**
     * user_id
     */
    @JSONField(name = "user_id")
    private String userId;

    /**
     * account_name
     */
    @JSONField(name = "account_name")
    private String accountName;

    /**
     * design_fee_range
     */
    @JSONField(name = "design_fee_range")
    private String designFeeRange;

    /**
     * show_home_count
     */
    @JSONField(name = "show_home_count")
    private int showHomeCount;

    /**
     * serve_city
     */
    @JSONField(name = "serve_city")
    private String serveCity;

    /**
     * design_fee
     */
    @JSONField(name = "design_fee")
    private String designFee;

    /**
     * case_count
     */
    @JSONField(name = "case_count")
    private int caseCount;

    /**
     * id
     */
    @JSONField(name = "id")
    private String id;

    /**
     * description
     */
    @JSONField(name = "description")
    private String description;

    /**
     * user_name
     */
    @JSONField(name = "user_name")
    private String userName;

    /**
     * share_amount
     */
    @JSONField(name = "share_amount")
    private int shareAmount;

    /**
     * status
     */
    private String status;

    /**
     * show_home_collect_total_count
     */
    @JSONField(name = "show_home_collect_total_count")
    private int showHomeCollectTotalCount;

    /**
     * show_home_vote_total_count
     */
    @JSONField(name = "show_home_vote_total_count")
    private int showHomeVoteTotalCount;

    /**
     * city
     */
    @JSONField(name = "city")
    private String city;

    /**
     * photo
     */
    @JSONField(name = "photo")
    private String photo;

    /**
     * strategy_count
     */
    @JSONField(name = "strategy_count")
    private int strategyCount;

    /**
     * remote_design_fee
     */
    @JSONField(name = "remote_design_fee")
    private String remoteDesignFee;

    /**
     * reservation_count
     */
    @JSONField(name = "reservation_count")
    private int reservationCount;

    /**
     * max_remote_design_fee
     */
    @JSONField(name = "max_remote_design_fee")
    private String maxRemoteDesignFee;

    /**
     * remote_design_fee_range
     */
    @JSONField(name = "remote_design_fee_range")
    private String remoteDesignFeeRange;

    /**
     * follow_count
     */
    @JSONField(name = "follow_count")
    private int followCount;
    /**
     * follow_type
     */
    @JSONField(name = "follow_type")
    private int followType;

    /**
     * company_address
     */
    @JSONField(name = "company_address")
    private String companyAddress;

    /**
     * max_design_fee
     */
    @JSONField(name = "max_design_fee")
    private String maxDesignFee;
    /*
    * production_count
    */
    @JSONField(name = "production_count")
    private int productionCount;

    /*
    * 有新的订单
    */
    @JSONField(name = "has_new_bid")
    public boolean hasNewBid;

    /**
     * Public and unannotated, so code can set it directly or through setHasChecked; it still goes
     * through the parcel as one byte, 1 or 0.
     */
    public boolean hasChecked;

    /**
     * bid_amount
     */
    @JSONField(name = "bid_amount")
    private int designerOrderCount;
    /**
     * Filled from has_not_check_bid. Fastjson matches the annotation's key, not the field name, so
     * the field can be renamed freely but the key must keep the server's spelling.
     */
    @JSONField(name = "has_not_check_bid")
    private boolean showOrderRedIcon;

    /**
     * 设计师身份
     * 0:注册设计师
     */
    private int type;

    /**
     * 设计师信用分
     */
    private int score;

    /**
     * 冻结状态
     */
    @JSONField(name = "freeze_status")
    private int freezeStatus;

    /**
     * Filled from has_followed. The accessors are isFollowed() and setFollowed(), so their names
     * do not repeat the field's "is" prefix.
     */
    @JSONField(name = "has_followed")
    private boolean isFollowed;

    /**
     * Kept as an int from open_alipay rather than as a boolean; this class gives its values no
     * meaning.
     */
    @JSONField(name = "open_alipay")
    private int openAlipay;

    //本月设计师日志数量
    @JSONField(name = "live_diary_amount")
    private int liveDiaryAmount;

    //是否是金牌设计师 0否，1是
    @JSONField(name = "is_golden_designer")
    private int isGoldenDesigner;

    //设计师标签
    @JSONField(name = "designer_label_list")
    private List<String> designerLabelList;

    //设计师关注数量
    @JSONField(name = "following_count")
    private int followingCount;

    //头像
    @JSONField(name = "portrait")
    private String portrait;

    //身份字段
    @JSONField(name = "identity")
    private int identity;

    //设计师样板间案例列表
    @JSONField(name = "design_case_simple_list")
    private ArrayList<CaseSample> sampleCase;

    //支持远程设计
    @JSONField(name = "accept_remote_design")
    private int acceptRemoteDesign;

    //微信
    private String wechat;

    //邮箱
    private String email;

    //是否支持整装
    @JSONField(name = "is_charge_construct")
    private int isChargeConstruct;

    //从业经验
    @JSONField(name = "work_years")
    private int workYears;

    //公司名称
    @JSONField(name = "company_name")
    private String companyName;

    //擅长风格
    @JSONField(name = "good_at_style_list")
    private List<String> goodAtStyleList;

    //个人荣誉
    @JSONField(name = "award_list")
    private List<String> awardList;

    //个人荣誉ids
    @JSONField(name = "award")
    private String award;

    //设计标签ids
    @JSONField(name = "designer_label")
    private String designerLabel;

    //拒绝原因
    @JSONField(name = "refuse_reason")
    private String refuseReason;

    //是否完成信息
    @JSONField(name = "data_complete")
    private boolean dataComplete;

    //入驻时间
    @JSONField(name = "card_activation_time")
    private String cardActivationTime;

    /**
     * Filled from organization_id; it is written to the parcel second to last but does not appear
     * in toString.
     */
    @JSONField(name = "organization_id")
    private String organizationId;

    /**
     * Filled from influence_percent and kept as text, so no number parsing or range check happens
     * here; toString prints it without the quotes it puts around the other String fields.
     */
    @JSONField(name = "influence_percent")
    private String percent;

    /**
     * Returned as the server's text; no date parsing happens in this class.
     */
    public String getCardActivationTime() {
        return cardActivationTime;
    }

    public void setCardActivationTime(String cardActivationTime) {
        this.cardActivationTime = cardActivationTime;
    }

    /**
     * Kept as an int, so values other than 0 or 1 pass through unchanged.
     */
    public int getIsGoldenDesigner() {
        return isGoldenDesigner;
    }

    public void setIsGoldenDesigner(int isGoldenDesigner) {
        this.isGoldenDesigner = isGoldenDesigner;
    }

    /**
     * Returns the stored list itself, so a caller's edits show up in this Designer. It is null
     * when the JSON had no designer_label_list and no setter was called.
     */
    public List<String> getDesignerLabelList() {
        return designerLabelList;
    }

    public void setDesignerLabelList(List<String> designerLabelList) {
        this.designerLabelList = designerLabelList;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public boolean isDataComplete() {
        return dataComplete;
    }

    public void setDataComplete(boolean dataComplete) {
        this.dataComplete = dataComplete;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    /**
     * Only changes the follow flag; followCount and followType are not adjusted here, so a caller
     * that toggles following must update those itself.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getDesignConcept() {
        return designConcept;
    }

    public void setDesignConcept(String designConcept) {
        this.designConcept = designConcept;
    }

    /**
     * Fees and fee ranges stay as the server's strings; nothing in this class turns them into
     * numbers.
     */
    public String getDesignFee() {
        return designFee;
    }

    public void setDesignFee(String designFee) {
        this.designFee = designFee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaxDesignFee() {
        return maxDesignFee;
    }

    public void setMaxDesignFee(String maxDesignFee) {
        this.maxDesignFee = maxDesignFee;
    }

    public String getMaxRemoteDesignFee() {
        return maxRemoteDesignFee;
    }

    public void setMaxRemoteDesignFee(String maxRemoteDesignFee) {
        this.maxRemoteDesignFee = maxRemoteDesignFee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemoteDesignFee() {
        return remoteDesignFee;
    }

    public void setRemoteDesignFee(String remoteDesignFee) {
        this.remoteDesignFee = remoteDesignFee;
    }

    public int getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(int reservationCount) {
        this.reservationCount = reservationCount;
    }

    public String getServeCity() {
        return serveCity;
    }

    public void setServeCity(String serveCity) {
        this.serveCity = serveCity;
    }

    public int getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(int shareAmount) {
        this.shareAmount = shareAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDesignFeeRange() {
        return designFeeRange;
    }

    public void setDesignFeeRange(String designFeeRange) {
        this.designFeeRange = designFeeRange;
    }

    public String getRemoteDesignFeeRange() {
        return remoteDesignFeeRange;
    }

    public void setRemoteDesignFeeRange(String remoteDesignFeeRange) {
        this.remoteDesignFeeRange = remoteDesignFeeRange;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the raw good_at_styles string. The list form lives separately in goodAtStyleList,
     * and neither value is derived from the other here.
     */
    public String getStyles() {
        return styles;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getProductionCount() {
        return productionCount;
    }

    public void setProductionCount(int productionCount) {
        this.productionCount = productionCount;
    }

    public boolean isHasNewBid() {
        return hasNewBid;
    }

    public void setHasNewBid(boolean hasNewBid) {
        this.hasNewBid = hasNewBid;
    }

    /**
     * Leaves every field at its Java default of null, 0 or false until deserialization or the
     * setters fill it.
     */
    public Designer() {
    }

    public int getInspirationCount() {
        return inspirationCount;
    }

    public void setInspirationCount(int inspirationCount) {
        this.inspirationCount = inspirationCount;
    }

    public int getStrategyCount() {
        return strategyCount;
    }

    public void setStrategyCount(int strategyCount) {
        this.strategyCount = strategyCount;
    }

    /**
     * The count comes from the bid_amount key, not from a key matching the field name.
     */
    public int getDesignerOrderCount() {
        return designerOrderCount;
    }

    public void setDesignerOrderCount(int designerOrderCount) {
        this.designerOrderCount = designerOrderCount;
    }

    /**
     * Reflects has_not_check_bid, which is separate from hasNewBid (has_new_bid); nothing here
     * keeps the two in step.
     */
    public boolean isShowOrderRedIcon() {
        return showOrderRedIcon;
    }

    public void setShowOrderRedIcon(boolean showOrderRedIcon) {
        this.showOrderRedIcon = showOrderRedIcon;
    }

    /**
     * Raw code for the designer's kind; isRegisterDesigner below is the only reading of it in this
     * class.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Decides from type alone and is true only when type is 0. Because an int field starts at 0, a
     * Designer whose JSON lacked "type", or one made with new Designer(), also counts as
     * registered; type 2, for example, gives false.
     */
    public boolean isRegisterDesigner() {
        return type == 0;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Raw code from freeze_status; this class does not interpret its values.
     */
    public int getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(int freezeStatus) {
        this.freezeStatus = freezeStatus;
    }

    public int getOpenAlipay() {
        return openAlipay;
    }

    public void setOpenAlipay(int openAlipay) {
        this.openAlipay = openAlipay;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public int getShowHomeCount() {
        return showHomeCount;
    }

    public void setShowHomeCount(int showHomeCount) {
        this.showHomeCount = showHomeCount;
    }

    public int getShowHomeVoteTotalCount() {
        return showHomeVoteTotalCount;
    }

    public void setShowHomeVoteTotalCount(int showHomeVoteTotalCount) {
        this.showHomeVoteTotalCount = showHomeVoteTotalCount;
    }

    public int getShowHomeCollectTotalCount() {
        return showHomeCollectTotalCount;
    }

    public void setShowHomeCollectTotalCount(int showHomeCollectTotalCount) {
        this.showHomeCollectTotalCount = showHomeCollectTotalCount;
    }

    public int getLiveDiaryAmount() {
        return liveDiaryAmount;
    }

    public void setLiveDiaryAmount(int liveDiaryAmount) {
        this.liveDiaryAmount = liveDiaryAmount;
    }

    /**
     * Returns the case list itself. After a parcel restore it is never null, though it may be
     * empty; after JSON parsing it is null when design_case_simple_list was missing.
     */
    public ArrayList<CaseSample> getSampleCase() {
        return sampleCase;
    }

    public void setSampleCase(ArrayList<CaseSample> sampleCase) {
        this.sampleCase = sampleCase;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * identity is a separate int from type, and isRegisterDesigner does not look at it.
     */
    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getAcceptRemoteDesign() {
        return acceptRemoteDesign;
    }

    public void setAcceptRemoteDesign(int acceptRemoteDesign) {
        this.acceptRemoteDesign = acceptRemoteDesign;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getIsChargeConstruct() {
        return isChargeConstruct;
    }

    public void setIsChargeConstruct(int isChargeConstruct) {
        this.isChargeConstruct = isChargeConstruct;
    }

    /**
     * awardList and the award string are stored independently; setting one does not update the
     * other.
     */
    public List<String> getAwardList() {
        return awardList;
    }

    public void setAwardList(List<String> awardList) {
        this.awardList = awardList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getWorkYears() {
        return workYears;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }

    public List<String> getGoodAtStyleList() {
        return goodAtStyleList;
    }

    public void setGoodAtStyleList(List<String> goodAtStyleList) {
        this.goodAtStyleList = goodAtStyleList;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getDesignerLabel() {
        return designerLabel;
    }

    public void setDesignerLabel(String designerLabel) {
        this.designerLabel = designerLabel;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        // Builds a one-line text from 41 of the fields and quotes most Strings. The lists,
        // sampleCase, wechat, email, portrait, companyName, organizationId, cardActivationTime and
        // several other fields are left out, so the text is not a full dump.
        return "Designer{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", photo='" + photo + '\'' +
                ", accountName='" + accountName + '\'' +
                ", phone='" + phone + '\'' +
                ", city='" + city + '\'' +
                ", designConcept='" + designConcept + '\'' +
                ", description='" + description + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", reservationCount=" + reservationCount +
                ", caseCount=" + caseCount +
                ", inspirationCount=" + inspirationCount +
                ", shareAmount=" + shareAmount +
                ", strategyCount=" + strategyCount +
                ", serveCity='" + serveCity + '\'' +
                ", designFee='" + designFee + '\'' +
                ", maxDesignFee='" + maxDesignFee + '\'' +
                ", designFeeRange='" + designFeeRange + '\'' +
                ", remoteDesignFee='" + remoteDesignFee + '\'' +
                ", maxRemoteDesignFee='" + maxRemoteDesignFee + '\'' +
                ", remoteDesignFeeRange='" + remoteDesignFeeRange + '\'' +
                ", status='" + status + '\'' +
                ", styles='" + styles + '\'' +
                ", followCount=" + followCount +
                ", productionCount=" + productionCount +
                ", designerOrderCount=" + designerOrderCount +
                ", showOrderRedIcon=" + showOrderRedIcon +
                ", type=" + type +
                ", score=" + score +
                ", freezeStatus=" + freezeStatus +
                ", isFollowed=" + isFollowed +
                ", hasNewBid=" + hasNewBid +
                ", hasChecked=" + hasChecked +
                ", openAlipay=" + openAlipay +
                ", followingCount=" + followingCount +
                ", followType=" + followType +
                ", showHomeCount=" + showHomeCount +
                ", showHomeVoteTotalCount=" + showHomeVoteTotalCount +
                ", showHomeCollectTotalCount=" + showHomeCollectTotalCount +
                ", percent=" + percent +
                '}';
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, only values in sequence, so this order must match the
        // constructor's reads one for one. Adding, removing or reordering a single write without
        // the matching read shifts every later value; for example, an extra writeInt here before
        // id would leave each later read landing on the wrong data.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.photo);
        dest.writeString(this.accountName);
        dest.writeString(this.phone);
        dest.writeString(this.city);
        dest.writeString(this.designConcept);
        dest.writeString(this.description);
        dest.writeString(this.companyAddress);
        dest.writeInt(this.reservationCount);
        dest.writeInt(this.caseCount);
        dest.writeInt(this.inspirationCount);
        dest.writeInt(this.shareAmount);
        dest.writeInt(this.strategyCount);
        dest.writeString(this.serveCity);
        dest.writeString(this.designFee);
        dest.writeString(this.maxDesignFee);
        dest.writeString(this.designFeeRange);
        dest.writeString(this.remoteDesignFee);
        dest.writeString(this.maxRemoteDesignFee);
        dest.writeString(this.remoteDesignFeeRange);
        dest.writeString(this.status);
        dest.writeString(this.styles);
        dest.writeInt(this.followCount);
        dest.writeInt(this.productionCount);
        dest.writeInt(this.designerOrderCount);
        // Booleans go out as a single byte, 1 for true and 0 for false; the constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.showOrderRedIcon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeInt(this.score);
        dest.writeInt(this.freezeStatus);
        dest.writeInt(this.liveDiaryAmount);
        dest.writeInt(this.isGoldenDesigner);
        dest.writeStringList(this.designerLabelList);
        dest.writeString(this.portrait);
        dest.writeInt(this.identity);
        dest.writeInt(this.acceptRemoteDesign);
        dest.writeString(this.wechat);
        dest.writeString(this.email);
        dest.writeInt(this.isChargeConstruct);
        dest.writeStringList(this.awardList);
        dest.writeString(this.companyName);
        dest.writeInt(this.workYears);
        dest.writeStringList(this.goodAtStyleList);
        dest.writeString(this.award);
        dest.writeString(this.designerLabel);
        dest.writeString(this.refuseReason);
        dest.writeByte(this.dataComplete ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardActivationTime);
        // The case list is written with the generic writeList, which tags each element by its
        // kind, so every CaseSample must be a type Parcel can write. The constructor reads the
        // list back with CaseSample's class loader so the elements can be rebuilt.
        dest.writeList(this.sampleCase);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasNewBid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.openAlipay);
        dest.writeInt(this.followingCount);
        dest.writeInt(this.followType);
        dest.writeInt(this.showHomeCount);
        dest.writeInt(this.showHomeVoteTotalCount);
        dest.writeInt(this.showHomeCollectTotalCount);
        dest.writeString(this.organizationId);
        // This is the last write; its read is the last line of the constructor, and any new field
        // must be appended at the same position in both.
        dest.writeString(this.percent);
    }

    /**
     * Rebuilds a Designer from a Parcel filled by writeToParcel, reading each value in exactly the
     * order it was written. Callers reach it through CREATOR.
     */
    protected Designer(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.photo = in.readString();
        this.accountName = in.readString();
        this.phone = in.readString();
        this.city = in.readString();
        this.designConcept = in.readString();
        this.description = in.readString();
        this.companyAddress = in.readString();
        this.reservationCount = in.readInt();
        this.caseCount = in.readInt();
        this.inspirationCount = in.readInt();
        this.shareAmount = in.readInt();
        this.strategyCount = in.readInt();
        this.serveCity = in.readString();
        this.designFee = in.readString();
        this.maxDesignFee = in.readString();
        this.designFeeRange = in.readString();
        this.remoteDesignFee = in.readString();
        this.maxRemoteDesignFee = in.readString();
        this.remoteDesignFeeRange = in.readString();
        this.status = in.readString();
        this.styles = in.readString();
        this.followCount = in.readInt();
        this.productionCount = in.readInt();
        this.designerOrderCount = in.readInt();
        this.showOrderRedIcon = in.readByte() != 0;
        this.type = in.readInt();
        this.score = in.readInt();
        this.freezeStatus = in.readInt();
        this.liveDiaryAmount = in.readInt();
        this.isGoldenDesigner = in.readInt();
        // createStringArrayList returns a new ArrayList, or null when a null list was written.
        this.designerLabelList = in.createStringArrayList();
        this.portrait = in.readString();
        this.identity = in.readInt();
        this.acceptRemoteDesign = in.readInt();
        this.wechat = in.readString();
        this.email = in.readString();
        this.isChargeConstruct = in.readInt();
        this.awardList = in.createStringArrayList();
        this.companyName = in.readString();
        this.workYears = in.readInt();
        this.goodAtStyleList = in.createStringArrayList();
        this.award = in.readString();
        this.designerLabel = in.readString();
        this.refuseReason = in.readString();
        this.dataComplete = in.readByte() != 0;
        this.cardActivationTime = in.readString();
        // readList fills an existing list rather than returning one, so the list is created first.
        // As a result, sampleCase is an empty, non-null list after restore even if the sender's
        // list was null.
        this.sampleCase = new ArrayList<>();
        in.readList(this.sampleCase, CaseSample.class.getClassLoader());
        this.isFollowed = in.readByte() != 0;
        this.hasNewBid = in.readByte() != 0;
        this.hasChecked = in.readByte() != 0;
        this.openAlipay = in.readInt();
        this.followingCount = in.readInt();
        this.followType = in.readInt();
        this.showHomeCount = in.readInt();
        this.showHomeVoteTotalCount = in.readInt();
        this.showHomeCollectTotalCount = in.readInt();
        this.organizationId = in.readString();
        this.percent = in.readString();
    }

    /**
     * The Android runtime looks up this static field by the name CREATOR to rebuild Designer
     * objects from a Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<Designer> CREATOR = new Creator<Designer>() {
        @Override
        public Designer createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the values in write order.
            return new Designer(source);
        }

        @Override
        public Designer[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new Designer[size];
        }
    };

}
