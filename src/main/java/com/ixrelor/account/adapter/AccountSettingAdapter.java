package com.ixrelor.account.adapter;

/**
 * 账户与安全的各行。
 */
public class AccountSettingAdapter extends MenuAdapter {
}
