/*
 * Wraps an OrderData object under data on top of BaseWeiPanApiResponse; OrderData in turn pairs a
 * totalProfitLoss String with a list of NotLiquidateOrder.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.data.weipan.NotLiquidateOrder;

import java.util.List;

public class NotLiquidateOrderListResponse extends BaseWeiPanApiResponse {

    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public static class OrderData{
        /**
         * The total is a String delivered alongside the list rather than computed from it here, so
         * nothing keeps it in step with the entries.
         */
        private String totalProfitLoss;
        private List<NotLiquidateOrder> list;

        public String getTotalProfitLoss() {
            return totalProfitLoss;
        }

        public void setTotalProfitLoss(String totalProfitLoss) {
            this.totalProfitLoss = totalProfitLoss;
        }

        public List<NotLiquidateOrder> getList() {
            return list;
        }

        public void setList(List<NotLiquidateOrder> list) {
            this.list = list;
        }
    }
}
