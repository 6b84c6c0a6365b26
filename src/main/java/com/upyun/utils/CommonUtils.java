/*
 * Collection of static helpers: backslash escaping of strings, date formatting and day offsets,
 * epoch-second conversions, whole-stream and whole-file reads and writes, path and extension
 * splitting, a dated append-only log file, result-code checks, UUIDs, random numbers and lenient
 * number parsing. Loading the class runs the static blocks, which create the shared Random, build
 * tmpFile from PropertyUtils.getTmpFilePath and fill the escape list. An exception there makes the
 * whole class unusable. The read helpers copy in 1 KB chunks, and the I/O helpers log IOExceptions
 * instead of throwing them and close their streams.
 */
package com.upyun.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.upyun.common.constants.Const;

/**
 * <p>
 * 公共工具类
 */
public class CommonUtils {

    private static Log logger = LogFactory.getLog(CommonUtils.class);

    /**
     * Public and not final; built at class load from the path PropertyUtils.getTmpFilePath
     * returns.
     */
    public static File tmpFile = null;

    /**
     * One Random for the whole class, drawn from by getNextInt and, through it, by doGc.
     */
    private static Random random = null;

    static {
        random = new Random();
        tmpFile = new File(PropertyUtils.getTmpFilePath());

    }

    /**
     * Characters that escapeString prefixes with a backslash; filled once by the static block
     * below.
     */
    private static List<String> escapeChar = null;

    static {
        escapeChar = new ArrayList<String>();
        escapeChar.add("'");
        escapeChar.add("\"");
        escapeChar.add("\\");
    }

    /**
     * 转义字符串
     * @param str
     * @return
     */
    public static String escapeString(String str){
        // null and "" come back unchanged.
        if(StringUtils.isEmpty(str)){
            return str;
        }
        StringBuffer sb=new StringBuffer();
        String c=null;
        // 单引号、双引号、反斜杠前加反斜杠，制表符替换成空格，\032 替换成 \Z
        for(int i=0;i<str.length();i++){
            // Each character is taken as a one-character string, so the list lookup and the
            // comparisons below are plain string matches. For example, a'b followed by a tab and c
            // comes out as a\'b c.
            c=str.substring(i, i+1);
            if(escapeChar.contains(c)){
                sb.append("\\").append(c);
            }else if("\t".equalsIgnoreCase(c)){
                sb.append(" ");
            }else if("\032".equalsIgnoreCase(c)){
                sb.append("\\Z");
            }else{
                sb.append(c);
            }
        }
        return sb.toString();
    }
    /**
     * <p>
     * 格式化系统当前时间
     * <p>
     *
     * @param format
     * @return
     */
    @SuppressWarnings("deprecation")
	public static String getFormatDate(String format) {
        // Formats the current moment; a null format falls back to the default in the overload
        // below.
        return getFormatDate(new Date(),format);
    }

    /**
     * <p>
     * 格式化指定时间
     * <p>
     *
     * @param format
     * @return
     */
    @SuppressWarnings("deprecation")
	public static String getFormatDate(Date date, String format) {
        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // A new SimpleDateFormat is made on every call, so concurrent callers share no formatter.
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(date);
    }

    /**
     * <p>
     * 获取时间几天前或者几天后
     * <p>
     *
     * @param days
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String calDays(int days) {
        return calDays(days, null);
    }

    /**
     * <p>
     * 获取时间几天前或者几天后
     * <p>
     *
     * @param days
     * @param format
     * @return
     */
    public static String calDays(int days, String format) {
        // Calendar shifts now by the given number of days, rolling over months and years. -1 gives
        // the same clock time yesterday and 0 gives now; a null format uses yyyy-MM-dd HH:mm:ss.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, days);
        return getFormatDate(calendar.getTime(), format);
    }

    /**
     * <p>
     * 获取指定由1970到now的秒数，格式化为时间格式
     * <p>
     *
     * @param now
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String longToDate(long now) {
        // 24-hour clock, as in the default of getFormatDate.
        return longToDate(now, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * <p>
     * 格式化指定秒数
     * <p>
     *
     * @param now
     *            由1970到now的秒数
     * @param format
     * @return
     */
    public static String longToDate(long now, String format) {
        // The argument is in seconds, hence the * 1000; for example, 86400 is one day after the
        // epoch, printed in the JVM default time zone.
        return new SimpleDateFormat(format).format(new Date(now * 1000));
    }

    /**
     * <p>
     * 获取当前时间的gmt时间
     * <p>
     *
     * @return
     */
    public static String getGMTDate() {
        // Locale.US keeps day and month names in English whatever the JVM locale. The single d
        // leaves days below 10 without a leading zero.
        SimpleDateFormat formater = new SimpleDateFormat(
                "EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // Without this, the fields would be local time while the text still ends in GMT.
        formater.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formater.format(new Date());
    }

    /**
     * 获取GTM时间的date类型
     *
     * @return
     */
    public static Date getGMtDate() {
        Calendar calendar = Calendar.getInstance();
        // The offset is taken in milliseconds, so a zone such as +5:30 is shifted by 5.5 hours.
        // The Date returned is a shifted instant, not a timezone-aware value.
        int offset = calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET);
        // In a zone at UTC+8 the returned Date lies 8 hours before the real instant, so its local
        // fields read as UTC clock time.
        calendar.add(Calendar.MILLISECOND, -offset);
        return calendar.getTime();
    }

    /**
     * <p>
     * 获取当前时间
     * <p>
     *
     * @return
     */
    public static String time() {
        // Integer division truncates to whole seconds since the epoch; time_long returns the same
        // value as a long.
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * <p>
     * 获取当前时间
     * <p>
     *
     * @return
     */
    public static long time_long() {
        return System.currentTimeMillis() / 1000L;
    }

    // ------------------------文件相关操作--------------

    /**
     * 从流中读取字节
     *
     * @param inputStream 输入流
     * @return 字节数组
     */
    public static byte[] readInStream(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        // Reads until end of stream in 1 KB chunks and always closes the input stream. After an
        // IOException null is returned.
        byte[] buffer = new byte[1024];
        int length = -1;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            while ((length = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            logger.error(null, e);
            return null;
        } finally {
            try {
                if (null != byteArrayOutputStream) {
                    byteArrayOutputStream.close();
                }
                // The caller's stream is closed even on success, so it cannot be read again
                // afterwards.
                inputStream.close();
            } catch (IOException e) {
                logger.error(null, e);
            }
            buffer = null;
        }
        // ByteArrayOutputStream keeps its bytes after close, so toByteArray still works here.
        return byteArrayOutputStream.toByteArray();

    }

    /**
     * <p>
     * 从文件中获取二进制
     * <p>
     *
     * @param file
     * @return
     */
    public static byte[] getBytesFromFile(File file) {
        // A null file gives null, as does any IOException, including FileNotFoundException for a
        // missing file.
        if (null == file) {
            return null;
        }
        InputStream is = null;
        FileInputStream fis = null;
        ByteArrayOutputStream os = null;
        byte[] b = null;
        int n = -1;
        try {
            fis = new FileInputStream(file);
            is = new BufferedInputStream(fis);
            os = new ByteArrayOutputStream();
            b = new byte[1024];
            while ((n = is.read(b)) != -1) {
                os.write(b, 0, n);
            }
        } catch (IOException e) {
            logger.error(null, e);
            return null;
        } finally {
            try {
                if (null != os) {
                    os.flush();
                }
                // fis is closed before the BufferedInputStream that wraps it; closing the wrapper
                // then closes fis a second time, which has no further effect.
                if (null != fis) {
                    fis.close();
                    fis = null;
                }
                if (null != is) {
                    is.close();
                    is = null;
                }
                if (null != os) {
                    os.close();
                }
                b = null;
            } catch (IOException e) {
                logger.error(null, e);
            }
        }
        // Reached only after the loop hits end of file, so os was created and holds the whole
        // file.
        return os.toByteArray();
    }

    /**
     * <p>
     * 从文件获取String
     * <p>
     *
     * @param file
     * @return
     */
    public static String getStringFromFile(File file) {
        if (null == file) {
            return null;
        }
        String result = null;
        InputStream is = null;
        FileInputStream fis = null;
        ByteArrayOutputStream os = null;
        byte[] b = null;
        int n = -1;
        try {
            fis = new FileInputStream(file);
            is = new BufferedInputStream(fis);
            os = new ByteArrayOutputStream();
            b = new byte[1024];
            while ((n = is.read(b)) != -1) {
                os.write(b, 0, n);
            }
            os.flush();
            // Bytes are decoded with the platform default charset, so non-ASCII text depends on
            // the JVM setting.
            result = os.toString();
        } catch (IOException e) {
            // On failure result stays null, so the method returns null rather than partial text.
            logger.error(null, e);
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                    fis = null;
                }
                if (null != is) {
                    is.close();
                    is = null;
                }
                if (null != os) {
                    os.close();
                    os = null;
                }
                b = null;
            } catch (IOException e) {
                logger.error(null, e);
            }
        }
        return result;
    }

    /**
     * <p>
     * 将字节写入文件
     * <p>
     *
     * @param file
     * @param buffer
     */
    public static boolean writeFile(File file, byte[] buffer) {
        // Overwrites the file. Errors are logged and false is returned.
        OutputStream fos = null;
        // A missing parent directory, or a path naming a directory, makes FileOutputStream throw
        // FileNotFoundException, which lands in the first catch.
        try {
            fos = new BufferedOutputStream(new FileOutputStream(file));
            fos.write(buffer);
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            logger.error(null, e);
        } catch (IOException e) {
            logger.error(null, e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                    fos = null;
                } catch (IOException e) {
                    logger.error(null, e);
                }
            }
        }
        // Reached only after a caught exception; the success path returns true inside the try,
        // with finally still closing the stream.
        return false;
    }

    /**
     * <p>
     * 从流中获取String。
     * <p>
     *
     * @param is
     * @return
     */
    public static String inputStream2String(InputStream is) {
        StringBuffer buffer = new StringBuffer();
        BufferedReader in = null;
        char[] chars = new char[1024];
        int length = -1;
        // The reader built below decodes with the platform default charset.
        try {
            in = new BufferedReader(new InputStreamReader(is));
            // Line breaks are kept as they are in the stream.
            while ((length = in.read(chars)) != -1) {
                buffer.append(chars, 0, length);
            }
        } catch (IOException e) {
            // An IOException stops reading, but the text read before it is still returned, so the
            // result may be partial.
            logger.error(null, e);
        } finally {
            if (null != in) {
                try {
                    // Closing the reader also closes the caller's stream.
                    in.close();
                    in = null;
                } catch (IOException e) {
                    logger.error(null, e);
                }
            }
        }
        return buffer.toString();
    }

    /**
     * <p>
     * 根据正则表达式判断是否匹配
     * <p>
     *
     * @param regex
     * @param str
     * @return
     */
    public static boolean match(String regex, String str) {
        // The pattern is compiled on every call. find() accepts a match anywhere, so regex [0-9]+
        // matches "ab12"; a whole-string test needs ^ and $ in the regex.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * <p>
     * 分割文件路径
     * <p>
     *
     * @param filePath
     * @return
     */
    public static String[] splitFilePath(String filePath) {
        // Returns {dir, name}. Trailing slashes are stripped first, so "/a/b/" gives {"/a", "b"},
        // "/a" or "a" gives {"/", "a"}, and "/" or "///" gives {"/", ""}.
        if (StringUtils.isEmpty(filePath)) {
            // null or empty input gives two empty strings, not "/".
            return new String[] {"", ""};
        }
        if ("/".equals(filePath)) {
            return new String[] {filePath, ""};
        }
        while (filePath.endsWith("/")) {
            filePath = filePath.substring(0, filePath.length() - 1);
            // Inputs made only of slashes, such as "///", shrink to "/" and stop here.
            if ("/".equals(filePath)) {
                return new String[] {filePath, ""};
            }
        }
        // lastIndexOf is -1 when there is no slash; Math.max turns that into 0, so substring gives
        // "" instead of throwing. For example, "/a/b/c.txt" gives "/a/b" and "c.txt".
        String pathName = filePath.substring(0, Math.max(filePath.lastIndexOf("/"), 0));
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        // A name directly under the root, or one with no slash, arrives with an empty directory,
        // which becomes "/".
        if (StringUtils.isEmpty(pathName)) {
            pathName = "/";
        }
        return new String[] {pathName, fileName};
    }

    /**
     * <p>
     * 获取文件ext
     * <p>
     *
     * @param fileName
     * @param defaultExt
     *            如果不存在ext域，则采用该默认值，为空时返回空串
     * @return
     */
    public static String getFileExt(String fileName, String defaultExt) {
        // Only the last dot counts: "a.tar.gz" gives "gz" and "a." gives "". A null fileName
        // throws NullPointerException.
        if (fileName.lastIndexOf(".") > -1) {
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        return StringUtils.isNotEmpty(defaultExt) ? defaultExt : "";
    }

    /**
     * <p>
     * 系统日志
     * <p>
     *
     * @param filePath
     * @param log
     */
    public static void syslog(String filePath, String log) {
        FileWriter writer = null;
        try {
            // The name is the given path plus -yyyy-MM-dd.log for today, so each day writes to a
            // new file.
            File logFile = new File(filePath + "-" + getFormatDate("yyyy-MM-dd") + ".log");
            if (!logFile.exists() && !logFile.isDirectory()) {
                // mkdir creates only the last missing directory, not a chain, and its result is
                // not checked. If the directory is still absent, FileWriter below throws and the
                // error is logged.
                logFile.getAbsoluteFile().getParentFile().mkdir();

                logFile = new File(filePath + "-" + getFormatDate("yyyy-MM-dd") + ".log");

            }
            // true opens in append mode; each call adds one line stamped yyyyMMdd HH:mm:ss: and
            // ending in a newline.
            writer = new FileWriter(logFile, true);
            writer.write(getFormatDate("yyyyMMdd HH:mm:ss:") + log + "\n");
            // Closed here on success; the close in finally then runs again, which has no further
            // effect on a closed writer.
            writer.close();
        } catch (IOException e) {
            logger.error(null, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    logger.error(null, e);
                }
            }

        }

    }

    /**
     * 是否成功
     * @param resultCode
     * @return
     */
    public static boolean isSuccess(int resultCode){
        // Any code other than Const.SUCCESS_CODE counts as failure in isFailure.
        return Const.SUCCESS_CODE==resultCode;
    }

    /**
     * 是否失败
     * @param resultCode
     * @return
     */
    public static boolean isFailure(int resultCode){
        return !isSuccess(resultCode);
    }

    /**
     * 获取UUID
     *
     * @return
     */
    public static String getUUID() {
        // Removing the 4 hyphens from the 36-character UUID text leaves 32 hex digits.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }


    public static String getUUID(String prefix) {
        // String concatenation turns a null prefix into the text "null".
        return prefix + "" + UUID.randomUUID().toString().replaceAll("-", "");
    }
    /**
     * 1/1000的几率，触发gc和finalize
     *
     */
    public static void doGc() {
        // getNextInt(1000) gives 0 to 999 and only 0 passes, so about 1 call in 1000 triggers the
        // collection.
        if (getNextInt(1000) < 1) {
            System.gc();
            System.runFinalization();
        }
    }

    public static int getNextInt(int range) {
        // range must be positive or Random.nextInt throws IllegalArgumentException; the result
        // runs from 0 to range - 1.
        return random.nextInt(range);
    }
    /**
     * 获取Long值
     * @param str
     * @return
     */
    public static long convertLong(String str) {
        try {
            // null and "" give 0. Whitespace-only text passes this check, trims to "" and also
            // gives 0 through the catch.
            if (!StringUtils.isNotEmpty(str)) {
                return 0;
            }
            return Long.parseLong(str.trim());
        }
        catch (NumberFormatException e) {
            // Unparsable or out-of-range text also gives 0, so a result of 0 cannot tell "0" from
            // bad input.
            return 0;
        }
    }

    public static int convertInt(String str) {
        try {
            if (!StringUtils.isNotEmpty(str)) {
                return 0;
            }
            // "3000000000" exceeds the int range, throws and yields 0 here, while convertLong
            // parses it.
            return Integer.parseInt(str.trim());
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }
}
