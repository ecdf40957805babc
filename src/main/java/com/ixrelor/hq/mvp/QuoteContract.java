/*
 * Defines the quote page. One presenter loads the top-level groups for the tabs; another loads one
 * category's symbols, hot symbols and contract types. Both keep the last reply in fields that the
 * view reads through getters after its callback fires. Both report to the view only while it is
 * attached.
 */
package com.ixrelor.hq.mvp;

import com.ixrelor.base.bean.hq.SymbolInfo;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.hq.bean.ContractTypesBean;
import com.ixrelor.hq.bean.QuoteCategoryInfo;
import com.ixrelor.hq.mvp.model.AddOptionalModel;

import java.util.List;

/** 行情页：大类页签，每个分类一页品种列表。 */
public interface QuoteContract {

    interface CategoryView {
        void onCategoriesLoaded(List<QuoteCategoryInfo> categories);

        void onMessage(String s);
    }

    interface CategoryItemView {
        /**
         * isrefresh is true on success and false on failure; it is the only sign of an error the
         * view receives.
         */
        void onSymbolsLoaded(boolean isrefresh);

        /** 订阅可见品种的行情。 */
        void refreshData();
    }

    class CategoryPresenter extends BasePresenter<CategoryView, Object> {
        private final AddOptionalModel api = new AddOptionalModel();
        /**
         * Null until the first load succeeds; until then getCategoryCount returns 0.
         */
        private List<QuoteCategoryInfo> categories;

        public void loadCategories() {
            api.loadCategories().subscribe(list -> {
                categories = list;
                if (view != null) view.onCategoriesLoaded(list);
            }, e -> {
                if (view != null) view.onMessage(e.getMessage());
            });
        }

        public int getCategoryCount() {
            return categories == null ? 0 : categories.size();
        }
    }

    class CategoryItemPresenter extends BasePresenter<CategoryItemView, Object> {
        private final AddOptionalModel api = new AddOptionalModel();
        private List<SymbolInfo> symbols;
        private List<SymbolInfo> hotSymbols;
        private List<ContractTypesBean> contractTypes;

        public void loadSymbols(int type, long category) {
            api.loadClassSymbols(type, category).subscribe(bean -> {
                // All three lists are replaced together, any of them possibly with null, before
                // the view is called.
                symbols = bean.getSymbolInfos();
                hotSymbols = bean.getHot();
                contractTypes = bean.getContractTypes();
                if (view != null) view.onSymbolsLoaded(true);
            }, e -> {
                // On failure the previous lists stay as they were.
                if (view != null) view.onSymbolsLoaded(false);
            });
        }

        public List<SymbolInfo> getSymbols() {
            return symbols;
        }

        public List<SymbolInfo> getHotSymbols() {
            return hotSymbols;
        }

        public List<ContractTypesBean> getContractTypes() {
            return contractTypes;
        }

        /** 列表中有品种带成交量。 */
        public boolean hasVolume() {
            if (symbols != null) {
                for (SymbolInfo s : symbols) {
                    // Only a null check on volume. The first symbol that has one ends the loop,
                    // and a null or empty list gives false.
                    if (s.volume != null) return true;
                }
            }
            return false;
        }
    }
}
