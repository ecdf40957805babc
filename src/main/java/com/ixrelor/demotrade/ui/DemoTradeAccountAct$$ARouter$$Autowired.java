/*
 * Copies the "login" and "marginId" intent extras into DemoTradeAccountAct's fields when ARouter
 * injects the activity. When an extra is absent, the field keeps the value it already had.
 */
package com.ixrelor.demotrade.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DemoTradeAccountAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a DemoTradeAccountAct, and its intent must be set, because both extras
    // are read from it.
    DemoTradeAccountAct substitute = (DemoTradeAccountAct)target;
    // The field's current value is passed as the default, so a missing "login" extra leaves it
    // unchanged.
    substitute.login = substitute.getIntent().getLongExtra("login", substitute.login);
    // A missing "marginId" keeps -1, so the saved or first account is shown.
    substitute.marginId = substitute.getIntent().getLongExtra("marginId", substitute.marginId);
  }
}
