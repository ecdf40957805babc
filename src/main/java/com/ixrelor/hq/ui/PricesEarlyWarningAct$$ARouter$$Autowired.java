/*
 * Sets the PricesEarlyWarningAct's symbol from the "symbol" extra and its digits from the "digits"
 * int extra.
 */
package com.ixrelor.hq.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PricesEarlyWarningAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PricesEarlyWarningAct substitute = (PricesEarlyWarningAct)target;
    substitute.symbol = substitute.getIntent().getStringExtra("symbol");
    // When the extra is missing, the field keeps its current value, which is 0 for a new int
    // field. initData later reads the extra again with a fallback of 2.
    substitute.digits = substitute.getIntent().getIntExtra("digits", substitute.digits);
  }
}
