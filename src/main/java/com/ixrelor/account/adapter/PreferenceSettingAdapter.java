package com.ixrelor.account.adapter;

/**
 * 偏好设置的各行。
 */
public class PreferenceSettingAdapter extends MenuAdapter {
}
