/*
 * Copies the "marginId" and "login" intent extras into DemoTradeHisAct's fields during ARouter
 * injection. A missing extra leaves its field at the value it already had.
 */
package com.ixrelor.demotrade.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DemoTradeHisAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DemoTradeHisAct substitute = (DemoTradeHisAct)target;
    // The target must be a DemoTradeHisAct whose intent is set.
    substitute.marginId = substitute.getIntent().getLongExtra("marginId", substitute.marginId);
    substitute.login = substitute.getIntent().getLongExtra("login", substitute.login);
  }
}
