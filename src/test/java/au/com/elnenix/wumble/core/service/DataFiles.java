package au.com.elnenix.wumble.core.service;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test helper: writes data files in the format the readers take, with test keys.
 */
class DataFiles
{
    static final byte[] WORD_KEY = Base64.getEncoder().encode("0123456789abcdef0123456789abcdef".getBytes());
    static final byte[] UNWRAP_KEY = Base64.getEncoder().encode("fedcba9876543210fedcba9876543210".getBytes());

    static String wrap(String text) throws Exception
    {
        return Base64.getEncoder().encodeToString(encrypt(UNWRAP_KEY, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** A header with the given line count, then the lines, deflated and encrypted. */
    static byte[] file(int count, String... lines) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes))
        {
            out.write((count + "\n" + String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return encrypt(WORD_KEY, bytes.toByteArray());
    }

    /** A word file whose every line holds the given words. */
    static byte[] words(String... words) throws Exception
    {
        String[] lines = new String[10];
        for (int i = 0; i < lines.length; i++)
            lines[i] = wrap(String.join("%", words));
        return file(lines.length, lines);
    }

    private static byte[] encrypt(byte[] key, byte[] data) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"));
        return cipher.doFinal(data);
    }
}
