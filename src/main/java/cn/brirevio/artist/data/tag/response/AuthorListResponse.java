/*
 * Adds a list of Author entries under data to the fields of BaseApiResponse.
 */
package cn.brirevio.artist.data.tag.response;

import cn.brirevio.artist.data.base.BaseApiResponse;
import cn.brirevio.artist.data.tag.Author;

import java.util.List;

public class AuthorListResponse extends BaseApiResponse {

	private List<Author> data;

	public List<Author> getData() {
		return data;
	}
}
