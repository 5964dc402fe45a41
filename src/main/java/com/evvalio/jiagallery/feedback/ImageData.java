/*
 * One cell of the image picker grid: a file path and whether it is selected.
 */
package com.evvalio.jiagallery.feedback;

/**
 * 意见反馈图片
 */
public class ImageData {
    public int type = 1;
    public String uri;
    public boolean isSelected;
}
