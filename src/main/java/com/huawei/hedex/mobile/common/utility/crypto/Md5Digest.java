/*
 * Computes MD5 digests of strings, byte arrays and file contents as lowercase hex, and compares a
 * string's digest with an expected value. A single MessageDigest, created in the static
 * initializer, is shared by every call. digestBytes and digestFile are synchronized on the class,
 * and each ends with digest(), which returns the hash and resets the object for the next caller.
 * digestString hashes the UTF-8 bytes of its input and reaches the shared object only through
 * digestBytes.
 */
package com.huawei.hedex.mobile.common.utility.crypto;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Digest
{
    private static final String logTag = Md5Digest.class.getSimpleName();
    
    /**
     * Shared across all calls; the methods that use it are synchronized so callers do not mix their
     * updates into the same digest state. If MD5 is unavailable it stays null and every digest call throws
     * NullPointerException.
     */
    private static MessageDigest digest = null;
    static
    {
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            Logger.error(logTag, e.getMessage());
        }
    }
    
    private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    
    /**
     * Returns the MD5 hex digest of the string's UTF-8 bytes, or an empty string if encoding fails.
     */
    public static String digestString(String str)
    {
        byte[] strBytes = null;
        try
        {
            strBytes = str.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.error(logTag, e.toString());
        }
        if (null == strBytes)
        {
            return "";
        }
        return digestBytes(strBytes);
    }
    
    /**
     * Reads the file in 1024-byte chunks until read returns zero or less. A missing file or a read
     * error is logged, and the method still returns the digest of whatever bytes were fed in. For
     * a missing file, that is the MD5 of empty input.
     */
    public static synchronized String digestFile(File f)
    {
        InputStream in = null;
        try
        {          
            in = new FileInputStream(f);
            byte[] buf = new byte[1024];
            int i;
            while ((i = in.read(buf)) > 0)
            {
                digest.update(buf, 0, i);
            }
        }
        catch(FileNotFoundException e)
        {
            Logger.error(logTag, e.getMessage());
        }
        catch(IOException e)
        {
            Logger.error(logTag, e.getMessage());
        }
        finally
        {
            if(in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.error(logTag, e.getMessage());
                }
            else
                Logger.error(logTag, "file not found");
        }
        
        return toHex(digest.digest());
    }
    
    public static synchronized String digestBytes(byte[] bytes)
    {
        digest.update(bytes);
        return toHex(digest.digest());
    }
    
    private static String toHexString(byte[] b, int off, int len)
    {
        StringBuffer buf = new StringBuffer(len * 2);
        
        for (int i = off, end = off + len; i < end; i++)
        {
            // append both nibble chars of the byte
            appendHexByte(b[i], buf);
        }
        
        return buf.toString();
    }
    
    /**
     * Masks before shifting so that a negative byte still indexes the table correctly. For
     * example, (byte)0xAB gives 0xA0 >> 4 = 10 for 'a' and 0x0B = 11 for 'b'.
     */
    private static void appendHexByte(byte b, StringBuffer buf)
    {
        char high = hexDigits[(b & 0xf0) >> 4];
        char low = hexDigits[b & 0x0f];
        buf.append(high);
        buf.append(low);
    }
    
    /**
     * The comparison is exact and case-sensitive, so the expected digest must be lowercase hex, as
     * toHex produces. A null digest gives false.
     */
    public static boolean matches(String input, String digest)
    {
        return digestString(input).equals(digest);
    }
    
    private static String toHex(byte[] bytes)
    {
        return toHexString(bytes, 0, bytes.length);
    }
}
