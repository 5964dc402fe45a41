// Stand-in for the Weibo SDK: image part of a Weibo share, given by a file path.
package com.sina.weibo.sdk.api;

public class ImageObject extends BaseMediaObject {

    public String imagePath;
}
