/*
 * Checks both Php4Java singletons. FNV-1 of "" must be the offset basis 2166136261, phpescape must
 * percent-encode in the escape style, and convertEncoding must return the text unchanged.
 */
package php;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Php4JavaTest {

    @Test
    public void fnv1() throws Exception {
        assertEquals(Long.valueOf(2166136261L), Php4Java.getInstance().fnvhash_fnv1(""));
        assertEquals(Long.valueOf(2166136261L), com.upyun.utils.php.Php4Java.getInstance().fnvhash_fnv1(""));
    }

    @Test
    public void escape() {
        // Characters above 255 become %uXXXX, é becomes %E9, space and ~ are encoded, and @*_+-./
        // pass through unchanged.
        assertEquals("%u4E2D%20a@*_+-./%7E%E9", Php4Java.getInstance().phpescape("中 a@*_+-./~é"));
        assertEquals("%u4E2D%20a", com.upyun.utils.php.Php4Java.getInstance().phpescape("中 a"));
    }

    @Test
    public void convertEncoding() {
        assertEquals("中文 abc", Php4Java.getInstance().convertEncoding("中文 abc"));
        assertEquals("中文 abc", com.upyun.utils.php.Php4Java.getInstance().convertEncoding("中文 abc"));
    }
}
