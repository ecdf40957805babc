/*
 * Fans cache calls out over the caches added by addCache, in the order they were added. Writes,
 * removals and clears reach every member, and the two bulk removals sum the members' counts; with
 * no members, get returns null and the counts are zero.
 */
package cn.brirevio.artist.http.cache;

import cn.brirevio.artist.http.cache.serializer.CacheSerializer;

import java.util.LinkedList;
import java.util.List;

public class CompositeCache extends Cache {
	List<Cache> caches = new LinkedList<Cache>();
	
	public void addCache(Cache cache) {
		caches.add(cache);
	}
	
	@Override
	public Object get(String key, CacheSerializer serializer) {
		// A hit in an earlier cache hides the later ones, and a hit found further down is not
		// copied back into the earlier caches.
		for (Cache cache : caches) {
			Object cachedObject = cache.get(key, serializer);
			if (cachedObject != null) return cachedObject;
		}
		return null;
	}

	@Override
	public void put(String key, Object value, CacheSerializer serializer) {
		for (Cache cache: caches) {
			cache.put(key, value, serializer);
		}
	}

	@Override
	public void remove(String key) {
		for (Cache cache : caches) {
			cache.remove(key);
		}
	}
	
	@Override
	public int removeBySubKey(String key) {
		int ndelete = 0;
		for (Cache cache : caches) {
			ndelete += cache.removeBySubKey(key);
		}
		return ndelete;
	}

	@Override
	public int removeAllCache() {
		int ndelete = 0;
		for (Cache cache : caches) {
			ndelete += cache.removeAllCache();
		}
		return ndelete;
	}
}
