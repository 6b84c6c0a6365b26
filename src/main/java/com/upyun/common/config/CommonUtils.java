/*
 * Static helpers for escaping strings, formatting dates and epoch seconds, reading whole streams
 * or files into memory, writing files, splitting paths, appending to dated log files, checking
 * result codes, making random IDs and parsing numbers leniently. Loading the class reads the temp
 * path from PropertyUtils and creates one shared Random, which both getNextInt and doGc draw from.
 * The stream and file helpers log IOException through commons-logging instead of throwing it. On
 * an error, readInStream, getBytesFromFile and getStringFromFile return null, writeFile returns
 * false, and inputStream2String returns whatever it read before the failure.
 */
package com.upyun.common.config;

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
 * 文件工具类,使用院普配置文件
 */
public class CommonUtils {

    private static Log logger = LogFactory.getLog(CommonUtils.class);

    /**
     * Built once at class load from the TMP_FILE_PATH setting, so later changes to that setting do
     * not alter it.
     */
    public static File tmpFile = null;

    private static Random random = null;

    /**
     * Characters that escapeString prefixes with a backslash; each entry is a one-character string
     * so it can be compared with substring results.
     */
    private static List<String> escapeChar = null;

    static {
        random = new Random();
        tmpFile = new File(PropertyUtils.getTmpFilePath());
        escapeChar = new ArrayList<String>();
        escapeChar.add("'");
        escapeChar.add("\"");
        escapeChar.add("\\");

    }

    /**
     * escapeString:(转义字符处理). <br/>
     * 
     * @param str
     * @return
     */
    public static String escapeString(String str) {
        // Null and empty input are returned unchanged.
        if (StringUtils.isEmpty(str)) {
            return str;
        }

        StringBuffer sb = new StringBuffer();
        String c = null;
        // 暂时不处理多字节的处理方式，截断如果在多字节中间，则会有乱码.
        for (int i = 0; i < str.length(); i++) {
            // Each UTF-16 char is handled as a one-character string: a quote, double quote or
            // backslash gains a leading backslash, a tab becomes a space and \032 becomes
            // backslash-Z, so it's becomes it\'s.
            c = str.substring(i, i + 1);
            if (escapeChar.contains(c)) {
                sb.append("\\").append(c);

            } else if ("\t".equalsIgnoreCase(c)) {
                sb.append(" ");
            } else if ("\032".equalsIgnoreCase(c)) {
                sb.append("\\Z");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * getFormatDate:(获当前日期的格式化字符串). <br/>
     * <p>
     * 默认格式：yyyy-MM-dd HH:mm:ss
     * </p>
     * 
     * @param format
     * @return
     */
    public static String getFormatDate(String format) {
        // Formats the current moment; a null format falls back to yyyy-MM-dd HH:mm:ss in the
        // overload below.
        return getFormatDate(new Date(), format);
    }

    /**
     * getFormatDate:(获取指定日期,指定格式的字符串). <br/>
     * <p>
     * 日期格式：yyyy-MM-dd HH:mm:ss
     * </p>
     * 
     * @param date
     * @param format
     * @return
     */
    public static String getFormatDate(Date date, String format) {
        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // A new SimpleDateFormat is made on each call because its instances hold mutable state and
        // are not thread-safe; the default time zone and locale apply.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    public static String longToDate(long now) {
        // 24-hour clock, as in the default of getFormatDate.
        return longToDate(now, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * now is in seconds, as returned by time_long, and is widened to milliseconds in long
     * arithmetic; for example 90 becomes 90000 ms, a minute and a half after the epoch, shown in
     * the default time zone.
     */
    public static String longToDate(long now, String format) {
        return new SimpleDateFormat(format).format(new Date(now * 1000));
    }

    public static String getGMTDate() {
        // Locale.US keeps the day and month names in English whatever the default locale, and the
        // zone is forced to GMT, which gives the HTTP date form.
        SimpleDateFormat formater = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        formater.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formater.format(new Date());
    }

    /**
     * Shifts the current instant back by the local zone and daylight offsets, so formatting the
     * result in the default zone shows the GMT wall-clock time; in a zone at UTC+8 the offset is
     * 28800000 ms and the clock moves back eight hours.
     */
    public static Date getGMtDate() {
        Calendar calendar = Calendar.getInstance();
        // The offset is taken in milliseconds, so +05:30 shifts by 5.5 hours.
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        calendar.add(Calendar.MILLISECOND, -(offset));
        return calendar.getTime();
    }

    /**
     * Seconds since the epoch as text; integer division drops the milliseconds, so 1999 ms gives
     * 1.
     */
    public static String time() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static long time_long() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 
     * readInStream:(读取输入流的全部字节并关闭输入流). <br/>
     * 
     * @param inputStream
     * @return
     */
    public static byte[] readInStream(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        // The stream is copied in chunks of up to 1024 bytes until read returns -1; an empty
        // stream yields an empty array.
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
                // inputStream is closed here, so callers must not use it afterwards.
                inputStream.close();
            } catch (IOException e) {
                logger.error(null, e);
            }
            buffer = null;
        }

        // A read error returns null, and the input stream is closed in every case.
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * A null file returns null; a missing or unreadable file raises an IOException
     * (FileNotFoundException included), which is caught and also returns null.
     */
    public static byte[] getBytesFromFile(File file) {
        if (null == file) {
            return null;
        }

        InputStream is = null;
        FileInputStream fis = null;
        ByteArrayOutputStream os = null;
        byte b[] = null;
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
        // Reached only when reading succeeded, because the catch returns early, so os is non-null
        // here.
        return os.toByteArray();

    }

    /**
     * Reads with the same loop as getBytesFromFile, but decodes the bytes with the platform
     * default charset; a null file or any read error leaves the result null.
     */
    public static String getStringFromFile(File file) {

        if (null == file) {
            return null;
        }

        String result = null;

        InputStream is = null;
        FileInputStream fis = null;
        ByteArrayOutputStream os = null;
        byte b[] = null;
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
            result = os.toString();
        } catch (IOException e) {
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

    public static boolean writeFile(File file, byte[] buffer) {
        OutputStream fos = null;
        try {
            // The file is truncated and overwritten; on an error it is logged and false returned.
            fos = new BufferedOutputStream(new FileOutputStream(file));
            fos.write(buffer);
            fos.flush();
            // The finally block still runs after this return and closes the stream.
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
        return false;
    }

    /**
     * Decodes with the platform default charset and closes the given stream through the reader; an
     * empty stream gives an empty string.
     */
    public static String inputStream2String(InputStream is) {
        StringBuffer buffer = new StringBuffer();
        BufferedReader in = null;
        char[] chars = new char[1024];
        int length = -1;
        try {
            in = new BufferedReader(new InputStreamReader(is));
            // Line breaks are kept as they are in the stream.
            while ((length = in.read(chars)) != -1) {
                buffer.append(chars, 0, length);
            }
        } catch (IOException e) {
            logger.error(null, e);
        } finally {
            if (null != in) {
                try {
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
     * Uses find, so any matching substring counts: match("\\d", "a1") is true although the whole
     * string does not match. The pattern is compiled on every call.
     */
    public static boolean match(String regex, String str) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    // 获取文件的路径名和文件名
    public static String[] splitFilePath(String filePath) {

        // Null or empty input gives two empty strings, and the root alone gives the root plus an
        // empty name.
        if (StringUtils.isEmpty(filePath)) {
            return new String[] { "", "" };
        }
        if ("/".equals(filePath)) {
            return new String[] { filePath, "" };
        }
        // Trailing slashes are stripped first, so /a/b/ is handled as /a/b and yields /a and b; a
        // run of slashes alone collapses to the root case.
        while (filePath.endsWith("/")) {
            filePath = filePath.substring(0, filePath.length() - 1);
            if ("/".equals(filePath)) {
                return new String[] { filePath, "" };
            }
        }

        // With no slash at all, such as "a", the path is "/" below.
        String pathName = filePath.substring(0, Math.max(filePath.lastIndexOf("/"), 0));
        // A lastIndexOf of -1 plus one takes the whole string as the name; /a splits at index 0
        // into an empty path, replaced by / below, and the name a.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        if (StringUtils.isEmpty(pathName)) {
            pathName = "/";
        }

        return new String[] { pathName, fileName };
    }

    /**
     * 获取文件的扩展名
     * 
     * @param fileName
     * @return
     */
    public static String getFileExt(String fileName, String defaultExt) {
        // The last dot decides, so a.tar.gz gives gz and name. gives an empty string; with no dot,
        // defaultExt is returned if it is non-empty, otherwise an empty string.
        if (fileName.lastIndexOf(".") > -1) {
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        return StringUtils.isNotEmpty(defaultExt) ? defaultExt : "";
    }

    /**
     * 按日期追加写入log文件
     * 
     * @param filePath
     *            日志文件路径
     * @param log
     *            日志信息
     */
    public static void syslog(String filePath, String log) {

        FileWriter writer = null;
        try {
            // One file per day: the current date in yyyy-MM-dd form is added to filePath, so a
            // path ending in app writes to a separate app-<date>.log on each day.
            File logFile = new File(filePath + "-" + getFormatDate("yyyy-MM-dd") + ".log");
            if (!logFile.exists() && !logFile.isDirectory()) {
                // Creates the immediate parent directory when the log file does not exist yet; if
                // that fails, the FileWriter below raises an IOException, which is logged.
                logFile.getAbsoluteFile().getParentFile().mkdir();
                logFile = new File(filePath + "-" + getFormatDate("yyyy-MM-dd") + ".log");
            }

            writer = new FileWriter(logFile, true);
            // The file is opened in append mode; each entry is one line prefixed by a yyyyMMdd
            // HH:mm:ss: timestamp.
            writer.write(getFormatDate("yyyyMMdd HH:mm:ss:") + log + "\n");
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
     * isSuccess:(判断执行是否成功). <br/>
     * 
     * @return
     */
    public static boolean isSuccess(int resultCode) {
        // Only an exact match with Const.SUCCESS_CODE counts as success; isFailure treats every
        // other code as a failure.
        return (Const.SUCCESS_CODE == resultCode);
    }

    /**
     * isFailure:(判断执行是否失败). <br/>
     * 
     * @return
     */
    public static boolean isFailure(int resultCode) {
        return !isSuccess(resultCode);
    }

    /**
     * getUUID:(获取UUID). <br/>
     * 
     * @return
     */
    public static String getUUID() {
        // The 36-character random UUID loses its four hyphens, leaving 32 hex digits.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * getUUID:(获取带前缀的UUID). <br/>
     * 
     * @return
     */
    public static String getUUID(String prefix) {
        // The prefix is put unchanged in front of the same 32-digit form.
        return prefix + (UUID.randomUUID().toString().replaceAll("-", ""));
    }

    /**
     * 
     * doGc:(执行内存垃圾回收).
     */
    public static void doGc() {
        // nextInt(1000) is below 1 only when it returns 0, so about one call in a thousand
        // requests a collection and finalization.
        if (getNextInt(1000) < 1) {
            System.gc();
            System.runFinalization();
        }
    }

    /**
     * 
     * getNextInt:(生成随机数).
     * 
     * @param range
     * @return
     */
    public static int getNextInt(int range) {
        // range must be positive; the result lies between 0 and range-1 and is drawn from the one
        // Random created at class load.
        return random.nextInt(range);
    }

    /**
     * convertLong:(转换Long类型). <br/>
     * 
     * @param str
     * @return
     */
    public static long convertLong(String str) {
        try {

            // Null and empty text map to 0, as does text that will not parse, so a result of 0
            // cannot be told apart from a failed parse; surrounding whitespace is trimmed, so " 42
            // " gives 42.
            if (!StringUtils.isNotEmpty(str)) {
                return 0;
            }
            // parseLong rejects values beyond the long range with NumberFormatException, which
            // also yields 0.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * convertInt:(转换Int类型). <br/>
     * 
     * @param str
     * @return
     */
    public static int convertInt(String str) {
        try {

            if (!StringUtils.isNotEmpty(str)) {
                return 0;
            }
            // The same rules apply with int limits, so 3000000000 overflows int and returns 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
