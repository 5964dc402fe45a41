package com.selsavex.android.data.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.data.entity.showhome.ShowHomeCollectActEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialSampleEntity;

import java.util.List;

/**
 * Home page payload. Parcel order is fixed: showCoupon, couponUrl, userCenterUpdated, the two
 * counts, bibleList, showHomeCampaign, campaignList, showAwardLabel.
 */
public class HomeDataResult implements Parcelable {

    @JSONField(name = "event_ad_list")
    public List<BannerBean> bannerList;

    @JSONField(name = "icon_list")
    public List<BannerBean> categories;

    @JSONField(name = "show_coupon")
    public boolean showCoupon;

    @JSONField(name = "coupon_url")
    public String couponUrl;

    @JSONField(name = "user_center_updated")
    public boolean userCenterUpdated;

    @JSONField(name = "new_reservation_count")
    public int newReservationCount;

    @JSONField(name = "new_interaction_count")
    public int newInteractionCount;

    @JSONField(name = "bible_list")
    public List<BibleItem> bibleList;

    @JSONField(name = "show_home_campaign")
    public ShowHomeCollectActEntity showHomeCampaign;

    @JSONField(name = "show_home_campaign_list")
    public List<ShowHomeSpecialSampleEntity> campaignList;

    @JSONField(name = "show_award_label")
    public boolean showAwardLabel;

    public HomeDataResult() {
    }

    /**
     * Sets only the two banner lists. Every other field keeps its Java default (false, 0 or null).
     */
    public HomeDataResult(List<BannerBean> bannerList, List<BannerBean> categories) {
        this.bannerList = bannerList;
        this.categories = categories;
    }

    public static final Creator<HomeDataResult> CREATOR = new Creator<HomeDataResult>() {
        @Override
        public HomeDataResult createFromParcel(Parcel in) {
            return new HomeDataResult(in);
        }

        @Override
        public HomeDataResult[] newArray(int size) {
            return new HomeDataResult[size];
        }
    };

    /**
     * Each read must match writeToParcel position for position. Adding a field means inserting it
     * at the same index in both methods.
     */
    protected HomeDataResult(Parcel in) {
        // Booleans travel as one byte: 1 for true, 0 for false. Any nonzero byte reads as true.
        showCoupon = in.readByte() != 0;
        couponUrl = in.readString();
        userCenterUpdated = in.readByte() != 0;
        newReservationCount = in.readInt();
        newInteractionCount = in.readInt();
        bibleList = in.createTypedArrayList(BibleItem.CREATOR);
        // The class loader lets the platform find ShowHomeCollectActEntity's CREATOR. A null
        // campaign round-trips as null.
        showHomeCampaign = in.readParcelable(ShowHomeCollectActEntity.class.getClassLoader());
        campaignList = in.createTypedArrayList(ShowHomeSpecialSampleEntity.CREATOR);
        showAwardLabel = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // bannerList and categories are not among the written values, so they come back null after
        // a parcel round trip.
        dest.writeByte((byte) (showCoupon ? 1 : 0));
        dest.writeString(couponUrl);
        dest.writeByte((byte) (userCenterUpdated ? 1 : 0));
        dest.writeInt(newReservationCount);
        dest.writeInt(newInteractionCount);
        dest.writeTypedList(bibleList);
        dest.writeParcelable(showHomeCampaign, flags);
        dest.writeTypedList(campaignList);
        dest.writeByte((byte) (showAwardLabel ? 1 : 0));
    }
}
