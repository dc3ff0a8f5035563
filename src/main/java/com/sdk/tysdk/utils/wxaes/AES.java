/*
 * Encrypts and decrypts strings with AES in CBC mode under the shared Config.AES_KEY. encrypt puts
 * a fresh random IV in front of the ciphertext and Base64-encodes the two together. decrypt undoes
 * those steps, so it expects exactly that layout. A failure in either direction comes out as an
 * AesException that wraps the cause.
 */
package com.sdk.tysdk.utils.wxaes;

import android.util.Base64;

import com.sdk.tysdk.utils.Config;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数 data 的加密：AES/CBC/PKCS5Padding，密钥 Config.AES_KEY（UTF-8，16 字节），
 * 每次随机 16 字节 IV，输出 Base64(IV + 密文)，不换行。本地保存的账号密码也这样加密，读出时 decrypt。
 */
public final class AES {

    /**
     * One shared SecureRandom supplies the IVs, so equal plaintexts give different outputs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encrypt(String text) throws AesException {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(Config.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Example: a 5-byte text pads to one 16-byte block, so out is 32 bytes and the Base64
            // string is 44 characters.
            byte[] out = new byte[iv.length + enc.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(enc, 0, out, iv.length, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new AesException("AES加密失败", e);
        }
    }

    public static String decrypt(String text) throws AesException {
        try {
            // The first 16 decoded bytes are the IV and the rest is ciphertext. Bad Base64, input
            // shorter than 16 bytes or a failed padding check throws here or below, and the catch
            // turns it into an AesException.
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Config.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AesException("AES解密失败", e);
        }
    }
}
