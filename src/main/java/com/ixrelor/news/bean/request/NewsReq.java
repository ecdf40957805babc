/*
 * The boxed fields stay null until set, which is how a request leaves out the parameters it does
 * not use.
 */
package com.ixrelor.news.bean.request;

import com.ixrelor.account.bean.request.UserRequest;

/** 资讯接口参数，未设置的字段不发送。 */
public class NewsReq extends UserRequest {

    public Integer id;
    public Integer type;
    public Integer page;
    public String keyword;
}
