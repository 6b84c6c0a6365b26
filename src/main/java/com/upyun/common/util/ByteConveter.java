/*
 * Turns a long into its 8-byte form with DataOutputStream over an in-memory buffer. For example,
 * 1L becomes seven zero bytes followed by 0x01.
 */
package com.upyun.common.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 字节转换工具类
 */
public class ByteConveter {

    /**
     * long转为8个字节,高位在前
     */
    public static byte[] long2byte(long value) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8);
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeLong(value);
        return bos.toByteArray();
    }
}
