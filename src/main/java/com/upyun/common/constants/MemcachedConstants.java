/*
 * Declares two configuration key strings, memcached.nodes and memcached.builder.pools.
 */
package com.upyun.common.constants;

public interface MemcachedConstants {
	String KEY_CACHE_NODES = "memcached.nodes";
	String KEY_CACHE_BUILDER_POOLS = "memcached.builder.pools";
}
