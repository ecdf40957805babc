/*
 * Holds one MemberType, from this same package, as the data payload of a BaseApiResponse.
 */
package cn.brirevio.artist.data.user;

import cn.brirevio.artist.data.base.BaseApiResponse;

public class MemberTypeResponse extends BaseApiResponse {



    private MemberType data;

    public MemberType getData() {
        return data;
    }

    public void setData(MemberType data) {
        this.data = data;
    }
}
