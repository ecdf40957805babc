/*
 * Defines the detail page's view callbacks and the presenter that feeds them. The presenter
 * fetches symbol detail, the price bar, stats, articles and groups through KLineModel and
 * AddOptionalModel, and turns replies into display rows. It calls the view only while the view is
 * attached. It keeps the loaded symbol detail and patches it with pushed ticks. It also remembers
 * the last chosen signal period so getSignalMenus can label its menu. A favourite change refetches
 * the optional list and posts an event.
 */
package com.ixrelor.hq.mvp;

import com.ixrelor.base.AppContext;
import com.ixrelor.base.bean.MenuBean;
import com.ixrelor.base.bean.hq.DetailSymbolInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.event.EventMessage;
import com.ixrelor.base.mvp.BasePresenter;
import com.ixrelor.base.net.http.bean.BaseList;
import com.ixrelor.hq.HqResources;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.bean.MultiFeatureBean;
import com.ixrelor.hq.bean.QuotePriceInfo;
import com.ixrelor.hq.bean.QuoteStatBean;
import com.ixrelor.hq.bean.SymbolInformationBean;
import com.ixrelor.hq.dao.ClassOptionalDao;
import com.ixrelor.hq.mvp.model.AddOptionalModel;
import com.ixrelor.hq.mvp.model.KLineModel;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** 品种详情页（K线页）：品种、报价栏、数据统计与相关文章、智能信号、自选。 */
public interface KLineContract {

    /**
     * Several callbacks hand back raw data for which the presenter has a matching formatting
     * method: onQuotePriceLoaded pairs with formatPriceInfo, onQuoteStatLoaded with
     * loadStatDetail, and onArticleLoaded with loadArticles.
     */
    interface View {
        void onSymbolDetailLoaded(DetailSymbolInfo bean);

        void onSymbolChanged(String symbol);

        void subscribeQuote();

        /** 报价栏各项 */
        void showFeatureList(List<MenuBean> menuBeans);

        void refreshFeatureList();

        void onQuotePriceLoaded(QuotePriceInfo bean);

        void onQuoteStatLoaded(QuoteStatBean bean);

        void onMultiFeatureLoaded(List<MultiFeatureBean> features);

        void onArticleLoaded(BaseList<SymbolInformationBean> information);

        void onRelatedLoaded(List<MultiFeatureBean> information);

        void showIntelligentSignalMenu();

        /** 分组已取回（或新建），重新显示分组选择 */
        void hideFeaturePopup();

        void onFavoriteAdded();

        void onFavoriteRemoved();

        void showToast(String msg);
    }

    /**
     * The model type is Object because the presenter builds its own models in its fields.
     */
    class Presenter extends BasePresenter<View, Object> {
        /** 报价栏收起时显示的项数 */
        private static final int SHORT_PRICE_ITEMS = 6;
        private final KLineModel api = new KLineModel();
        private final AddOptionalModel optional = new AddOptionalModel();
        /**
         * Null until loadSymbol succeeds; updateTick does nothing before then.
         */
        private DetailSymbolInfo symbolInfo;
        /**
         * Set by sendSignal and used as the prefix of every signal menu title.
         */
        private String signalPeriod = "";

        public void loadSymbol(String symbol) {
            api.loadSymbol(symbol).subscribe(info -> {
                // Stored before the view callback, so getSymbolInfo already returns it when the
                // view reacts.
                symbolInfo = info;
                if (view != null) view.onSymbolDetailLoaded(info);
            }, this::fail);
        }

        /** 品种详情（交易页用），报价随推送更新 */
        public DetailSymbolInfo getSymbolInfo() {
            return symbolInfo;
        }

        public void updateTick(TickInfo tick) {
            // Ticks for other symbols are ignored. tick.getSymbol() must not be null.
            if (symbolInfo == null || !tick.getSymbol().equals(symbolInfo.getSymbol())) return;
            // Patches the cached object in place, so anyone holding the instance from
            // getSymbolInfo sees the new quote.
            symbolInfo.lastPrice = tick.getLastPrice();
            symbolInfo.bid = tick.getBid();
            symbolInfo.ask = tick.getAsk();
            symbolInfo.tm = tick.getTm();
        }

        public void loadPriceInfo(String symbol, boolean showMore) {
            api.loadPriceInfo(symbol).subscribe(info -> {
                if (view != null) view.onQuotePriceLoaded(info);
            }, this::fail);
        }

        /** 收起时只给前 6 项；价格项按昨收着色（涨红跌绿） */
        public void formatPriceInfo(QuotePriceInfo bean, boolean showMore) {
            List<MenuBean> titles = bean.getTitles();
            // Copies into a new list so the view never holds a subList backed by the reply.
            // Example: 10 titles with showMore false give the first 6, and 4 titles give all 4.
            List<MenuBean> shown = new ArrayList<>(showMore ? titles : titles.subList(0, Math.min(SHORT_PRICE_ITEMS, titles.size())));
            for (MenuBean item : shown) {
                double value = parse(item.text);
                // Only price items (type 1) are coloured. Text that does not parse becomes 0 and
                // is skipped, and so is a price equal to the close; both keep whatever colour they
                // had.
                if (item.type != 1 || value <= 0 || value == bean.getYesterdayClose()) continue;
                // A price above the close is red; a price below it is green.
                int color = value > bean.getYesterdayClose() ? HqResources.color.red_tag_color : HqResources.color.green_tag_color;
                // Masks off alpha and formats six hex digits; for example, the colour int
                // 0xFFE53935 becomes "#E53935". The colour is written onto the shared MenuBean, so
                // it stays on the item for later lists.
                item.color1 = String.format("#%06X", 0xFFFFFF & AppContext.getContext().getResources().getColor(color));
            }
            if (view != null) view.showFeatureList(shown);
        }

        public void refreshFeatures() {
            if (view != null) view.refreshFeatureList();
        }

        /** 相关因子：数据统计 */
        public void loadFeatureList(String symbol, int page) {
            api.loadStat(symbol).subscribe(stat -> {
                if (view != null) view.onQuoteStatLoaded(stat);
            }, this::fail);
        }

        public void loadStatDetail(QuoteStatBean bean) {
            List<MultiFeatureBean> rows = new ArrayList<>();
            if (bean.getItems() != null) {
                // Each stat becomes a type 1 row. A null item list still calls back, with an empty
                // list.
                for (MenuBean item : bean.getItems()) rows.add(new MultiFeatureBean(item));
            }
            if (view != null) view.onMultiFeatureLoaded(rows);
        }

        public void loadRelatedArticles(String symbol) {
            api.loadArticles(symbol).subscribe(list -> {
                if (view != null) view.onArticleLoaded(list);
            }, this::fail);
        }

        public void loadArticles(BaseList<SymbolInformationBean> information) {
            List<MultiFeatureBean> rows = new ArrayList<>();
            if (information != null && information.getList() != null) {
                // Each article becomes a type 0 row. Null input still calls back, with an empty
                // list.
                for (SymbolInformationBean article : information.getList()) rows.add(new MultiFeatureBean(article));
            }
            if (view != null) view.onRelatedLoaded(rows);
        }

        /** 该周期的智能信号菜单 */
        public void sendSignal(int tabIndex, String symbol, String tabName) {
            // Only the tab name is kept; the menu itself is built later by getSignalMenus.
            signalPeriod = tabName;
            if (view != null) view.showIntelligentSignalMenu();
        }

        /** 信号菜单；group 为当前开启的信号（空串为未开启），该项标为开启 */
        public List<MenuBean> getSignalMenus(String group) {
            List<MenuBean> menus = new ArrayList<>();
            MenuBean macd = new MenuBean(signalPeriod + " MACD金叉/死叉");
            macd.desc = "MACD";
            // Marked open only when group is exactly "MACD". Calling equals on the literal copes
            // with a null group.
            macd.isOpen = macd.desc.equals(group);
            menus.add(macd);
            return menus;
        }

        /** groupIds：逗号分隔 */
        public void addFavorite(String symbol, String groupIds) {
            changeFavorite(optional.addOptional(symbol, groupIds), true);
        }

        public void removeFavorite(String symbol) {
            changeFavorite(optional.removeOptional(symbol, 0), false);
        }

        public void loadGroupList(String symbol) {
            groupsLoaded(optional.loadGroups());
        }

        public void createGroup(GroupBean group) {
            // Creates the group, then reloads the full list so the stored table includes the new
            // group.
            groupsLoaded(optional.addGroup(group.getName()).flatMap(body -> optional.loadGroups()));
        }

        private void groupsLoaded(Observable<List<GroupBean>> groups) {
            groups.subscribe(list -> {
                // Replaces the local group table before the view is told, so anything reading
                // ClassOptionalDao afterwards sees the new list.
                ClassOptionalDao.saveGroups(list);
                if (view != null) view.hideFeaturePopup();
            }, this::fail);
        }

        // 自选改动后重取自选记录（存入本地），并通知自选页刷新
        private void changeFavorite(Observable<String> call, boolean added) {
            // flatMap chains the change and the refetch. If either call fails, control goes to
            // fail, and the view hears neither onFavoriteAdded nor onFavoriteRemoved.
            call.flatMap(body -> optional.loadOptionalList()).subscribe(rows -> {
                // Posted even when the view is detached, so the event still goes out.
                EventBus.getDefault().post(new EventMessage(10000));
                if (view == null) return;
                if (added) view.onFavoriteAdded();
                else view.onFavoriteRemoved();
            }, this::fail);
        }

        private void fail(Throwable e) {
            // Shows the throwable's message, which may be null.
            if (view != null) view.showToast(e.getMessage());
        }

        private static double parse(String text) {
            try {
                // Strips thousands separators first; for example, "2,400.50" becomes 2400.5.
                return Double.parseDouble(text.replace(",", ""));
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }
}
