package com.ixrelor.account.adapter;

/**
 * “我的”页底部的菜单宫格。
 */
public class BottomMenuAdapter extends SettingMenuAdapter {
}
