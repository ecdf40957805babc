/*
 * ARouter injector for ResetTradePasswordAct. It copies the Parcelable extra "menuBean" from the
 * activity's intent into its menuBean field. The activity's initData later reassigns that field
 * from a different extra key.
 */
package com.ixrelor.trade.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ResetTradePasswordAct$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ResetTradePasswordAct substitute = (ResetTradePasswordAct)target;
        substitute.menuBean = substitute.getIntent().getParcelableExtra("menuBean");
    }
}
