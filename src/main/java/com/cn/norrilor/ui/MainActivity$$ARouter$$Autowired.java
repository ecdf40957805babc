/*
 * Copies the "index" and "childIndex" int extras of a MainActivity's intent into jumpTabIndex and
 * jumpChildIndex before the activity uses them.
 */
package com.cn.norrilor.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity) target;
    // A missing extra keeps the field's current value, e.g. TAB_OPTIONAL for the tab index.
    substitute.jumpTabIndex = substitute.getIntent().getIntExtra("index", substitute.jumpTabIndex);
    substitute.jumpChildIndex = substitute.getIntent().getIntExtra("childIndex", substitute.jumpChildIndex);
  }
}
