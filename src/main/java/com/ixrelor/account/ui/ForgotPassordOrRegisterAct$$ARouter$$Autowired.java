/*
 * Copies the int extra keyed "pageType" from the launching intent into
 * ForgotPassordOrRegisterAct.pageType when inject runs, keeping the field's current value when the
 * intent lacks that extra.
 */
package com.ixrelor.account.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForgotPassordOrRegisterAct$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ForgotPassordOrRegisterAct substitute = (ForgotPassordOrRegisterAct)target;
        substitute.pageType = substitute.getIntent().getIntExtra("pageType", substitute.pageType);
    }
}
