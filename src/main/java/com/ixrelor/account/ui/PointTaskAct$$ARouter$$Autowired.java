/*
 * Copies route extras into PointTaskAct's fields: "url" as a string, and "page_type" as an int
 * that falls back to the field's current value when the extra is absent.
 */
package com.ixrelor.account.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PointTaskAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PointTaskAct substitute = (PointTaskAct)target;
    // A missing "url" extra leaves url null.
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.pageType = substitute.getIntent().getIntExtra("page_type", substitute.pageType);
  }
}
