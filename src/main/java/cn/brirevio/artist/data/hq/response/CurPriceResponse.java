/*
 * Wraps a list of CurPriceInfo under results rather than data, and extends no base response class.
 */
package cn.brirevio.artist.data.hq.response;

import cn.brirevio.artist.data.hq.CurPriceInfo;

import java.util.List;

public class CurPriceResponse {

    private List<CurPriceInfo> results;

    public List<CurPriceInfo> getResults() {
        return results;
    }

    public void setResults(List<CurPriceInfo> results) {
        this.results = results;
    }
}
