package com.ixrelor.hq.mvp.presenter;

import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.mvp.view.AddOptionalOuterDiskView;

/** 添加自选（国外）：分类页各自加载，这里无请求。 */
public class AddOptionalOuterDiskPresenter extends BasePresenter<AddOptionalOuterDiskView, Object> {
}
