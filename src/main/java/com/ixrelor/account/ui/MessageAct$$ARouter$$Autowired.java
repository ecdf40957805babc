/*
 * Fills MessageAct's url field from the launching intent's "url" string extra; a missing extra
 * leaves url null. The serialization service is looked up on each inject call.
 */
package com.ixrelor.account.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageAct substitute = (MessageAct)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
