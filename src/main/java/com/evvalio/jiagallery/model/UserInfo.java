/*
 * Profile of a user parsed with fastjson: ids, contact and location strings, many counters, a
 * nested designer and score, and third-party account names. Fields are public and each also has a
 * plain getter and setter, so both paths read and write the same state. Fields carrying @JSONField
 * take their values from a differently spelled key, e.g. has_coupon fills hasCoupon. LoginTKResult
 * and UserInfoResult both deliver it in their user_info field.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.Designer;

public class UserInfo {
    /**
     * Of the two ids here, user_id is a string and only diary_id is numeric.
     */
    public String user_id;
    public String photo_url;
    public String city;
    public String identity;
    public int diary_id;
    /**
     * Coin balance; this, follow_amount, reservation_count and collection_count are long while the
     * other counters are int, so mixing them needs a widening or a cast.
     */
    public long coin_count;
    /**
     * Maps the JSON key has_coupon onto the camel-case field; the getter is isHasCoupon because it
     * follows the field name.
     */
    @JSONField(name = "has_coupon")
    public boolean hasCoupon;
    /**
     * Check status kept as a bare int; its codes are not defined in this class.
     */
    public int diary_check_status;
    public int designer_score;
    /**
     * Counters with a new_ prefix sit beside running totals such as fan_count and
     * interaction_count; nothing here keeps the new and total values consistent.
     */
    public int new_reservation_count;
    public int fan_count;
    //关注的设计师的数量
    public int follow_count;
    public int interaction_count;
    public int message_count;
    public int new_fan_count;
    public int new_follow_count;
    public int new_interaction_count;
    public String mail;
    /**
     * Long count kept apart from the int follow_count; neither is derived from the other.
     */
    public long follow_amount;
    // 预约
    public long reservation_count;
    // 收藏
    public long collection_count;
    public String province;
    public String sex;
    public String source;
    /**
     * Session string carried with the profile and stored as given, with no checks.
     */
    public String session;
    /**
     * Nested designer object; it stays null when the parsed JSON has no designer value.
     */
    public Designer designer;
    /**
     * Filled from is_new_user; the explicit false equals the boolean default and remains when the
     * key is absent.
     */
    @JSONField(name = "is_new_user")
    public boolean isNew = false;
    public boolean isDesignerSelected;
    public String nickname;
    // 未读反馈
    public int un_read_feedback_count;

    /**
     * Filled from has_quote.
     */
    @JSONField(name = "has_quote")
    public boolean hasQuote;

    /**
     * Filled from fans_count; it is a separate field from fan_count above and may hold a different
     * value.
     */
    @JSONField(name = "fans_count")
    public int fansCount;

    //签到 token
    public String signToken;

    public String phone;

    /**
     * New and total counts for messages, comments, votes and collections, each filled from a
     * snake_case key; the Java names drop the underscores, e.g. new_vote_count fills newvotecount.
     */
    @JSONField(name = "new_message_count")
    public int newmessagecount;

    @JSONField(name = "total_message_count")
    public int totalmessagecount;

    @JSONField(name = "new_comment_count")
    public int newcommentcount;

    @JSONField(name = "new_vote_count")
    public int newvotecount;

    @JSONField(name = "new_collect_count")
    public int newcollectcount;

    @JSONField(name = "total_comment_count")
    public int totalcommentcount;

    @JSONField(name = "total_vote_count")
    public int totalvotecount;

    @JSONField(name = "total_collect_count")
    public int totalcollectcount;

    /**
     * Decoration status from decoration_status, kept as a bare int code.
     */
    @JSONField(name = "decoration_status")
    public int decorationStatus;

    public UserScore userScore;

    //第三方账号昵称
    @JSONField(name = "qq_account")
    public String qqAccountName;
    /**
     * Like the QQ name above, each account name comes from a short key, wx_account or
     * weibo_account, into a longer field name.
     */
    @JSONField(name = "wx_account")
    public String wxAccountName;
    @JSONField(name = "weibo_account")
    public String wbAccountName;

    /**
     * Getters and setters below only read or assign the matching public field, with no checks or
     * copies, so writing through a setter or through the field gives the same state.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getDiary_id() {
        return diary_id;
    }

    public void setDiary_id(int diary_id) {
        this.diary_id = diary_id;
    }

    public long getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(long coin_count) {
        this.coin_count = coin_count;
    }

    /**
     * Boolean getter named after the field itself, hence the doubled is/has prefix.
     */
    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public int getDiary_check_status() {
        return diary_check_status;
    }

    public void setDiary_check_status(int diary_check_status) {
        this.diary_check_status = diary_check_status;
    }

    public int getDesigner_score() {
        return designer_score;
    }

    public void setDesigner_score(int designer_score) {
        this.designer_score = designer_score;
    }

    public int getNew_reservation_count() {
        return new_reservation_count;
    }

    public void setNew_reservation_count(int new_reservation_count) {
        this.new_reservation_count = new_reservation_count;
    }

    public int getFan_count() {
        return fan_count;
    }

    public void setFan_count(int fan_count) {
        this.fan_count = fan_count;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getInteraction_count() {
        return interaction_count;
    }

    public void setInteraction_count(int interaction_count) {
        this.interaction_count = interaction_count;
    }

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public int getNew_fan_count() {
        return new_fan_count;
    }

    public void setNew_fan_count(int new_fan_count) {
        this.new_fan_count = new_fan_count;
    }

    public int getNew_follow_count() {
        return new_follow_count;
    }

    public void setNew_follow_count(int new_follow_count) {
        this.new_follow_count = new_follow_count;
    }

    public int getNew_interaction_count() {
        return new_interaction_count;
    }

    public void setNew_interaction_count(int new_interaction_count) {
        this.new_interaction_count = new_interaction_count;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public long getFollow_amount() {
        return follow_amount;
    }

    public void setFollow_amount(long follow_amount) {
        this.follow_amount = follow_amount;
    }

    public long getReservation_count() {
        return reservation_count;
    }

    public void setReservation_count(long reservation_count) {
        this.reservation_count = reservation_count;
    }

    public long getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(long collection_count) {
        this.collection_count = collection_count;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Returns the stored Designer reference itself, so changes made through it show in this
     * profile.
     */
    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    /**
     * Returns the stored UserScore reference itself, as with getDesigner.
     */
    public UserScore getUserScore() {
        return userScore;
    }

    public void setUserScore(UserScore userScore) {
        this.userScore = userScore;
    }

    /**
     * Getter name equals the field name, since the field already starts with is.
     */
    public boolean isDesignerSelected() {
        return isDesignerSelected;
    }

    public void setDesignerSelected(boolean isDesignerSelected) {
        this.isDesignerSelected = isDesignerSelected;
    }

    public int getUn_read_feedback_count() {
        return un_read_feedback_count;
    }

    public void setUn_read_feedback_count(int un_read_feedback_count) {
        this.un_read_feedback_count = un_read_feedback_count;
    }

    /**
     * Same pattern as isDesignerSelected: the field already starts with is, and the setter drops
     * it to become setNew.
     */
    public boolean isNew() {
        return isNew;
    }

    /**
     * Parameter is named aNew, so the assignment needs no this. prefix.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isHasQuote() {
        return hasQuote;
    }

    public void setHasQuote(boolean hasQuote) {
        this.hasQuote = hasQuote;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getSignToken() {
        return signToken;
    }

    public void setSignToken(String signToken) {
        this.signToken = signToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Accessors for the message, comment, vote and collection counts keep the all-lowercase field
     * names, e.g. getNewvotecount.
     */
    public int getNewmessagecount() {
        return newmessagecount;
    }

    public void setNewmessagecount(int newmessagecount) {
        this.newmessagecount = newmessagecount;
    }

    public int getTotalmessagecount() {
        return totalmessagecount;
    }

    public void setTotalmessagecount(int totalmessagecount) {
        this.totalmessagecount = totalmessagecount;
    }

    public int getNewcommentcount() {
        return newcommentcount;
    }

    public void setNewcommentcount(int newcommentcount) {
        this.newcommentcount = newcommentcount;
    }

    public int getNewvotecount() {
        return newvotecount;
    }

    public void setNewvotecount(int newvotecount) {
        this.newvotecount = newvotecount;
    }

    public int getNewcollectcount() {
        return newcollectcount;
    }

    public void setNewcollectcount(int newcollectcount) {
        this.newcollectcount = newcollectcount;
    }

    public int getTotalcommentcount() {
        return totalcommentcount;
    }

    public void setTotalcommentcount(int totalcommentcount) {
        this.totalcommentcount = totalcommentcount;
    }

    public int getTotalvotecount() {
        return totalvotecount;
    }

    public void setTotalvotecount(int totalvotecount) {
        this.totalvotecount = totalvotecount;
    }

    public int getTotalcollectcount() {
        return totalcollectcount;
    }

    public void setTotalcollectcount(int totalcollectcount) {
        this.totalcollectcount = totalcollectcount;
    }

    public int getDecorationStatus() {
        return decorationStatus;
    }

    public void setDecorationStatus(int decorationStatus) {
        this.decorationStatus = decorationStatus;
    }

    public String getQqAccountName() {
        return qqAccountName;
    }

    public void setQqAccountName(String qqAccountName) {
        this.qqAccountName = qqAccountName;
    }

    public String getWxAccountName() {
        return wxAccountName;
    }

    public void setWxAccountName(String wxAccountName) {
        this.wxAccountName = wxAccountName;
    }

    public String getWbAccountName() {
        return wbAccountName;
    }

    public void setWbAccountName(String wbAccountName) {
        this.wbAccountName = wbAccountName;
    }
}
