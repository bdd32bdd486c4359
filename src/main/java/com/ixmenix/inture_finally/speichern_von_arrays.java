/*
 * Turns a Serializable object into a string of the letters a to p and back, so it can be kept in
 * string-only storage. serialize feeds Java object serialization into encodeBytes, and deserialize
 * reverses this with decodeBytes and readObject. A null object maps to "", and a null or empty
 * string maps to null.
 */
package com.ixmenix.inture_finally;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class speichern_von_arrays
{
    public static String serialize (Serializable serObj) throws IOException
    {
        if (serObj == null)
            return "";
        try {
            ByteArrayOutputStream serObjBAOS = new ByteArrayOutputStream();
            ObjectOutputStream serObjOOS = new ObjectOutputStream(serObjBAOS);
            serObjOOS.writeObject(serObj);
            serObjOOS.close();

            return encodeBytes(serObjBAOS.toByteArray());
        } catch (Exception e) {
            // Failures surface as an unchecked RuntimeException that wraps the cause.
            throw new RuntimeException(e);
        }
    }

    public static Object deserialize (String serStr) throws IOException
    {
        if ((serStr == null) || (serStr.length() == 0))
            return null;
        try {
            ByteArrayInputStream serObjBAIS = new ByteArrayInputStream(decodeBytes(serStr));
            ObjectInputStream serObjOIS = new ObjectInputStream(serObjBAIS);
            return serObjOIS.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    // bytes[] is encoded to chars[]
    // steps: byte -> nibbles -> char
    public static String encodeBytes (byte[] bytes)
    {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Each nibble becomes 'a' plus 0..15, and the mask drops the sign bits left by
            // shifting a negative byte: -1 (0xFF) gives "pp", and 0x3C gives "dm".
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
        }

        return strBuf.toString();
    }

    // chars[] is decoded to bytes[]
    public static byte[] decodeBytes (String str)
    {
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i+=2)
        {
            char c = str.charAt(i);
            // The string needs an even length. For "pp", 15<<4 = 240 casts to -16, and adding 15
            // through the compound assignment gives -1 again.
            bytes[i/2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i+1);
            bytes[i/2] += (c - 'a');
        }
        return bytes;
    }
}
