/*
 * Performs AES in CBC mode with PKCS5 padding on byte arrays, and converts between bytes and hex
 * so results can travel as text. The public encrypt and decrypt methods all funnel into crypt.
 * String keys are first turned into 16 UTF-8 bytes by keyFromString, and crypt passes every key
 * through padKey, so each cipher runs with a 128-bit key. Checked cryptographic exceptions are
 * logged and turn into a null result. Null or empty data or key, or a null iv, returns null
 * without logging.
 */
package com.huawei.hedex.mobile.common.utility.crypto;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{
    public static byte[] decryptWithStringKey(byte[] data, String key, byte[] iv)
    {
        return cryptWithStringKey(data, key, iv, Cipher.DECRYPT_MODE);
    }
    
    private static byte[] cryptWithStringKey(byte[] data, String key, byte[] iv, int cryptMode)
    {
        byte[] rawKey = keyFromString(key);
        return crypt(data, rawKey, iv, cryptMode);
    }
    
    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv)
    {
        return crypt(data, key, iv, Cipher.DECRYPT_MODE);
    }
    
    /**
     * A new Cipher is created on each call, so calls share no state. A cryptMode other than
     * ENCRYPT_MODE or DECRYPT_MODE returns null. AES-CBC needs a 16-byte iv; any other length
     * raises InvalidAlgorithmParameterException, which is logged and gives null. When decrypting,
     * a wrong key or iv can surface as BadPaddingException, which also gives null.
     */
    private static byte[] crypt(byte[] data, byte[] key, byte[] iv, int cryptMode)
    {
        if (data == null || data.length <= 0 || key == null || key.length <= 0 || iv == null)
        {
            return null;
        }
        
        byte[] encrypted = null;
        
        try
        {
            if (cryptMode == Cipher.ENCRYPT_MODE)
            {
                SecretKeySpec keySpec = new SecretKeySpec(padKey(key), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
                encrypted = cipher.doFinal(data);
            }
            else if (cryptMode == Cipher.DECRYPT_MODE)
            {
                SecretKeySpec keySpec = new SecretKeySpec(padKey(key), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
                if (data != null)
                {
                    encrypted = cipher.doFinal(data);
                }
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            Logger.logThrowable("AES", e);
        }
        catch (NoSuchPaddingException e)
        {
            Logger.logThrowable("AES", e);
        }
        catch (InvalidKeyException e)
        {
            Logger.logThrowable("AES", e);
        }
        catch (InvalidAlgorithmParameterException e)
        {
            Logger.logThrowable("AES", e);
        }
        catch (IllegalBlockSizeException e)
        {
            Logger.logThrowable("AES", e);
        }
        catch (BadPaddingException e)
        {
            Logger.logThrowable("AES", e);
        }
        
        return encrypted;
    }
    
    /**
     * Map String keys to byte array keys.
     */
    private static byte[] keyFromString(String key)
    {
        byte[] rawKey = null;
        try
        {
            byte[] rawKeyBuffer = key.getBytes("UTF-8");
            rawKey = new byte[16];
            System.arraycopy(rawKeyBuffer, 0, rawKey, 0, (Math.min(rawKeyBuffer.length, 16)));
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.logThrowable("AES", e);
        }
        
        return rawKey;
    }
    
    /**
     * Resize key to 128 bits.
     */
    private static byte[] padKey(byte[] key)
    {
        byte[] rawKey = new byte[16];
        System.arraycopy(key, 0, rawKey, 0, (Math.min(key.length, 16)));
        
        return rawKey;
    }
    
    public static byte[] encrypt(byte[] data, String key, byte[] iv)
    {
        return cryptWithStringKey(data, key, iv, Cipher.ENCRYPT_MODE);
    }
    
    /**
     * Reads two hex digits per byte, in either case. Any non-hex character is logged and returns
     * null. An odd-length string ignores its last character, so a one-character string gives an
     * empty array while an empty string gives null. For example, "0aFF" gives {0x0A, (byte)0xFF},
     * because 15*16+15 = 255 narrows to -1.
     */
    public static byte[] hexToBytes(String hexStr)
    {
        if (hexStr.length() < 1)
        {
            return null;
        }
        else
        {
            byte[] result = null;
            try
            {
                byte[] buffer = new byte[hexStr.length() / 2];
                for (int i = 0; i < hexStr.length() / 2; i++)
                {
                    int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
                    int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
                    buffer[i] = (byte)(high * 16 + low);
                }
                result = buffer;
            }
            catch (NumberFormatException e)
            {
                Logger.logThrowable("AES", e);
            }
            return result;
        }
    }
    
    /**
     * Masks each byte with 0xff so a negative byte prints as two digits instead of a sign-extended
     * int. Single digits are padded with '0', and the result is uppercased. For example, {0x0A,
     * -1} gives "0AFF", which hexToBytes reads back.
     */
    public static String bytesToHex(byte[] bytes)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
        {
            String hex = Integer.toHexString(0xff & bytes[i]);
            if (hex.length() == 1)
            {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase(Locale.US));
        }
        return sb.toString();
    }
}
