/*
 * Keeps values in a HashMap, with an ArrayList of keys in first-insertion order that put uses for
 * eviction and removeBySubKey for substring matching. The serializer arguments are ignored and
 * values are stored as given. defaultCache lazily creates one shared instance.
 */
package cn.brirevio.artist.http.cache;

import cn.brirevio.artist.http.cache.serializer.CacheSerializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 
 * @description
 * 	内存缓存。
 * 
 * 
 * @see 
 * 	内存缓存时有大小限制，超过MemoryCache::S_DEFAULT_SIZE个对象时移除最早放入的对象。其本质是利用Map容器存放缓存，
 * 	同时还维护了一个按放入顺序记录key的List容器，专门用来维护Cache容器中对象的数目。
 */
public class MemoryCache extends Cache {
	private Map<String, Object> cache;
	private static MemoryCache defaultCache;
	private static final int S_DEFAULT_SIZE = 80; // 默认80个
	private List<String> m_listKey = null;

	public MemoryCache() {
		m_listKey = new ArrayList<String>();
		cache = new HashMap<String, Object>();
	}
	
	public static MemoryCache defaultCache() {
		if (defaultCache == null) {
			defaultCache = new MemoryCache();
		}
		return defaultCache;
	}

	@Override
	public Object get(String key, CacheSerializer serializer) {
		Object val = cache.get(key);
		if (val == null) {
			val = null;
		}
		return val;
	}

	@Override
	public void put(String key, Object value, CacheSerializer serializer) {
		// Eviction runs before the insert and only once the list holds more than 80 keys, so the
		// cache tops out at 81 entries. The oldest first-inserted key is dropped even when the
		// incoming key already exists, because re-putting a key keeps its original position.
		if (m_listKey != null && m_listKey.size() > S_DEFAULT_SIZE) {
			String rmall = m_listKey.remove(0);
			if (rmall != null) {
				cache.remove(rmall);
			}
		}
		cache.put(key, value);

		if (!m_listKey.contains(key)) {
			m_listKey.add(key);
		}
	}

	@Override
	public int removeBySubKey(String key) {
		int deletedFiles = 0;
		if (m_listKey != null) {
			// Matches are collected first so that remove can shrink m_listKey without disturbing
			// the scan; for example, key "a" removes both "ab" and "ca".
			Vector<String> vtTemp = new Vector<String>();

			String strTemp = null;
			int nSub = m_listKey.size();
			for (int i = 0; i < nSub; ++i) {
				strTemp = m_listKey.get(i);
				if (strTemp.contains(key)) {
					vtTemp.add(strTemp);
				}
			}

			int nSize = vtTemp.size();
			for (int i = 0; i < nSize; ++i) {
				remove(vtTemp.elementAt(i));
				deletedFiles += 1;
			}
		}
		return deletedFiles;
	}

	@Override
	public void remove(String key) {
		cache.remove(key);
		m_listKey.remove(key);
	}

	@Override
	public int removeAllCache() {
		int i = (cache == null ? 0 : cache.size());
		if (cache != null)
			cache.clear();

		if (m_listKey != null)
			m_listKey.clear();

		return i;
	}
}
