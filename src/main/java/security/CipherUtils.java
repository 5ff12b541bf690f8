package security;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

public class CipherUtils {

    /**
     * The IV for the cipher: the bytes of algorithmParams cut or zero-padded to the cipher's block size.
     */
    public static byte[] ivBytes(Cipher cipher, String algorithmParams) {
        return Arrays.copyOf(algorithmParams.getBytes(StandardCharsets.UTF_8), cipher.getBlockSize());
    }
}
