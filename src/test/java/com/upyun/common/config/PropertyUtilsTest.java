/*
 * Checks the test config.properties values. It covers plain lookups with a default, the picture
 * URL chosen by an integer, and the host-and-schema pair chosen for a shard number. It also covers
 * the current maximum range, the back-fs ranges and the back database properties. Each assertion
 * runs on both PropertyUtils classes, so a change to one must be mirrored in the other.
 */
package com.upyun.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Test;

import com.upyun.utils.PropertyUtils;

/**
 * com.upyun.common.config.PropertyUtils and com.upyun.utils.PropertyUtils read the same
 * config.properties; each job is checked on both.
 */
public class PropertyUtilsTest {

    @Test
    public void config() {
        // The key exists, so the default "x" is ignored.
        assertEquals("/usr/bin/php-cgi", PropertyUtils.getConfig("PHP_SYSTEM_PATH", "x"));
        assertEquals("/usr/bin/php-cgi", com.upyun.common.config.PropertyUtils.getPhpSystemPath());
        // A missing key returns the given default unchanged.
        assertEquals("dflt", PropertyUtils.getConfig("NO_SUCH_KEY", "dflt"));
        assertEquals("dflt", com.upyun.common.config.PropertyUtils.getConfig("NO_SUCH_KEY", "dflt"));
    }

    @Test
    public void checkPicUrl() {
        // Method references let the same assertions run on both classes.
        for (IntFunction<String> url : Arrays.<IntFunction<String>>asList(PropertyUtils::getCheckPicUrl,
                com.upyun.common.config.PropertyUtils::getCheckPicUrl)) {
            // The pattern accepts port 8081 or 8082, so the test does not fix which host is
            // picked. The path follows the argument: 1 gives thumb_save, while 0 and 7 give
            // get_info.
            assertTrue(url.apply(0).matches("http://localhost:808[12]/get_info"));
            assertTrue(url.apply(1).matches("http://localhost:808[12]/thumb_save"));
            assertTrue(url.apply(7).matches("http://localhost:808[12]/get_info"));
        }
    }

    @Test
    public void dbConfigOfSecondRange() {
        // Results are [host:port, schema] lists. Shard numbers 300, 256 and 511 are each expected
        // to fall in the range that maps to the *_1 schema.
        assertEquals(Arrays.asList("localhost:3306", "upyun_cur_1"), PropertyUtils.getCurDBConfig(300));
        assertEquals(Arrays.asList("localhost:3306", "upyun_cur_1"),
                com.upyun.common.config.PropertyUtils.getCurDBConfig(300));
        assertEquals(Arrays.asList("localhost:3306", "upyun_tr_1"), PropertyUtils.getTrDBConfig(256));
        assertEquals(Arrays.asList("localhost:3306", "upyun_tr_1"),
                com.upyun.common.config.PropertyUtils.getTrDBConfig(256));
        assertEquals(Arrays.asList("localhost:3306", "upyun_back_1"), PropertyUtils.getBackDBConfig(511));
        assertEquals(Arrays.asList("localhost:3306", "upyun_back_1"),
                com.upyun.common.config.PropertyUtils.getBackDBConfig(511));
    }

    @Test
    public void curMaxRange() {
        assertEquals(1024, PropertyUtils.getCurMaxRange());
        assertEquals(1024, com.upyun.common.config.PropertyUtils.getCurMaxRange());
    }

    @Test
    public void backFs() {
        List<String> ranges = PropertyUtils.getBackFsRange();
        // Both classes must return equal range lists. The second entry's database config is then
        // checked.
        assertEquals(ranges, com.upyun.common.config.PropertyUtils.getBackFsRange());
        assertEquals(2, ranges.size());
        assertEquals(Arrays.asList("localhost:3306", "upyun_back_fs_1"), PropertyUtils.getBackFsDbConfig(ranges.get(1)));
        assertEquals(Arrays.asList("localhost:3306", "upyun_back_fs_1"),
                com.upyun.common.config.PropertyUtils.getBackFsDbConfig(ranges.get(1)));
    }

    @Test
    public void backDbProperties() {
        assertEquals("upyun", PropertyUtils.getBackDbProperties().getProperty("username"));
        assertEquals("upyun", com.upyun.common.config.PropertyUtils.getBackDbProperties().getProperty("username"));
    }
}
