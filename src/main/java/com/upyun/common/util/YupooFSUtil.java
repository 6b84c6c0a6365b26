/*
 * Static helpers for storage indexes and secrets. generateSecret digests the current time and 16
 * random bytes with MD5, appends two forms of the time, runs the text through Encrypt.getSha1Code
 * with a random salt, and Base64-encodes the result. getDbIndexByPath reduces an FNV-1 hash of
 * bucket and path modulo Const.FS_TABLE_COUNT. The two index methods keep characters 8 to 23 of
 * Encrypt.MD5 output. getDBInfos maps a bucket id to a delete-table index and a range base.
 */
package com.upyun.common.util;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.upyun.common.constants.Const;

import php.Fnv1CacheMap;

public class YupooFSUtil {

    private final static Logger logger = LoggerFactory.getLogger(YupooFSUtil.class) ;

    private final static SimpleDateFormat MD5_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss") ;

    // synchronized: MD5_FORMAT is shared and SimpleDateFormat is not thread-safe.
    public static synchronized String generateSecret() {
        MessageDigest md = null;
        Date now = new Date() ;
        byte[] md5 = new byte[15] ;
        Random random = new SecureRandom();
        try {
            md = MessageDigest.getInstance("MD5");
            // The current time in milliseconds, as bytes from ByteConveter.long2byte, is the first
            // digest input.
            md.update(ByteConveter.long2byte(now.getTime()));
            // 16 random bytes, so the secret cannot be worked out from the time and the salt.
            byte[] seed = new byte[16];
            random.nextBytes(seed);
            md.update(seed);
            md5 = md.digest();
        } catch (NoSuchAlgorithmException e1) {
            logger.error(e1.getMessage(),e1) ;
            md5 = null ;
        } catch (IOException e2) {
            logger.error(e2.getMessage(),e2) ;
            md5 = null ;
        }
        // nextInt(99999) gives 0 to 99998; taken modulo 90000 and then raised by 10000, the result
        // lands in 10000 to 99999. For example, 95000 becomes 5000 and then 15000.
        long salt = random.nextInt(99999)%(99999-10000+1) + 10000;
         String value =  Hex.encodeHexString(md5) + MD5_FORMAT.format(now) + now.getTime();
         // CR and LF are stripped so the Base64 secret is always a single line.
         return Base64.encodeBase64String(com.upyun.utils.Encrypt.getSha1Code(value, String.valueOf(salt)).getBytes()).replace("\r", "").replace("\n", "");
    }

    /**
     * 根据bucketName和filePath计算文件所在的DB号
     * @param bucketName
     * @param filePath
     * @return
     */
    public static long getDbIndexByPath(String bucketName,String filePath){
        // The hashed key is bucketName + "/" + filePath, so bucket "b" with path "x/y" hashes
        // "b/x/y". A failed hash yields 0 and so DB index 0.
        return fnvhash_fnv1(bucketName+"/"+filePath) % Const.FS_TABLE_COUNT;
    }

    /**
     * 根据bucketName和filePath计算程序美空索引
     * @param bucketName
     * @param filePath
     * @return
     */
    public static String calculatePsIndex(String bucketName, String filePath){
        // The digested key is "bucket:path". The string Encrypt.MD5 returns must be at least 24
        // characters, or substring throws.
        return com.upyun.utils.Encrypt.MD5(bucketName+":"+filePath).substring(8,24);
    }

    /**
     * 根据文件名计算文件的索引
     * @param fileName
     * @return
     */
    public static String calculateFsIndex(String fileName){
        return com.upyun.utils.Encrypt.MD5(fileName).substring(8,24);
    }

    public static long fnvhash_fnv1(String str){
        long hashValue = 0;
        try {
            hashValue = Fnv1CacheMap.getFnv1(str);
        }
        catch (Exception e) {
            // Any exception from Fnv1CacheMap is swallowed, so callers cannot tell a failure from
            // a real hash of 0.
            hashValue = 0;
        }
        return hashValue;
    }

    public static long[] getDBInfos(long bucketId) {
        long tableIndex = bucketId % Const.DELETE_TABLE_COUNT;
        long dbRange = 0;
        // Index 0–15 maps to 0, 16–31 to 256, 32–47 to 512, and 48 and up to 768; for example,
        // index 20 gives {20, 256}. A negative bucketId gives a negative index and range 0.
        if (tableIndex < 16) {
            dbRange = 0;
        }
        else if (tableIndex < 32) {
            dbRange = 256;
        }
        else if (tableIndex < 48) {
            dbRange = 512;
        }
        else {
            dbRange = 768;
        }
        return new long[] {tableIndex,dbRange};
    }
}
