// Stand-in for the Weibo SDK (not served by the Maven registry): the text of a post.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
