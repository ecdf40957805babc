/*
 * Returns a list of WinnerSecurities under data on top of BaseWeiPanApiResponse. Each element is a
 * nested static class holding an int id, a String sum and two Long dates, filled only through its
 * setters.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;

import java.util.List;

public class MyWinnerSecuritiesResponse extends BaseWeiPanApiResponse {


    private List<WinnerSecurities> data;

    public List<WinnerSecurities> getData() {
        return data;
    }

    public void setData(List<WinnerSecurities> data) {
        this.data = data;
    }

    /**
     * Being static, it can be instantiated on its own without an enclosing response object.
     */
    public static class WinnerSecurities {
        private int id;
        private String sum;
        /**
         * Boxed Long lets a date be null; unboxing a null one to long throws NullPointerException,
         * unlike id, which defaults to 0.
         */
        private Long endDate;
        private Long addDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public Long getEndDate() {
            return endDate;
        }

        public void setEndDate(Long endDate) {
            this.endDate = endDate;
        }

        public Long getAddDate() {
            return addDate;
        }

        public void setAddDate(Long addDate) {
            this.addDate = addDate;
        }
    }
}
