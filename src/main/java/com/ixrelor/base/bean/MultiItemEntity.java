/*
 * Lets a list item report which layout type it needs.
 */
package com.ixrelor.base.bean;

/**
 * 多布局列表项：getItemType 决定条目布局。
 */
public interface MultiItemEntity {

    int getItemType();
}
