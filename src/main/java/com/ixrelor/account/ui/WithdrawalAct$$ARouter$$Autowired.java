/*
 * Copies launch-intent extras into WithdrawalAct's @Autowired fields, reading the parcelable
 * wallet under "walletBean" and the string under "pey_evkey"; inject must run before those fields
 * are read, and WithdrawalAct.initData later reassigns both from its own keys.
 */
package com.ixrelor.account.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrelor.account.bean.WalletBean;

public class WithdrawalAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WithdrawalAct substitute = (WithdrawalAct)target;
    substitute.walletBean = substitute.getIntent().getParcelableExtra("walletBean");
    substitute.payEvkey = substitute.getIntent().getStringExtra("pey_evkey");
  }
}
