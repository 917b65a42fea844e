// Stand-in for the Weibo SDK (not served by the Maven registry): a post of text and media.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
