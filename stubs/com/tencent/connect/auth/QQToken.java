// Stand-in for the QQ SDK's QQToken: the QQ session a profile lookup runs under.
package com.tencent.connect.auth;

public class QQToken {
}
