// Stand-in for the Weibo SDK (not served by the Maven registry): a message part.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
