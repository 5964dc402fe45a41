/*
 * Contract between the designer info presenter and the layer that saves changes. upLoadImg sends a
 * local image file, and updateDesigner sends a serialized change together with its DesignerType
 * and a string meant for display. Results return through OnDesignerUpdateListener, which has a
 * success and failure pair for each DesignerType plus one pair for the image upload.
 * DesignerInfoPresenter writes each success value straight into its view, so that value is
 * expected to be ready for display.
 */
package com.evvalio.jiagallery.mine.designer;

/**
 * 设计师信息选项接口
 */
public interface IDesignerInfoInteractor {

    void upLoadImg(String filePath);

    /**
     * In DesignerInfoPresenter, changeValue is the view's getParamJson output for a one-entry map,
     * and showValue is the text the success callback should hand back.
     */
    void updateDesigner(final String changeValue, final DesignerType type, String showValue);

    interface OnDesignerUpdateListener {

        void onAvatarUpdated(String imgUrl);

        /**
         * 头像上传失败返回
         */
        void onAvatarFailure();

        /**
         * DesignerInfoPresenter treats imgUrl as the uploaded image address and sends it on as the
         * AVATAR update.
         */
        void onImgUploadSuccess(String imgUrl);

        void onImgUploadFailure();

        /**
         * 昵称更改成功
         *
         * @param value 修改后的昵称
         */
        void onNicknameUpdated(String value);

        /**
         * 昵称更改时失败返回
         */
        void onNicknameFailure();

        /**
         * 所在城市修改成功
         *
         * @param value 修改后的城市
         */
        void onCityUpdated(String value);

        /**
         * 所在城市修改失败
         */
        void onCityFailure();

        void onServeCityUpdated(String value);

        void onServeCityFailure();

        void onFeeUpdated(String value);

        void onFeeFailure();

        void onRemoteFeeUpdated(String value);

        void onRemoteFeeFailure();

        void onDescriptionUpdated(String value);

        void onDescriptionFailure();

        void onIdeaUpdated(String value);

        void onIdeaFailure();

        void onAddressUpdated(String value);

        void onAddressFailure();

        void onStylesUpdated(String value);

        void onStylesFailure();

        void onMobileUpdated(String value);

        void onMobileFailure();
    }
}
