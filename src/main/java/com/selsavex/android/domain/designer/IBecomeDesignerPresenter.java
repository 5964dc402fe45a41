/*
 * Declares the become-designer presenter and its view. The view holds the form: getters and
 * setters cover avatar, nickname, city, serve city, fees, remote fees, idea, mobile, address and
 * introduction. Its select* and goToEditPage methods open pickers and editors.
 * BecomeDesignerPresenter forwards most presenter methods straight to the matching view method.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

import java.util.List;

public interface IBecomeDesignerPresenter extends IPresenter {

    void setAvatar();

    void setEditAction(int type);

    void setCity();

    void setServeCity();

    void setFee();

    void setRemoteFee();

    void setStyles();

    void consultProtocol();

    void createDesigner();

    void checkState();

    void setInfo(int type, int index,String nickname);

    void bindMobile();

    interface IBecomeDesignerView extends IUiView {

        void setEditInfo(int pageIndex);

        String getJsonParams();

        /**
         * BecomeDesignerPresenter reads this both to choose its validation chain and to decide
         * whether an empty remote fee range blocks submit.
         */
        boolean showRemoteFee();

        String getAvatarPath();

        String getAvatarUrl();

        String getUserId_2();

        String getNickName();

        String getCity();

        String getServeCity();

        String getFee();

        String getMaxFee();

        String getRemoteFee();

        String getMaxRemoteFee();

        List<String> getFavorite();

        /**
         * The presenter validates these range strings, not getFee or getMaxFee, when it computes
         * the submit state.
         */
        String getFeeRange();

        String getRemoteFeeRange();

        String getMobile();

        String getIdea();

        boolean isAgreeProtocol();

        String getAddress();

        String getIntroduction();

        void setAvatarUrl(String avatarUrl);

        void setAvatarPath(String avatarPath);

        void setMobile(String mobile);

        void setNickName(String nickName);

        void setAddress(String address);

        void setCity(String city);

        void setServeCity(String city);

        /**
         * Receives the combined result of every field check each time checkState runs.
         */
        void setSubmitState(boolean state);

        void setIdea(String idea);

        void setFee(String fee);

        void setMaxFee(String fee);

        void setRemoteFee(String fee);

        void setMaxRemoteFee(String fee);

        void setRemoteFeeRange(String feeRange);

        void setFeeRange(String feeRange);

        void setIntroduction(String introduction);

        void setFavorite();

        void goToEditPage(int type,int index,String nickname);

        void selectAvatar();

        void bindMobile();

        void selectStyles();

        void selectCity();

        void selectServeCity();

        void selectDesignFee();

        void selectRemoteFee();

        void consultProtocol();

        void createDesignerSuccess();
    }
}
