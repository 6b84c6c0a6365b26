/*
 * Wraps Commons Codec digests as lowercase hex strings: the MD5 of a string, and the SHA-1 of a
 * value with the salt appended after it.
 */
package com.upyun.utils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 摘要工具类
 */
public class Encrypt {

    /**
     * 字符串(UTF-8)的MD5,32位小写十六进制
     */
    public static String MD5(String value) {
        return DigestUtils.md5Hex(value);
    }

    /**
     * value加salt的SHA-1,40位小写十六进制
     */
    public static String getSha1Code(String value, String salt) {
        return DigestUtils.sha1Hex(value + salt);
    }
}
