/*
 * Caches FNV-1 hashes of paths, computed through Php4Java, in soft-valued maps. Each hit is also
 * recorded in usageCache. When a miss finds more than 1000 entries, the cache is rebuilt from only
 * the entries hit since the last rebuild, and then the new hash is added.
 */
package php;

import java.util.Map;

import org.apache.commons.collections.map.ReferenceMap;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Fnv1CacheMap {

	private static Log logger = LogFactory.getLog(Fnv1CacheMap.class);
	private static Map<String, Long> cacheMap = new ReferenceMap();
	private static Map<String, Long> usageCache = new ReferenceMap();

	public static synchronized long getFnv1(String path) throws Exception {
		// One read: a value the map has released reads as null and is computed again.
		Long cached = cacheMap.get(path);
		if (cached != null) {
			usageCache.put(path, cached);
			return cached;
		}

		long hashValue = Php4Java.getInstance().fnvhash_fnv1(path);
		if (cacheMap.size() > 1000) {
			cacheMap.clear();
			cacheMap.putAll(usageCache);
			usageCache.clear();
		}
		cacheMap.put(path, hashValue);
		logger.info("cacheMap.size="+cacheMap.size()+"           path=" + path+ "  hashValue=" + hashValue);
		return hashValue;
	}

}
