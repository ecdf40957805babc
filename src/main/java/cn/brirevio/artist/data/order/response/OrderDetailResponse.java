/*
 * Adds an OrderDetail payload under data to the fields of BaseApiResponse.
 */
package cn.brirevio.artist.data.order.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.order.OrderDetail;

public class OrderDetailResponse extends BaseApiResponse {

	private OrderDetail data;

	public OrderDetail getData() {
		return data;
	}
}
