/*
 * Copies the "searchAuto" boolean extra from a SearchAct's launching intent into its autoSearch
 * field, keeping the field's current value when the intent lacks that extra.
 */
package com.cn.norrilor.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchAct$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SearchAct; any other object makes this cast throw ClassCastException.
    SearchAct substitute = (SearchAct) target;
    substitute.autoSearch = substitute.getIntent().getBooleanExtra("searchAuto", substitute.autoSearch);
  }
}
