package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.diary.Community;

/**
 * Wraps the community info object returned with the base result.
 */
public class CommunityInfoResult extends BaseResult {
    public Community community_info;

}
