/*
 * Carries the product list in data on top of BaseWeiPanApiResponse; getData returns the stored
 * list, which stays null unless it is filled.
 */
package cn.brirevio.artist.data.weipan.response;

import cn.brirevio.artist.data.base.BaseWeiPanApiResponse;
import cn.brirevio.artist.data.weipan.Product;

import java.util.List;

public class ProductListResponse extends BaseWeiPanApiResponse {

	private List<Product> data;

	public List<Product> getData() {
		return data;
	}
}
