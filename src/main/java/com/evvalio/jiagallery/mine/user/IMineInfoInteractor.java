package com.evvalio.jiagallery.mine.user;

/**
 * Requests of the user info screen: avatar upload, one-field updates, behaviour and coin records.
 */
public interface IMineInfoInteractor {

    /**
     * Results of the requests, one pair of callbacks per field.
     */
    interface OnUserUpdateListener {
        void onImgUploadSuccess(String fileUrl);

        void onImgUploadFailure();

        void onAvatarUpdated(String url);

        void onAvatarFailure();

        void onNicknameUpdated(String nickname);

        void onNicknameFailure();

        void onEmailUpdated(String email);

        void onEmailFailure();

        void onCityUpdated(String city);

        void onCityFailure();

        void onSexUpdated(String sex);

        void onSexFailure();

        void onMobileUpdate(String mobile);

        void onMobileFailure();

        void onApiFailed();

        void onApiSuccess(Object bean);
    }

    void upLoadImg(String filePath);

    void setUserInfo(String userId, UserInfoType type, String info);

    void doBehavior(String userId, String behavior);

    void getCoins(String userId, String behavior, String times);
}
