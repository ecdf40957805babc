package cn.brirevio.artist.http.cache;

import cn.brirevio.artist.http.cache.serializer.CacheSerializer;

/**
 * 
 * @description
 * 	缓存抽象类
 */
public abstract class Cache {
	/**
	 * get object
	 * @param key
	 * @param serializer
	 * @return
	 */
	public abstract Object get(String key, CacheSerializer serializer);
	
	/**
	 * put object
	 * @param key
	 * @param value
	 * @param serializer
	 */
	public abstract void put(String key, Object value, CacheSerializer serializer);
	
	/**
	 * delete object
	 * @param key
	 */
	public abstract void remove(String key);
	
	/**
	 * delete by sub-key
	 * @param key
	 * @return
	 */
	public abstract int removeBySubKey(String key);
	
	/**
	 * clear cache
	 * @return
	 */
	public abstract int removeAllCache();
}
