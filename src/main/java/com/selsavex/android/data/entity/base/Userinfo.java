package com.selsavex.android.data.entity.base;

/**
 * Author shown on a user bar or follow button: id, name, avatar, whether a designer, and the
 * follow state (0 not followed, 1 followed, 2 following each other).
 */
public class Userinfo {

    private String userId;
    private String userName;
    private String userAvatar;
    private boolean isDesigner;
    /**
     * Only followType has a setter; the other fields keep their constructor values.
     */
    private int followType;

    public Userinfo(String userId, String userName, String userAvatar, boolean isDesigner, int followType) {
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.isDesigner = isDesigner;
        this.followType = followType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public boolean isDesigner() {
        return isDesigner;
    }

    public int getFollowType() {
        return followType;
    }

    /**
     * Keep the value to 0, 1 or 2 as described above; nothing here checks it.
     */
    public void setFollowType(int followType) {
        this.followType = followType;
    }
}
