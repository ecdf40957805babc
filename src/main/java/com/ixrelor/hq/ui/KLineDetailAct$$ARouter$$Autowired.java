/*
 * Copies the launching Intent's "symbol" and "symbolName" string extras into the fields of the
 * same names on KLineDetailAct.
 */
package com.ixrelor.hq.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class KLineDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up through ARouter on each inject; the string extras below are read without it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KLineDetailAct substitute = (KLineDetailAct)target;
    // If the extra is absent, getStringExtra returns null and the field becomes null.
    substitute.symbol = substitute.getIntent().getStringExtra("symbol");
    substitute.symbolName = substitute.getIntent().getStringExtra("symbolName");
  }
}
