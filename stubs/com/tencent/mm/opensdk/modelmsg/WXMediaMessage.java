// Stand-in for the WeChat open SDK: the message a share request carries.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    /** What a message shows: text, image, web page or mini program. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
