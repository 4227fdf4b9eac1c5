/*
 * Encrypts a string into uppercase hex ciphertext and decrypts such hex back into a string, using
 * AesCipher with UTF-8 text and a string key. Both methods return their input unchanged when it is
 * empty, when key or iv is null, or when the cipher step returns null. A failed decryption
 * therefore hands back the hex input itself.
 */
package com.huawei.hedex.mobile.common.utility.crypto;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.UnsupportedEncodingException;

public class AesStringHelper
{
    private static final String logTag = AesStringHelper.class.getSimpleName();
    
    public static String decryptString(String str, String key, byte[] iv)
    {
        if (!TextUtils.isEmpty(str) && (key != null) && (iv != null))
        {
            // For malformed hex, hexToBytes returns null; decryptWithStringKey then returns null
            // too, so str is returned as given.
            byte[] encryptedBytes = AesCipher.hexToBytes(str);
            byte[] originBytes = AesCipher.decryptWithStringKey(encryptedBytes, key, iv);
            if (originBytes != null)
            {
                try
                {
                    str = new String(originBytes, "UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    Logger.logThrowable(logTag, e);
                }
            }
        }
        return str;
    }
    
    public static String encryptString(String str, String key, byte[] iv)
    {
        if (!TextUtils.isEmpty(str) && (key != null) && (iv != null))
        {
            byte[] originBytes = null;
            try
            {
                originBytes = str.getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                Logger.logThrowable(logTag, e);
            }
            byte[] encryptedBytes = AesCipher.encrypt(originBytes, key, iv);
            if (encryptedBytes != null)
            {
                // The result is uppercase hex, twice as long as the ciphertext, which is always a
                // whole number of 16-byte blocks.
                str = AesCipher.bytesToHex(encryptedBytes);
            }
        }
        return str;
    }
}
