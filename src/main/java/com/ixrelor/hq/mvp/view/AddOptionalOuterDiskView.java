package com.ixrelor.hq.mvp.view;

/** 添加自选（国外）：各分类页自行加载。 */
public interface AddOptionalOuterDiskView {
}
