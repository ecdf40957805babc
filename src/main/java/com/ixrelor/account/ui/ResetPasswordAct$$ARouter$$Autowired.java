/*
 * Fills ResetPasswordAct.menuBean from the Parcelable extra named "menuBean", which leaves it null
 * when that extra is absent.
 */
package com.ixrelor.account.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResetPasswordAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ResetPasswordAct substitute = (ResetPasswordAct)target;
    // The activity's initData also assigns menuBean, from the extra stored under
    // PAGE_RESET_TYPE_KEY.
    substitute.menuBean = substitute.getIntent().getParcelableExtra("menuBean");
  }
}
