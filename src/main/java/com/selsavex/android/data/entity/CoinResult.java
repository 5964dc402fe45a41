/*
 * Data holder for a coin result that adds three counts to the base status and message. The JSON
 * annotations bind each field to its snake_case key in the response.
 */
package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CoinResult extends BaseResult {

    /**
     * Any count whose key is missing from the JSON keeps the int default of 0.
     */
    @JSONField(name = "new_coin_count")
    private int newCoinCount;

    @JSONField(name = "continuity_days")
    private int continuityDays;

    @JSONField(name = "next_sign_in_coin_count")
    private int nextSignInCoinCount;

    public CoinResult() {
    }

    /**
     * Sets all three counts at once, while the inherited status and message stay null.
     */
    public CoinResult(int newCoinCount, int continuityDays, int nextSignInCoinCount) {
        this.newCoinCount = newCoinCount;
        this.continuityDays = continuityDays;
        this.nextSignInCoinCount = nextSignInCoinCount;
    }

    public int getNewCoinCount() {
        return newCoinCount;
    }

    public void setNewCoinCount(int newCoinCount) {
        this.newCoinCount = newCoinCount;
    }

    public int getContinuityDays() {
        return continuityDays;
    }

    public void setContinuityDays(int continuityDays) {
        this.continuityDays = continuityDays;
    }

    public int getNextSignInCoinCount() {
        return nextSignInCoinCount;
    }

    public void setNextSignInCoinCount(int nextSignInCoinCount) {
        this.nextSignInCoinCount = nextSignInCoinCount;
    }
}
