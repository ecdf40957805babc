/*
 * Fills TradeMasterDetailAct's masterId and pageType from the launching intent's extras under the
 * keys masterid and ptype.
 */
package com.ixrelor.tradelive.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TradeMasterDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TradeMasterDetailAct substitute = (TradeMasterDetailAct)target;
    // Becomes null when the intent has no masterid extra.
    substitute.masterId = substitute.getIntent().getStringExtra("masterid");
    // With no ptype extra, pageType keeps its current value, which is 0 on a new activity.
    substitute.pageType = substitute.getIntent().getIntExtra("ptype", substitute.pageType);
  }
}
