/*
 * Returns one UserAccountBalance under data on top of BaseWeiPanApiResponse; the nested static
 * class holds frozen, usable and total balances as Strings.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;

public class UserAccountBalanceResponse extends BaseWeiPanApiResponse {


    private UserAccountBalance data;

    public UserAccountBalance getData() {
        return data;
    }

    public void setData(UserAccountBalance data) {
        this.data = data;
    }

    public static class UserAccountBalance {
        /**
         * The three balances are stored independently as Strings; nothing here checks that the
         * total equals frozen plus usable, and any sum needs parsing first.
         */
        private String frozenBalance;
        private String useableBalance;
        private String totalBalance;

        public String getFrozenBalance() {
            return frozenBalance;
        }

        public void setFrozenBalance(String frozenBalance) {
            this.frozenBalance = frozenBalance;
        }

        public String getUseableBalance() {
            return useableBalance;
        }

        public void setUseableBalance(String useableBalance) {
            this.useableBalance = useableBalance;
        }

        public String getTotalBalance() {
            return totalBalance;
        }

        public void setTotalBalance(String totalBalance) {
            this.totalBalance = totalBalance;
        }
    }

}
