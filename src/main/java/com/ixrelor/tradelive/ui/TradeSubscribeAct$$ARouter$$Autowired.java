/*
 * Copies the Parcelable extra under the key masterDetailInfo from the launching intent into
 * TradeSubscribeAct.masterInfo; masterInfo stays null when the extra is absent.
 */
package com.ixrelor.tradelive.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TradeSubscribeAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TradeSubscribeAct substitute = (TradeSubscribeAct)target;
    substitute.masterInfo = substitute.getIntent().getParcelableExtra("masterDetailInfo");
  }
}
