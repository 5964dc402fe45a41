package com.selsavex.android.data.entity.home;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Designer card parsed by fastjson. The JSONField names map snake_case keys onto the camelCase
 * fields; city and designFee have no annotation and use their own names as keys.
 */
public class GoldDesignEntity {

    @JSONField(name = "show_home_count")
    private int showHomeCount;
    @JSONField(name = "live_diary_count")
    private int liveDiaryCount;
    /**
     * Two accessor pairs (isFollowed/setFollowed and isIsFollowed/setIsFollowed) both read and
     * write this one field, so the two names always agree.
     */
    @JSONField(name = "is_followed")
    private boolean isFollowed;
    @JSONField(name = "designer_id")
    private int designerId;
    @JSONField(name = "designer_name")
    private String designerName;
    private String city;
    private String designFee;
    @JSONField(name = "designer_photo_url")
    private String designerPhotoUrl;
    @JSONField(name = "reservation_quantity")
    private int reservationQuantity;
    /**
     * Kept as an int, not a boolean, so it holds whatever number the server sends.
     */
    @JSONField(name = "is_golden_designer")
    private int isGoldenDesigner;
    @JSONField(name = "follow_count")
    private int followCount;
    @JSONField(name = "design_case_count")
    private int designCaseCount;
    @JSONField(name = "article_count")
    private int articleCount;
    /**
     * Exposed as isNew/setNew. Changing these accessor names can change which property name the
     * JSON library binds.
     */
    @JSONField(name = "is_new")
    private boolean isNew;
    @JSONField(name = "image_list")
    private List<String> imageList;

    @JSONField(name = "designer_label_list")
    private List<String> designerLabelList;

    @JSONField(name = "designer_production_list")
    private List<DesignerProductionListBean> designerProductionList;

    /**
     * Same field as isIsFollowed.
     */
    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public int getDesignerId() {
        return designerId;
    }

    public void setDesignerId(int designerId) {
        this.designerId = designerId;
    }

    public String getDesignerName() {
        return designerName;
    }

    public void setDesignerName(String designerName) {
        this.designerName = designerName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesignFee() {
        return designFee;
    }

    public void setDesignFee(String designFee) {
        this.designFee = designFee;
    }

    public String getDesignerPhotoUrl() {
        return designerPhotoUrl;
    }

    public void setDesignerPhotoUrl(String designerPhotoUrl) {
        this.designerPhotoUrl = designerPhotoUrl;
    }

    public int getReservationQuantity() {
        return reservationQuantity;
    }

    public void setReservationQuantity(int reservationQuantity) {
        this.reservationQuantity = reservationQuantity;
    }

    public int getIsGoldenDesigner() {
        return isGoldenDesigner;
    }

    public void setIsGoldenDesigner(int isGoldenDesigner) {
        this.isGoldenDesigner = isGoldenDesigner;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getDesignCaseCount() {
        return designCaseCount;
    }

    public void setDesignCaseCount(int designCaseCount) {
        this.designCaseCount = designCaseCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getShowHomeCount() {
        return showHomeCount;
    }

    public void setShowHomeCount(int showHomeCount) {
        this.showHomeCount = showHomeCount;
    }

    public int getLiveDiaryCount() {
        return liveDiaryCount;
    }

    public void setLiveDiaryCount(int liveDiaryCount) {
        this.liveDiaryCount = liveDiaryCount;
    }

    /**
     * Alias of isFollowed(). Both getters return the same value.
     */
    public boolean isIsFollowed() {
        return isFollowed;
    }

    /**
     * Alias of setFollowed(). Either setter updates the same flag.
     */
    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public List<String> getDesignerLabelList() {
        return designerLabelList;
    }

    public void setDesignerLabelList(List<String> designerLabelList) {
        this.designerLabelList = designerLabelList;
    }

    public List<DesignerProductionListBean> getDesignerProductionList() {
        return designerProductionList;
    }

    public void setDesignerProductionList(List<DesignerProductionListBean> designerProductionList) {
        this.designerProductionList = designerProductionList;
    }

    /**
     * One design work shown under a designer. id, title, style, area and type have no JSONField
     * and bind by field name.
     */
    public static class DesignerProductionListBean {

        private int id;
        private String title;
        @JSONField(name = "cover_url")
        private String coverUrl;
        @JSONField(name = "page_view")
        private int pageView;
        @JSONField(name = "collect_count")
        private int collectCount;
        private String style;
        @JSONField(name = "house_type")
        private String houseType;
        private String area;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getPageView() {
            return pageView;
        }

        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
