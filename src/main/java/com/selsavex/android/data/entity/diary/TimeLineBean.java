package com.selsavex.android.data.entity.diary;

/**
 * One stage of the whole-course diary time line: icons (normal, focused, not reached), name,
 * state type and the position of its first entry in the list.
 */
public class TimeLineBean {

    /**
     * Icons in the order normal, focused, not reached. The array is stored as passed, so later
     * changes to it show through.
     */
    private int[] resID;

    private String name;

    private int type;

    /**
     * Stays 0 until setFirstPostion is called; neither constructor sets it.
     */
    private int firstPostion;

    public TimeLineBean() {
    }

    public TimeLineBean(int[] resID, String name, int type) {
        this.resID = resID;
        this.name = name;
        this.type = type;
    }

    public int[] getResID() {
        return resID;
    }

    public void setResID(int[] resID) {
        this.resID = resID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFirstPostion() {
        return firstPostion;
    }

    public void setFirstPostion(int firstPostion) {
        this.firstPostion = firstPostion;
    }
}
