package com.evvalio.jiagallery.login;

public interface IBindPhoneInteractor {

    /**
     * Callbacks fall into three groups: sending the SMS, binding, and validating the mobile.
     */
    interface OnBindListener {
        //send sms
        void onVerifySuccess();

        void onVerifyFailure();

        /**
         * Called when the server rejects the verification code during binding, not when sending
         * the SMS fails.
         */
        void onVerifyError();
        //bind

        void onBindSuccess(String id, String mobile);

        void onBindFailure();
        //validate mobile

        void onMobileBinded(String mobile);

        void onMobileUnBind(String mobile);

        /**
         * Declared for validation failures; BindPhoneInteractorImpl never calls it.
         */
        void onMobileFailure();
    }

    /**
     * validate mobile is bind or not.
     *
     * @param mobile
     * @param type
     */
    void validateMobile(String mobile, TDType type);

    /**
     * send verify number.
     *
     * @param mobile
     */
    void sendVerifyNumber(String mobile);

    /**
     * bind mobile to user.
     *
     * @param mobile
     */
    void bindMobile(String id, String mobile, String verifyNumber);
}
