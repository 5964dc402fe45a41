/*
 * Bundles an object that is commented on, which may be of any type, with its comment count and its
 * list of comment items. Values come only through the constructor and the setters, since nothing
 * here parses JSON or parcels data.
 */
package com.selsavex.android.data.entity.base;

import com.selsavex.android.data.entity.comment.CommentResponse;

import java.util.List;

public class CommentInfo {
    private Object mObject; // 评论的对象实体
    /**
     * Stored apart from comments and never derived from it, so the count can hold 12 while the
     * list holds only the 3 items loaded.
     */
    private int commentCount; // 当前实体的评论条数
    private List<CommentResponse.CommentItem> comments; // 当前实体的评论详情（回复内容）

    public CommentInfo(Object object, int commentCount, List<CommentResponse.CommentItem> comments) {
        mObject = object;
        this.commentCount = commentCount;
        this.comments = comments;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommentResponse.CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentResponse.CommentItem> comments) {
        this.comments = comments;
    }
}
