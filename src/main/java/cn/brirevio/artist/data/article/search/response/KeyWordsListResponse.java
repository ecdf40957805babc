/*
 * Adds a list of KeyWords as data to BaseApiResponse's shared success and error fields.
 */
package cn.brirevio.artist.data.article.search.response;

import cn.brirevio.artist.data.article.search.KeyWords;
import cn.brirevio.artist.data.base.BaseApiResponse;

import java.util.List;

public class KeyWordsListResponse extends BaseApiResponse {

	private List<KeyWords> data;

	public List<KeyWords> getData() {
		return data;
	}
}
