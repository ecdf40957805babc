package com.ixrelor.account.adapter;

import com.ixrelor.account.bean.MemberCenterBean;

/**
 * “我的”页右侧的功能宫格。
 */
public class RightFuncAdapter extends FuncAdapter<MemberCenterBean.AppMembercenterRightBean> {
}
