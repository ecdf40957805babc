// Stand-in for the Umeng share SDK's SHARE_MEDIA: the share and sign-in platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's enum lists many more platforms.
     */
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
