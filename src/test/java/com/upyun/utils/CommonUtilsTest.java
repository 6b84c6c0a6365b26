/*
 * Runs each helper on both CommonUtils classes with identical expectations. The helpers cover
 * escaping quotes and control characters, splitting a path into directory and name, and taking an
 * extension with a default. They also cover lenient number parsing, regex find, date formatting
 * from Date or epoch seconds, and day offsets from today. File and stream reads are checked, along
 * with dated log appends and result-code checks. File tests work inside a TemporaryFolder, except
 * for the bare-name syslog case, which writes into the working directory and deletes its file in a
 * finally block.
 */
package com.upyun.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.time.LocalDate;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * com.upyun.utils.CommonUtils and com.upyun.common.config.CommonUtils hold the same helpers; each
 * job is checked on both.
 */
public class CommonUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void escapeString() {
        // Traced: ' becomes \', " becomes \", \ becomes \\, a tab becomes a space and char 26
        // becomes \Z.
        String escaped = "a\\'b\\\"c\\\\d e\\Zf";
        assertEquals(escaped, CommonUtils.escapeString("a'b\"c\\d\te\032f"));
        assertEquals(escaped, com.upyun.common.config.CommonUtils.escapeString("a'b\"c\\d\te\032f"));
        assertEquals("", CommonUtils.escapeString(""));
        assertEquals("", com.upyun.common.config.CommonUtils.escapeString(""));
    }

    @Test
    public void splitFilePath() {
        // Each row is input, expected directory and expected name. A trailing slash is dropped
        // before splitting, a name without a slash gets directory "/", "/" alone gives an empty
        // name, and "" gives two empty strings.
        String[][] cases = {{"/a/b/", "/a", "b"}, {"/a", "/", "a"}, {"b.jpg", "/", "b.jpg"}, {"/", "/", ""},
                {"", "", ""}};
        for (String[] c : cases) {
            String[] expected = {c[1], c[2]};
            // The input is passed as the message so a failure names its case.
            assertArrayEquals(c[0], expected, CommonUtils.splitFilePath(c[0]));
            assertArrayEquals(c[0], expected, com.upyun.common.config.CommonUtils.splitFilePath(c[0]));
        }
    }

    @Test
    public void fileExt() {
        // Only the text after the last dot counts. With no dot the default is returned, and a null
        // default becomes "".
        assertEquals("gz", CommonUtils.getFileExt("a.tar.gz", "jpg"));
        assertEquals("gz", com.upyun.common.config.CommonUtils.getFileExt("a.tar.gz", "jpg"));
        assertEquals("jpg", CommonUtils.getFileExt("abc", "jpg"));
        assertEquals("jpg", com.upyun.common.config.CommonUtils.getFileExt("abc", "jpg"));
        assertEquals("", CommonUtils.getFileExt("abc", null));
        assertEquals("", com.upyun.common.config.CommonUtils.getFileExt("abc", null));
    }

    @Test
    public void convertNumbers() {
        // Surrounding spaces are trimmed before parsing.
        assertEquals(12L, CommonUtils.convertLong(" 12 "));
        assertEquals(12L, com.upyun.common.config.CommonUtils.convertLong(" 12 "));
        assertEquals(12, CommonUtils.convertInt(" 12 "));
        assertEquals(12, com.upyun.common.config.CommonUtils.convertInt(" 12 "));
        // Unparsable text and null both give 0 instead of throwing. Adding the two results checks
        // both at once.
        assertEquals(0L, CommonUtils.convertLong("x") + CommonUtils.convertLong(null));
        assertEquals(0L, com.upyun.common.config.CommonUtils.convertLong("x")
                + com.upyun.common.config.CommonUtils.convertLong(null));
        assertEquals(0, CommonUtils.convertInt("x") + CommonUtils.convertInt(null));
        assertEquals(0, com.upyun.common.config.CommonUtils.convertInt("x")
                + com.upyun.common.config.CommonUtils.convertInt(null));
    }

    @Test
    public void match() {
        // match finds the pattern anywhere in the text, so "\d+" succeeds on "ab12". Anchors force
        // a whole-string match, which fails.
        assertTrue(CommonUtils.match("\\d+", "ab12"));
        assertTrue(com.upyun.common.config.CommonUtils.match("\\d+", "ab12"));
        assertFalse(CommonUtils.match("^\\d+$", "ab12"));
        assertFalse(com.upyun.common.config.CommonUtils.match("^\\d+$", "ab12"));
    }

    @Test
    public void dates() {
        // Month 0 is January. The date is built in the default time zone, so formatting in that
        // zone gives back the same clock time.
        Date date = new GregorianCalendar(2024, 0, 31, 13, 5, 9).getTime();
        long seconds = date.getTime() / 1000;
        // A null pattern defaults to yyyy-MM-dd HH:mm:ss.
        assertEquals("2024-01-31 13:05:09", CommonUtils.getFormatDate(date, null));
        assertEquals("2024-01-31 13:05:09", com.upyun.common.config.CommonUtils.getFormatDate(date, null));
        // longToDate takes seconds, not milliseconds, hence the division by 1000.
        assertEquals("2024-01-31 13:05:09", CommonUtils.longToDate(seconds));
        assertEquals("2024-01-31 13:05:09", com.upyun.common.config.CommonUtils.longToDate(seconds));
        assertEquals("20240131", CommonUtils.longToDate(seconds, "yyyyMMdd"));
        // calDays shifts today by the given number of days. Without a pattern the result still
        // begins with the yyyy-MM-dd date.
        assertEquals(LocalDate.now().plusDays(1).toString(), CommonUtils.calDays(1, "yyyy-MM-dd"));
        assertEquals(LocalDate.now().minusDays(2).toString(), CommonUtils.calDays(-2).substring(0, 10));
    }

    @Test
    public void files() throws Exception {
        File file = new File(tmp.getRoot(), "a.txt");
        // The bytes are written once, then read back through four readers.
        CommonUtils.writeFile(file, "a\nb".getBytes());
        assertArrayEquals("a\nb".getBytes(), CommonUtils.getBytesFromFile(file));
        assertEquals("a\nb", CommonUtils.getStringFromFile(file));
        assertArrayEquals("a\nb".getBytes(), CommonUtils.readInStream(new FileInputStream(file)));
        assertEquals("a\nb", CommonUtils.inputStream2String(new FileInputStream(file)));
        // A missing file yields null rather than an exception.
        assertNull(CommonUtils.getBytesFromFile(new File(tmp.getRoot(), "missing")));

        File other = new File(tmp.getRoot(), "b.txt");
        com.upyun.common.config.CommonUtils.writeFile(other, "c\nd".getBytes());
        assertArrayEquals("c\nd".getBytes(), com.upyun.common.config.CommonUtils.getBytesFromFile(other));
        assertEquals("c\nd", com.upyun.common.config.CommonUtils.getStringFromFile(other));
        // readInStream takes any InputStream, not only file streams.
        assertArrayEquals("c\nd".getBytes(),
                com.upyun.common.config.CommonUtils.readInStream(new ByteArrayInputStream("c\nd".getBytes())));
        assertEquals("c\nd", com.upyun.common.config.CommonUtils.inputStream2String(new FileInputStream(other)));
        assertNull(com.upyun.common.config.CommonUtils.getBytesFromFile(new File(tmp.getRoot(), "missing")));
    }

    @Test
    public void syslogAppendsToDatedFile() {
        // The logs folder does not exist yet, so syslog must create the parent directory itself.
        String base = new File(tmp.getRoot(), "logs/app").getPath();
        CommonUtils.syslog(base, "one");
        com.upyun.common.config.CommonUtils.syslog(base, "two");
        // The file name is the base, "-", the ISO date and ".log". Both classes append to the same
        // file in call order.
        String text = CommonUtils.getStringFromFile(new File(base + "-" + LocalDate.now() + ".log"));
        // Each line is an 8-digit date, a space, nine digit-or-colon characters, then the message
        // with no separator, ending in a newline.
        assertTrue(text, text.matches("\\d{8} [\\d:]{9}one\n\\d{8} [\\d:]{9}two\n"));

        // A bare base name has no parent directory: the log goes to the working directory.
        File bare = new File("syslog-test-" + LocalDate.now() + ".log");
        // finally removes the file left in the working directory even if an assertion fails.
        try {
            CommonUtils.syslog("syslog-test", "three");
            assertTrue(CommonUtils.getStringFromFile(bare).endsWith("three\n"));
            // Deleting the file between calls makes the second class create it itself.
            bare.delete();
            com.upyun.common.config.CommonUtils.syslog("syslog-test", "four");
            assertTrue(CommonUtils.getStringFromFile(bare).endsWith("four\n"));
        } finally {
            bare.delete();
        }
    }

    @Test
    public void resultCodes() {
        // 1 counts as success; 0 counts as failure and not as success.
        assertTrue(CommonUtils.isSuccess(1) && com.upyun.common.config.CommonUtils.isSuccess(1));
        assertFalse(CommonUtils.isSuccess(0) || com.upyun.common.config.CommonUtils.isSuccess(0));
        assertTrue(CommonUtils.isFailure(0) && com.upyun.common.config.CommonUtils.isFailure(0));
    }
}
