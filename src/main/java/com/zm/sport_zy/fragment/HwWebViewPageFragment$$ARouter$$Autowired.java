package com.zm.sport_zy.fragment;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills the @Autowired fields of HwWebViewPageFragment from its arguments.
 */
public class HwWebViewPageFragment$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    HwWebViewPageFragment substitute = (HwWebViewPageFragment)target;
    substitute.url = substitute.getArguments().getString("url", substitute.url);
  }
}
