/*
 * Triple-DES encryption and decryption of byte arrays in CBC mode with PKCS5 padding. The key is
 * the bytes of a string, and the IV comes from CipherUtils given the cipher and a parameter
 * string. Both methods report any failure by returning null rather than throwing.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import security.CipherUtils;

public class DesCipher
{
    public static byte[] decrypt(String key, byte[] src, String algorithmParams)
    {
        byte[] decrypted = null;
        try
        {
            // getBytes uses the platform default charset, so both sides must turn the key string
            // into the same bytes. A key that is not a valid DESede length makes init throw, and
            // the method returns null.
            SecretKey secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            IvParameterSpec ips = new IvParameterSpec(CipherUtils.ivBytes(cipher, algorithmParams));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ips);
            // This succeeds only with the key and algorithmParams that encrypt used. A padding
            // mismatch throws and yields null.
            decrypted = cipher.doFinal(src);
        }
        catch (Exception e)
        {
            // ignore
        }
        return decrypted;
    }

    public static byte[] encrypt(String key, byte[] src, String algorithmParams)
    {
        byte[] encrypted = null;
        try
        {
            SecretKey secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            IvParameterSpec ips = new IvParameterSpec(CipherUtils.ivBytes(cipher, algorithmParams));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ips);
            encrypted = cipher.doFinal(src);
        }
        catch (Exception e)
        {
            // ignore
        }
        return encrypted;
    }
}
