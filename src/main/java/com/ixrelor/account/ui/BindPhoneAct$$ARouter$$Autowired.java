/*
 * Fills BindPhoneAct's autowired fields from the intent that launched it: the int extra "type"
 * goes into bindType and the Parcelable extra "request" goes into accountRequest.
 */
package com.ixrelor.account.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrelor.account.bean.request.AccountRequest;

public class BindPhoneAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindPhoneAct substitute = (BindPhoneAct)target;
    // The field's current value is the fallback, so an intent without "type" leaves bindType at 0.
    substitute.bindType = substitute.getIntent().getIntExtra("type", substitute.bindType);

    substitute.accountRequest = (AccountRequest)substitute.getIntent().getParcelableExtra("request");
  }
}
