/*
 * Shows paged quote search results as rows with a name, a code and an add button. It reuses
 * SymbolAddAdapter.bindRow so these rows look the same as those on the add page. Paging and
 * load-more are handed to BaseRecyclerAdapter methods, and a tap on the button goes to
 * onItemChildClick with the row position.
 */
package com.ixrelor.hq.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixrelor.account.bean.HqSearchBean;
import com.ixrelor.base.adapter.BaseRecyclerAdapter;
import com.ixrelor.base.adapter.holder.BaseViewHolder;
import com.ixrelor.hq.HqResources;

import java.util.List;

/** 行情搜索结果（分页，页码从 0 起）：名称、代码与加入/移出自选按钮。 */
public class SearchAdapter extends BaseRecyclerAdapter<HqSearchBean, BaseViewHolder> {

    /** 一页结果：列表底部要的下一页则接在后面，否则替换。 */
    public void setData(List<HqSearchBean> data, boolean hasNextPage) {
        // setPageData in the base adapter decides how the page is merged; hasNextPage is passed on
        // as given.
        setPageData(data, hasNextPage);
    }

    public void setLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener, recyclerView);
    }

    public int getNextPage() {
        return getPage();
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, inflated with attachToRoot false so the RecyclerView
        // adds the row itself.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(HqResources.layout.item_hq_add_optional, parent, false));
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        HqSearchBean bean = getData().get(position);
        // Here the button is always shown (enabled is true) and its icon follows isAdded. The
        // lambda captures position at bind time, so a click reports the position the row had when
        // it was bound.
        SymbolAddAdapter.bindRow(holder, bean.getSymbol_cn(), bean.getSymbol(), bean.isAdded, true, v -> onItemChildClick(v, position));
    }
}
