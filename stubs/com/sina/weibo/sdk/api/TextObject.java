// Stand-in for the Weibo SDK: text part of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
