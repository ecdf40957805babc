/*
 * Copies the "symbol" and "symbolcn" intent extras into the matching fields of the
 * PriceToRemindActivity passed to inject. The activity also reads the same extras itself in
 * initView. The cast fails if inject receives any other object.
 */
package com.ixrelor.hq.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PriceToRemindActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PriceToRemindActivity substitute = (PriceToRemindActivity)target;
    substitute.symbol = substitute.getIntent().getStringExtra("symbol");
    substitute.symbolCn = substitute.getIntent().getStringExtra("symbolcn");
  }
}
