package com.huawei.hedex.mobile.module.image;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.crypto.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * The decoder class of resource.
 */
public class ResourceDecoder {
    /** log TAG. */
    private static final String TAG = ResourceDecoder.class.getSimpleName();

    /** first resource type selector. */
    private static final int bmIndex = -1;

    /** second resource type selector. */
    private static final int bsIndex = 1;

    /**
     * convent the char to byte.
     *
     * @param symbol the char that need to conveted.
     * @return the byte converted from symbol.
     */
    private static byte toByte(final char symbol) {
        byte result = (byte) symbol;
        return result;
    }

    /**
     * Get the corresponding raw resource ID according to resource name.
     *
     * @param releaseName resource name.
     * @param context the context of application.
     * @return resource id.
     */
    private static int getRawResourceId(final Context context, final String releaseName) {
        return context.getResources().getIdentifier(releaseName, "raw", context.getPackageName());
    }

    /**
     * Read the resource based on resource type and decode.
     *
     * @param context the application context.
     * @param resNumber the resource type.
     * @return the decoded string content.
     */
    public static String readDecodedString(final Context context, final int resNumber) {
        String resultString = "";
        if (context == null) {
            return resultString;
        }
        byte[] rawContent = readDecodedBytes(context, resNumber);
        byte[] indexContent = getKeyBytes(resNumber);
        byte[] tempContent = null;
        if (rawContent == null || indexContent == null) {
            return resultString;
        }
        tempContent = new byte[rawContent.length + indexContent.length];
        System.arraycopy(rawContent, 0, tempContent, 0, rawContent.length);
        System.arraycopy(indexContent, 0, tempContent, rawContent.length, indexContent.length);
        char[] resultChar = new char[tempContent.length];
        for (int i = 0; i < tempContent.length; i++) {
            resultChar[i] = (char) (tempContent[i] & 0xff);
        }
        resultString = new String(resultChar);
        return resultString;
    }

    /**
     * Convent char array to byte array.
     *
     * @param charContent char array.
     * @return the byte array.
     */
    public static byte[] toBytes(final char[] charContent) {
        byte[] byteAry = null;
        if (charContent == null) {
            return byteAry;
        }
        byteAry = new byte[charContent.length];
        for (int i = 0; i < charContent.length; i++) {
            byteAry[i] = toByte(charContent[i]);
        }
        return byteAry;
    }

    /**
     * Get the resource read index according to resource type.
     *
     * @param resourceBmp resource type.
     * @return the array of resource read index.
     */
    private static int[] getIndexTable(final int resourceBmp) {
        int[] result = new int[1];
        switch (resourceBmp) {
            case bmIndex:
                result = new int[] {

                };
                break;
            case bsIndex:
                result = new int[] {

                };
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Get the array of resource id.
     *
     * @param context the application context.
     * @return the array of resource id.
     */
    public static int[] getResourceIds(final Context context) {
        int[] result = null;
        if (context == null) {
            return result;
        }
        int bmResId = getResourceId(context, bmIndex);
        int bsResId = getResourceId(context, bsIndex);
        int[] bmConstant = getIndexTable(bmIndex);
        int[] bsConstant = getIndexTable(bsIndex);
        byte[] bmBytes = getKeyBytes(bmIndex);
        byte[] bsBytes = getKeyBytes(bsIndex);
        result = new int[] {bmResId, bsResId, bmConstant[0], bsConstant[0], bmBytes[0], bsBytes[0]};
        return result;
    }

    /**
     * Get the key according to resource type.
     *
     * @param resourceBmp resource type.
     * @return the array of decode key bytes.
     */
    private static byte[] getKeyBytes(final int resourceBmp) {
        byte[] result = new byte[1];
        switch (resourceBmp) {
            case bmIndex:
                result = toBytes(new char[] {

                });
                break;
            case bsIndex:
                result = toBytes(new char[] {

                });
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Read the resource file to a byte array.
     *
     * @param context the application context.
     * @param resourceBmp the resource type.
     * @return the array of resource bytes.
     */
    private static byte[] readDecodedBytes(final Context context, final int resourceBmp) {
        int iResourceId = -1;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] bmpResultBytes = new byte[0];
        try {
            iResourceId = getResourceId(context, resourceBmp);
            byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = context.getResources().openRawResource(iResourceId);
            byte[] tempByte = new byte[1024];
            int readLength;
            while ((readLength = inputStream.read(tempByte)) != -1) {
                byteArrayOutputStream.write(tempByte, 0, readLength);
            }
            byte[] originalBmp = Base64.decode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            int[] bmpIndex = getIndexTable(resourceBmp);
            bmpResultBytes = new byte[bmpIndex.length];
            for (int i = 0; i < bmpIndex.length; i++) {
                bmpResultBytes[i] = (byte) (originalBmp[bmpIndex[i]] ^ 0x63);
            }

            byte[] resourceByte = new byte[originalBmp.length - 256];
            resourceByte = Arrays.copyOfRange(originalBmp, 256, originalBmp.length);

            byte[] iv = getKeyBytes(bsIndex);
            byte[] encryKey = Arrays.copyOfRange(iv, 8, iv.length);
            bmpResultBytes = AesCipher.decryptWithStringKey(bmpResultBytes, new String(encryKey, "UTF-8"), resourceByte);
        } catch (Resources.NotFoundException e) {
            Logger.logThrowable(TAG, e);
        } catch (IOException e) {
            Logger.logThrowable(TAG, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.logThrowable(TAG, e);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    Logger.logThrowable(TAG, e);
                }
            }
        }
        return bmpResultBytes;
    }

    /**
     * Get resource id.
     *
     * @param context the application context.
     * @param resourceBmp the resource type.
     * @return resource id.
     */
    private static int getResourceId(final Context context, final int resourceBmp) {
        byte[] bitmcharBytes = {

        };
        byte[] bitmscharBytes = {

        };
        String bitmResourceName = null;
        String bitmResourceSName = null;
        try {
            bitmResourceName = new String(bitmcharBytes, "UTF-8");
            bitmResourceSName = new String(bitmscharBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(TAG, e);
        }

        int resourceId = getRawResourceId(context, bitmResourceName);

        switch (resourceBmp) {
            case bmIndex:
                resourceId = getRawResourceId(context, bitmResourceName);
                break;
            case bsIndex:
                resourceId = getRawResourceId(context, bitmResourceSName);
                break;
            default:
                break;
        }

        return resourceId;
    }
}
