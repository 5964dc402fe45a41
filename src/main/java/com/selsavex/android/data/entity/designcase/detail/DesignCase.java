/*
 * Holds one design case as parsed from JSON by fastjson and carries it between Android components
 * as a Parcelable. Each field is bound to a JSON key by its @JSONField name, or by its own name
 * where it has none. writeToParcel and the Parcel constructor must stay in step: both walk the
 * same fixed sequence of fields, with nested pictures, pages, designers, comments, labels and
 * further DesignCase objects going through their own CREATORs. A DesignCase can contain
 * recommended DesignCases, so parcelling recurses through the same code for each one.
 */
package com.selsavex.android.data.entity.designcase.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder with no logic beyond accessors and parcelling. Both fastjson and the Parcel
 * constructor fill it field by field, so every field is nullable or zero until populated.
 */
public class DesignCase implements Parcelable {
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "cover_image_url")
    private String coverImageUrl;
    @JSONField(name = "city")
    private String city;
    @JSONField(name = "picture_count")
    private int pictureCount;
    @JSONField(name = "collect_count")
    private int collectCount;
    @JSONField(name = "designer_id")
    private String designerId;
    @JSONField(name = "description")
    private String description;
    @JSONField(name = "is_collected")
    private boolean isCollected;
    @JSONField(name = "is_vote")
    private boolean isVote;
    @JSONField(name = "page_view")
    private int pageView;
    @JSONField(name = "cover_image")
    private Picture coverImage;
    @JSONField(name = "house_image_info_list")
    private ArrayList<DesignCasePage> housePics;
    @JSONField(name = "effect_image_info_list")
    private ArrayList<DesignCasePage> effectPics = new ArrayList<>();
    @JSONField(name = "designer")
    private Designer designer;
    /**
     * Same type as the enclosing class. Parcelling writes and reads these through
     * DesignCase.CREATOR, so each recommended case is itself fully serialised, including its own
     * recommendations.
     */
    @JSONField(name = "recommend_design_cases")
    private ArrayList<DesignCase> recommendDesignCases;
    @JSONField(name = "main_material_package_description")
    private String materialTitle;
    @JSONField(name = "main_material_package_url")
    private String materialUrl;
    @JSONField(name = "is_handpicked")
    private boolean isHandPicked;
    @JSONField(name = "decoration_time_list")
    private ArrayList<ReservationInfoResult.TimeLabel> timeLabels;
    @JSONField(name = "budget_list")
    private String[] budgets;
    @JSONField(name = "has_product")
    private boolean hasProduct;
    @JSONField(name = "picture_type")
    private int pictureType;
    @JSONField(name = "decorate_budget")
    private String decorateBudget;
    private int status;
    @JSONField(name = "out_of_stock")
    private int outOfStock;
    @JSONField(name = "house_type")
    private String houseType;
    @JSONField(name = "decorate_style_list")
    private ArrayList<String> decorateStyle;
    @JSONField(name = "build_area")
    private String buildArea;
    /**
     * Bound to the JSON key house_owner_expect even though the field and accessors are spelled
     * houseOwnerExcept. Renaming the field does not change the key while the annotation stays.
     */
    @JSONField(name = "house_owner_expect")
    private String houseOwnerExcept;
    @JSONField(name = "comment_total_records")
    private int commentTotalRecords;
    @JSONField(name = "comment_list")
    private ArrayList<CommentResponse.CommentItem> comments;
    @JSONField(name = "pre_id")
    private String preId;
    @JSONField(name = "next_id")
    private String nextId;
    @JSONField(name = "relative_design_case_list")
    private ArrayList<CaseSample> relativeCase;
    @JSONField(name = "label_info_list_obj")
    private List<InspirationDetail.LabelInfoObjListEntity> labelList;
    @JSONField(name = "next_title")
    private String nextTitle;
    @JSONField(name = "editor_recommend")
    private int editorRecommend;
    @JSONField(name = "vote_count")
    private int voteCount;

    /**
     * Used by fastjson, which creates the object and then sets fields. Everything starts at Java
     * defaults except effectPics, which starts as an empty list.
     */
    public DesignCase() {
    }

    /**
     * Rebuilds an instance from a Parcel by reading values in exactly the order writeToParcel
     * wrote them. The sequence starts with hasProduct as a byte, then id and title as strings.
     * Reading one slot out of order shifts every later read, so values land in the wrong fields or
     * the read fails.
     */
    protected DesignCase(Parcel in) {
        // Booleans travel as one byte: writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        hasProduct = in.readByte() != 0;
        id = in.readString();
        title = in.readString();
        coverImageUrl = in.readString();
        city = in.readString();
        pictureCount = in.readInt();
        collectCount = in.readInt();
        designerId = in.readString();
        description = in.readString();
        isCollected = in.readByte() != 0;
        pageView = in.readInt();
        // The Picture class loader lets Parcel find the nested type's CREATOR. A null coverImage
        // written by writeParcelable reads back as null.
        coverImage = in.readParcelable(Picture.class.getClassLoader());
        // createTypedArrayList returns null when the sender's list was null, because
        // writeTypedList then writes a -1 length marker. An empty list round-trips as an empty
        // list.
        housePics = in.createTypedArrayList(DesignCasePage.CREATOR);
        effectPics = in.createTypedArrayList(DesignCasePage.CREATOR);
        designer = in.readParcelable(Designer.class.getClassLoader());
        // Recursive read: each element is rebuilt by this same constructor through CREATOR.
        recommendDesignCases = in.createTypedArrayList(DesignCase.CREATOR);
        materialTitle = in.readString();
        materialUrl = in.readString();
        isHandPicked = in.readByte() != 0;
        timeLabels = in.createTypedArrayList(ReservationInfoResult.TimeLabel.CREATOR);
        // String arrays and string lists use their own Parcel primitives. A null array written by
        // writeStringArray comes back as null.
        budgets = in.createStringArray();
        status = in.readInt();
        outOfStock = in.readInt();
        houseType = in.readString();
        decorateStyle = in.createStringArrayList();
        buildArea = in.readString();
        decorateBudget = in.readString();
        houseOwnerExcept = in.readString();
        commentTotalRecords = in.readInt();
        comments = in.createTypedArrayList(CommentResponse.CommentItem.CREATOR);
        pictureType = in.readInt();
        preId = in.readString();
        nextId = in.readString();
        // Reads into a List-typed field, but the value created here is always an ArrayList.
        labelList = in.createTypedArrayList(InspirationDetail.LabelInfoObjListEntity.CREATOR);
        nextTitle = in.readString();
        isVote = in.readByte() != 0;
        voteCount = in.readInt();
        // The last slot read must match the last slot written (editorRecommend). Fields appended
        // later go after it on both sides.
        editorRecommend = in.readInt();
    }

    /**
     * The JSON key is is_vote. The accessor pair is isVote/setVote, so code uses isVote() to read
     * it.
     */
    public boolean isVote() {
        return isVote;
    }

    public void setVote(boolean vote) {
        isVote = vote;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(int editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    public ArrayList<DesignCasePage> getEffectPics() {
        return effectPics;
    }

    public void setEffectPics(ArrayList<DesignCasePage> effectPics) {
        this.effectPics = effectPics;
    }

    /**
     * Writes fields in the fixed sequence the Parcel constructor reads. Any field added here needs
     * a matching read at the same position there. hasProduct is written first even though it is
     * declared late in the class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasProduct ? 1 : 0));
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(coverImageUrl);
        dest.writeString(city);
        dest.writeInt(pictureCount);
        dest.writeInt(collectCount);
        dest.writeString(designerId);
        dest.writeString(description);
        dest.writeByte((byte) (isCollected ? 1 : 0));
        dest.writeInt(pageView);
        // flags are passed on so the nested Picture and Designer can act on
        // PARCELABLE_WRITE_RETURN_VALUE if they use it.
        dest.writeParcelable(coverImage, flags);
        // writeTypedList writes a length, then each element through its own writeToParcel. A null
        // list writes only the -1 marker.
        dest.writeTypedList(housePics);
        dest.writeTypedList(effectPics);
        dest.writeParcelable(designer, flags);
        dest.writeTypedList(recommendDesignCases);
        dest.writeString(materialTitle);
        dest.writeString(materialUrl);
        dest.writeByte((byte) (isHandPicked ? 1 : 0));
        dest.writeTypedList(timeLabels);
        // A string array and a string list each have a dedicated write call that matches
        // createStringArray and createStringArrayList on the read side.
        dest.writeStringArray(budgets);
        dest.writeInt(status);
        dest.writeInt(outOfStock);
        dest.writeString(houseType);
        dest.writeStringList(decorateStyle);
        dest.writeString(buildArea);
        dest.writeString(decorateBudget);
        dest.writeString(houseOwnerExcept);
        dest.writeInt(commentTotalRecords);
        dest.writeTypedList(comments);
        dest.writeInt(pictureType);
        dest.writeString(preId);
        dest.writeString(nextId);
        // labelList is declared as List but written as a typed list, so its elements must be
        // LabelInfoObjListEntity parcelables.
        dest.writeTypedList(labelList);
        dest.writeString(nextTitle);
        dest.writeByte((byte) (isVote ? 1 : 0));
        dest.writeInt(voteCount);
        dest.writeInt(editorRecommend);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. Other classes reach this through DesignCase.CREATOR, for example
     * DesignCasePicDetail's nested read and the recommendDesignCases list.
     */
    public static final Creator<DesignCase> CREATOR = new Creator<DesignCase>() {
        @Override
        public DesignCase createFromParcel(Parcel in) {
            return new DesignCase(in);
        }

        @Override
        public DesignCase[] newArray(int size) {
            return new DesignCase[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getDesignerId() {
        return designerId;
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public Picture getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(Picture coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * May return null; see the housePics field.
     */
    public ArrayList<DesignCasePage> getHousePics() {
        return housePics;
    }

    public void setHousePics(ArrayList<DesignCasePage> housePics) {
        this.housePics = housePics;
    }

    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public ArrayList<DesignCase> getRecommendDesignCases() {
        return recommendDesignCases;
    }

    public void setRecommendDesignCases(ArrayList<DesignCase> recommendDesignCases) {
        this.recommendDesignCases = recommendDesignCases;
    }

    public String getMaterialTitle() {
        return materialTitle;
    }

    public void setMaterialTitle(String materialTitle) {
        this.materialTitle = materialTitle;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public boolean isHandPicked() {
        return isHandPicked;
    }

    public void setHandPicked(boolean handPicked) {
        isHandPicked = handPicked;
    }

    public ArrayList<ReservationInfoResult.TimeLabel> getTimeLabels() {
        return timeLabels;
    }

    public void setTimeLabels(ArrayList<ReservationInfoResult.TimeLabel> timeLabels) {
        this.timeLabels = timeLabels;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its elements show up in this
     * object.
     */
    public String[] getBudgets() {
        return budgets;
    }

    public void setBudgets(String[] budgets) {
        this.budgets = budgets;
    }

    public boolean isHasProduct() {
        return hasProduct;
    }

    public void setHasProduct(boolean hasProduct) {
        this.hasProduct = hasProduct;
    }

    public String getDecorateBudget() {
        return decorateBudget;
    }

    public void setDecorateBudget(String decorateBudget) {
        this.decorateBudget = decorateBudget;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(int outOfStock) {
        this.outOfStock = outOfStock;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public ArrayList<String> getDecorateStyle() {
        return decorateStyle;
    }

    public void setDecorateStyle(ArrayList<String> decorateStyle) {
        this.decorateStyle = decorateStyle;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getHouseOwnerExcept() {
        return houseOwnerExcept;
    }

    public void setHouseOwnerExcept(String houseOwnerExcept) {
        this.houseOwnerExcept = houseOwnerExcept;
    }

    /**
     * The server supplies this total separately. It is not derived from the size of comments,
     * which can hold fewer items.
     */
    public int getCommentTotalRecords() {
        return commentTotalRecords;
    }

    public void setCommentTotalRecords(int commentTotalRecords) {
        this.commentTotalRecords = commentTotalRecords;
    }

    /**
     * May be null after parsing or unparcelling when no comment_list was present.
     */
    public ArrayList<CommentResponse.CommentItem> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentResponse.CommentItem> comments) {
        this.comments = comments;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public String getNextId() {
        return nextId;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    /**
     * Filled only from JSON.
     */
    public ArrayList<CaseSample> getRelativeCase() {
        return relativeCase;
    }

    public void setRelativeCase(ArrayList<CaseSample> relativeCase) {
        this.relativeCase = relativeCase;
    }

    public List<InspirationDetail.LabelInfoObjListEntity> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<InspirationDetail.LabelInfoObjListEntity> labelList) {
        this.labelList = labelList;
    }

    public String getNextTitle() {
        return nextTitle;
    }

    public void setNextTitle(String nextTitle) {
        this.nextTitle = nextTitle;
    }
}
