/*
 * Holds a page of designer-analysis article entries that fastjson fills from JSON and that Android
 * components pass around as a Parcelable. The outer result first lets BaseRecordsResult write and
 * read its own parcel fields, then appends its records list. Each DesignerAnalysisItem then
 * flattens its fields one after another. Because a Parcel stores values without names, every read
 * must take values in exactly the order writeToParcel wrote them. That holds across the superclass
 * boundary and within each item.
 */
package com.selsavex.android.data.entity.new_strategy;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseRecordsResult;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.home.bean.DiaryRecommend;

import java.util.List;

public class HomeStrategyListResult extends BaseRecordsResult implements Parcelable {

    /**
     * Parcelled as a typed list. A null list is written as length -1, so it comes back from a
     * parcel as null rather than empty.
     */
    private List<DesignerAnalysisItem> records;

    public HomeStrategyListResult() {
    }

    /**
     * The superclass must read its fields first. That leaves the stream positioned where
     * writeToParcel appended the records, and swapping these two steps would misread every value.
     */
    protected HomeStrategyListResult(Parcel in) {
        super(in);
        records = in.createTypedArrayList(DesignerAnalysisItem.CREATOR);
    }

    public List<DesignerAnalysisItem> getRecords() {
        return records;
    }

    public void setRecords(List<DesignerAnalysisItem> records) {
        this.records = records;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first, mirroring the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Intent extras look this field up by name to rebuild the object, and it delegates
     * to the protected parcel constructor.
     */
    public static final Creator<HomeStrategyListResult> CREATOR = new Creator<HomeStrategyListResult>() {
        @Override
        public HomeStrategyListResult createFromParcel(Parcel in) {
            return new HomeStrategyListResult(in);
        }

        @Override
        public HomeStrategyListResult[] newArray(int size) {
            return new HomeStrategyListResult[size];
        }
    };

    /**
     * One article entry in the list. JSONField maps snake_case JSON keys onto the camelCase
     * fields, and fields without the annotation rely on fastjson's default name matching.
     */
    public static class DesignerAnalysisItem implements Parcelable {
        @JSONField(name = "article_id")
        private String articleId;
        private String id;
        private String title;
        @JSONField(name = "cover_image")
        private String coverImage;
        @JSONField(name = "article_type")
        private int articleType;
        @JSONField(name = "page_view")
        private long pageView;
        @JSONField(name = "is_show_title")
        private boolean isShowTitle;
        private DiaryRecommend.CoverImage image;
        @JSONField(name = "designer_id")
        private String designerId;
        private Designer designer;
        private int status;
        private String description;
        @JSONField(name = "collect_count")
        private long collectCount;
        /**
         * This flag is not read or written by the parcel code. The parcel constructor never sets
         * it, so an item rebuilt from a parcel holds false until setHeader is called.
         */
        private boolean isHeader;

        public DesignerAnalysisItem() {
        }

        /**
         * Reads fields in the same order as writeToParcel. A new field needs its read and its
         * write inserted at the same position in both methods.
         */
        protected DesignerAnalysisItem(Parcel in) {
            articleId = in.readString();
            id = in.readString();
            title = in.readString();
            coverImage = in.readString();
            articleType = in.readInt();
            pageView = in.readLong();
            // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
            // reads back as true.
            isShowTitle = in.readByte() != 0;
            // The expected type's class loader lets readParcelable resolve the class name that
            // writeParcelable stored. A null written there reads back as null.
            image = in.readParcelable(DiaryRecommend.CoverImage.class.getClassLoader());
            designerId = in.readString();
            designer = in.readParcelable(Designer.class.getClassLoader());
            status = in.readInt();
            description = in.readString();
            collectCount = in.readLong();
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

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

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public long getPageView() {
            return pageView;
        }

        public void setPageView(long pageView) {
            this.pageView = pageView;
        }

        public boolean isShowTitle() {
            return isShowTitle;
        }

        public void setShowTitle(boolean showTitle) {
            isShowTitle = showTitle;
        }

        public DiaryRecommend.CoverImage getImage() {
            return image;
        }

        public void setImage(DiaryRecommend.CoverImage image) {
            this.image = image;
        }

        public String getDesignerId() {
            return designerId;
        }

        public void setDesignerId(String designerId) {
            this.designerId = designerId;
        }

        public Designer getDesigner() {
            return designer;
        }

        public void setDesigner(Designer designer) {
            this.designer = designer;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(long collectCount) {
            this.collectCount = collectCount;
        }

        public boolean isHeader() {
            return isHeader;
        }

        public void setHeader(boolean header) {
            isHeader = header;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is the wire format. Strings, ints and longs go in directly, the flag goes
         * as a byte, and nested objects go through writeParcelable along with their class name.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(articleId);
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(coverImage);
            dest.writeInt(articleType);
            dest.writeLong(pageView);
            dest.writeByte((byte) (isShowTitle ? 1 : 0));
            dest.writeParcelable(image, flags);
            dest.writeString(designerId);
            dest.writeParcelable(designer, flags);
            dest.writeInt(status);
            dest.writeString(description);
            dest.writeLong(collectCount);
        }

        public static final Creator<DesignerAnalysisItem> CREATOR = new Creator<DesignerAnalysisItem>() {
            @Override
            public DesignerAnalysisItem createFromParcel(Parcel in) {
                return new DesignerAnalysisItem(in);
            }

            @Override
            public DesignerAnalysisItem[] newArray(int size) {
                return new DesignerAnalysisItem[size];
            }
        };
    }
}
