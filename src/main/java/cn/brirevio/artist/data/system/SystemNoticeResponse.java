/*
 * Returns SystemNotice items as a list under data, with any other fields left to BaseApiResponse;
 * data starts null.
 */
package cn.brirevio.artist.data.system;

import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class SystemNoticeResponse extends BaseApiResponse {


    private List<SystemNotice> data;

    public List<SystemNotice> getData() {
        return data;
    }

    public void setData(List<SystemNotice> data) {
        this.data = data;
    }
}
