// Stand-in for the WeChat open SDK: mini program content of a share.
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
    public String userName;
    public String path;
}
