// Stand-in for the Weibo SDK's ImageObject: the picture part of a Weibo share.
package com.sina.weibo.sdk.api;

public class ImageObject {
    public String imagePath;
    public String title;
}
