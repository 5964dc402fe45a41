package com.selsavex.android.data.entity.diary;

/**
 * A housing community of the older diary pages, as model.CommunityInfoResult carries it. No caller
 * reads its fields yet.
 */
public class Community {
}
