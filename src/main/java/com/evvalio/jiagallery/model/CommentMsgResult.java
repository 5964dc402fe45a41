/*
 * Result carrying only the count of unread comments.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class CommentMsgResult extends BaseResult {
    public int un_read_comment_count;
}
