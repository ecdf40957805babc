/*
 * Search results on the add-to-watchlist page, using SymbolAddAdapter with its own row layout.
 */
package com.ixrelor.hq.adapter;

import com.ixrelor.hq.HqResources;

/** 添加自选页的搜索结果。 */
public class OptionalSearchAdapter extends SymbolAddAdapter {

    public OptionalSearchAdapter() {
        super(HqResources.layout.item_hq_add_optional);
    }
}
