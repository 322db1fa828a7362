/*
 * Static helpers built on the JDK and commons-codec for Base64 encoding, MD5, SHA-1, SHA-256 and
 * SHA-512 digests returned as raw bytes or lowercase hex, HMAC-MD5 key generation and signing, and
 * turning stored keys into Base64 text. String inputs are converted to bytes as UTF-8 before
 * hashing or encoding. The HMAC helpers belong together: initMacKey returns a Base64 key that
 * encryptHMAC decodes again, and both use KEY_ALGORITHM_HMAC, so changing that constant affects
 * keys and signatures at the same time.
 */
package com.selbelor.util.encrypt;

import java.security.Key;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 定义BASE64加解密、MD5加密和HMAC加密等 基于jdk的加解密
 */
public abstract class CipherUtil {
    /**
     * 指定UTF-8字符集
     */
    public final static String CHARSET_UTF8 = "UTF-8";
    public final static int SIZE_1024		= 1024;
    /**
     * 加密加签算法 SHA-256
     */
    public static final String KEY_ALGORITHM_SHA256 = "SHA-256";

    /**
     * 加密加签算法 MD5
     */
    public static final String KEY_ALGORITHM_MD5    = "MD5";

    /**
     * 加密加签算法 MAC算法可选以下多种算法 HmacMD5 HmacSHA1 HmacSHA256 HmacSHA384 HmacSHA512
     */
    public static final String KEY_ALGORITHM_HMAC  = "HmacMD5";

    /**
     * 解密BASE64时参数为string
     */
    public static String decryptBASE64Str(String  dataStr) throws Exception {
        // Bytes that are not valid UTF-8 become replacement characters instead of raising an
        // error.
        return new String(decryptBASE64(dataStr), CHARSET_UTF8);
    }

    /**
     * 解密BASE64
     */
    public static byte[] decryptBASE64(String  dataStr) throws Exception {
        // The basic decoder rejects any character outside the Base64 alphabet, line breaks
        // included, with IllegalArgumentException.
        Base64.Decoder decoder = Base64.getDecoder();
        return decoder.decode(dataStr);
    }

    /**
     * 加密BASE64时参数为string
     * @param dataStr 明文
     */
    public static String encryptBASE64( String dataStr) throws Exception {
        byte[] datas = dataStr.getBytes(CHARSET_UTF8);
        // For example, abc is encoded as YWJj and ab as YWI= with padding.
        return encryptBASE64(datas);
    }

    /**
     * 加密BASE64
     * @param datas 明文
     */
    public static String encryptBASE64(byte[] datas) throws Exception {
        Base64.Encoder encoder = Base64.getEncoder();
        // The basic encoder adds no line breaks, so even long input produces a single line.
        return encoder.encodeToString(datas);
    }

    /**
     * MD5加密时参数为string
     * @param dataStr 待加密的数据
     */
    public static byte[] encryptMD5(String dataStr) throws Exception {
        byte[] data = dataStr.getBytes(CHARSET_UTF8);
        MessageDigest md5 = MessageDigest.getInstance(KEY_ALGORITHM_MD5);
        md5.update(data);
        // The returned digest is always 16 bytes, whatever the input length.
        return md5.digest();
    }

    /**
     * MD5加密
     * @param data 待加密的数据
     */
    public static byte[] encryptMD5(byte[] data) throws Exception {

        MessageDigest md5 = MessageDigest.getInstance(KEY_ALGORITHM_MD5);
        md5.update(data);
        return md5.digest();
    }

    public static String encryptMD5Hex(String dataStr) throws Exception {
        // commons-codec hashes the string's UTF-8 bytes, so the result equals encryptMD5(dataStr)
        // written as 32 lowercase hex characters.
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(dataStr);
    }

    public static String encryptMD5Hex(byte[] data) throws Exception {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }

    /**
     * SHA-256加密时参数为string
     * @param dataStr 待加密的数据
     */
    public static byte[] encryptSHA256(String dataStr) throws Exception {
        byte[] data = dataStr.getBytes(CHARSET_UTF8);
        MessageDigest md5 = MessageDigest.getInstance(KEY_ALGORITHM_SHA256);
        md5.update(data);
        // The returned digest is always 32 bytes.
        return md5.digest();
    }

    /**
     * SHA-256加密
     * @param data 待加密的数据
     */
    public static byte[] encryptSHA256(byte[] data) throws Exception {

        MessageDigest md5 = MessageDigest.getInstance(KEY_ALGORITHM_SHA256);
        md5.update(data);
        return md5.digest();
    }

    public static String encryptSHA256Hex(String dataStr) throws Exception {
        // Returns 64 lowercase hex characters; the SHA-512 and SHA-1 variants below return 128 and
        // 40.
        return DigestUtils.sha256Hex(dataStr);
    }

    public static String encryptSHA256Hex(byte[] data) throws Exception {
        return DigestUtils.sha256Hex(data);
    }

    public static String encryptSHA512Hex(String dataStr) throws Exception {
        return DigestUtils.sha512Hex(dataStr);
    }

    public static String encryptSHA512Hex(byte[] data) throws Exception {
        return DigestUtils.sha512Hex(data);
    }

    public static String encryptSHA1Hex(String dataStr) throws Exception {
        return DigestUtils.sha1Hex(dataStr);
    }

    public static String encryptSHA1Hex(byte[] data) throws Exception {
        return DigestUtils.sha1Hex(data);
    }

    /**
     * 初始化生成HMAC加密的密钥
     */
    public static String initMacKey() throws Exception {

        // The key generator's default key size for the algorithm is used, because none is set
        // here.
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM_HMAC);
        SecretKey secretKey = keyGenerator.generateKey();
        return encryptBASE64(secretKey.getEncoded());
    }

    /**
     * HMAC加密
     * @param data 处理的数据
     * @param key  密钥
     */
    public static byte[] encryptHMAC(byte[] data, String key) throws Exception {

        // The key string must be Base64 in the form initMacKey produces; the MAC algorithm follows
        // the key's algorithm name, so for HmacMD5 the result is 16 bytes.
        SecretKey secretKey = new SecretKeySpec(decryptBASE64(key), KEY_ALGORITHM_HMAC);
        Mac mac = Mac.getInstance(secretKey.getAlgorithm());
        mac.init(secretKey);
        return mac.doFinal(data);
    }

    /**
     * 取得私钥
     */
    public static String getPrivateKey(Map<String, Object> keyMap,String privateKey) throws Exception {
        // A missing entry leads to a NullPointerException on the next line, and a value that is
        // not a Key throws ClassCastException; the key is returned in its own encoded form, then
        // as Base64.
        Key key = (Key) keyMap.get(privateKey);
        return encryptBASE64(key.getEncoded());
    }

    /**
     * 取得公钥
     */
    public static String getPublicKey(Map<String, Object> keyMap, String publicKey) throws Exception {
        Key key = (Key) keyMap.get(publicKey);
        return encryptBASE64(key.getEncoded());
    }

}
