/*
 * Category bar on the left of the class page, reusing ContractTypeAdapter's selection logic with a
 * layout passed in.
 */
package com.ixrelor.hq.adapter;

/** 分类页左侧的品类栏。 */
public class ClassTitleAdapter extends ContractTypeAdapter {

    public ClassTitleAdapter(int layoutId) {
        super(layoutId);
    }
}
