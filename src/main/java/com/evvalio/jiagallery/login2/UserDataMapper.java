/*
 * Converts a data-layer User into the app's UserInfo by copying fields one by one, turning ids and
 * scores into text by concatenating them with "". designer and userScore are always created fresh,
 * so neither is null in the result. The designer is swapped for the user's own only for identity 1
 * with a designer present.
 */
package com.evvalio.jiagallery.login2;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.User;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;

public class UserDataMapper {

    /**
     * Static-only helper that cannot be instantiated.
     */
    private UserDataMapper() {
    }

    public static UserInfo transform(User user) {
        UserInfo userInfo = new UserInfo();
        userInfo.designer = new Designer();
        userInfo.userScore = new UserScore();

        // Concatenation gives the decimal text, for example user id 1024 becomes "1024".
        userInfo.user_id = user.getUserId() + "";
        userInfo.photo_url = user.getPhotoUrl();
        userInfo.nickname = user.getNickname();
        userInfo.phone = user.getPhone();
        userInfo.mail = user.getMail();

        userInfo.city = user.getCity();
        userInfo.identity = user.getIdentity() + "";
        userInfo.follow_amount = user.getFollowAmount();
        userInfo.reservation_count = user.getReservationCount();
        userInfo.collection_count = user.getCollectionCount();
        userInfo.coin_count = user.getCoinCount();
        userInfo.sex = user.getSex();
        userInfo.session = user.getSession();

        // For any other identity, or a null designer, the empty Designer created above is kept.
        if (user.getIdentity() == 1
                && user.getDesigner() != null) {
            userInfo.designer = user.getDesigner();
            userInfo.designer.setStatus(
                    user.getDesigner().getStatus());
        }

        // The level and score fields from User fill the UserScore, with numeric values turned into
        // text the same way as the id.
        userInfo.userScore.setLevelDesignation(
                user.getLevelDesignation());
        userInfo.userScore.setLevelName(
                user.getLevelName());
        userInfo.userScore.setLevelScore(
                user.getLevelScore() + "");
        userInfo.userScore.setRoleName(
                user.getRoleName());
        userInfo.userScore.setNextLevelDesignation(
                user.getNextLevelDesignation());
        userInfo.userScore.setNextLevelName(
                user.getNextLevelName());
        userInfo.userScore.setScoreLeft(
                user.getScoreLeft() + "");
        userInfo.userScore.setUserId(
                user.getUserId() + "");
        userInfo.userScore.setScore(
                user.getScore() + "");

        userInfo.un_read_feedback_count = user.getUnReadFeedBackCount();
        userInfo.diary_id = user.getDiaryId();
        userInfo.isNew = user.isNew();
        userInfo.hasQuote = user.hasQuote();
        // The user's sign value is stored as signToken.
        userInfo.signToken = user.getSign();

        userInfo.city = user.getCity();

        // Names of linked QQ, WeChat and Weibo accounts are copied as given.
        userInfo.qqAccountName = user.getQqAccountName();
        userInfo.wxAccountName = user.getWxAccountName();
        userInfo.wbAccountName = user.getWbAccountName();
        return userInfo;
    }
}
