/*
 * Checks YupooFSUtil's index and shard helpers. Ps and fs indexes come from MD5 digests, and
 * secrets are Base64 over a SHA-1 hex string. Shard numbers come from FNV-1 hashes that are cached
 * in Fnv1CacheMap's static map, which the last test reads and alters directly.
 */
package com.upyun.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

import php.Fnv1CacheMap;

public class YupooFSUtilTest {

    /**
     * Each index is the middle 16 hex digits (positions 8 to 23) of the MD5. The ps input joins
     * bucket and path with ':'.
     */
    @Test
    public void indexesFromMd5() {
        // md5("bucket:/a/b.jpg") = e36e762fff387bb4a30fb3fd354b3e96
        assertEquals("ff387bb4a30fb3fd", YupooFSUtil.calculatePsIndex("bucket", "/a/b.jpg"));
        // md5("b.jpg") = efaf98db2eac3a61946ca0282ae6ddd4
        assertEquals("2eac3a61946ca028", YupooFSUtil.calculateFsIndex("b.jpg"));
    }

    @Test
    public void dbInfos() {
        assertArrayEquals(new long[] {36, 512}, YupooFSUtil.getDBInfos(100));
    }

    @Test
    public void secretIsBase64OfSha1Hex() {
        // The decoded secret must be exactly 40 lowercase hex digits, the length of a SHA-1 hex
        // digest.
        String secret = new String(Base64.decodeBase64(YupooFSUtil.generateSecret()));
        assertTrue(secret, secret.matches("[0-9a-f]{40}"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dbIndexByPathThroughPhp() throws Exception {
        // FNV-1("bucket//a/b.jpg") = 836068098, FNV-1("photo//x/y.png") = 4066757240
        assertEquals(770, YupooFSUtil.getDbIndexByPath("bucket", "/a/b.jpg"));
        // The expected shard numbers equal the hash mod 1024, for example 836068098 mod 1024 = 770
        // and 4066757240 mod 1024 = 632.
        assertEquals(836068098L, YupooFSUtil.fnvhash_fnv1("bucket//a/b.jpg"));
        assertEquals(632, YupooFSUtil.getDbIndexByPath("photo", "/x/y.png"));

        // The cache is private and static, so reflection is needed to reach it. Its key is bucket
        // + "/" + path.
        Field field = Fnv1CacheMap.class.getDeclaredField("cacheMap");
        field.setAccessible(true);
        Map<String, Long> cache = (Map<String, Long>) field.get(null);
        assertEquals(Long.valueOf(836068098L), cache.get("bucket//a/b.jpg"));
        // Planting 1025 and getting 1 (1025 mod 1024) proves later lookups read the cache rather
        // than rehashing. Removing the entry restores the real value for other tests.
        cache.put("bucket//a/b.jpg", 1025L);
        assertEquals(1, YupooFSUtil.getDbIndexByPath("bucket", "/a/b.jpg"));
        cache.remove("bucket//a/b.jpg");
    }
}
