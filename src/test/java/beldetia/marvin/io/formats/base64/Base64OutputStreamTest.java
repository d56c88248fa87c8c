/*
 * Writes the same bytes to Base64OutputStream in three ways: all at once, in chunks of varying
 * length, and one byte at a time. Each result must equal the JDK MIME encoding with 76-character
 * lines and '\n' breaks.
 */
package beldetia.marvin.io.formats.base64;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * Checks Base64OutputStream against the JDK's MIME encoder.
 */
public class Base64OutputStreamTest {

    private static String expected(byte[] data) {
        // Empty input must give no output at all. Otherwise a '\n' follows the last line; for
        // example, 57 bytes give 76 characters plus '\n'.
        return data.length == 0 ? "" : Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(data) + "\n";
    }

    @Test
    public void matchesMimeEncoderWhateverTheWrites() throws IOException {
        // 0, 57 (one full line), 58, 59 and 200 bytes: 0, 1 and 2 pending at close, across breaks
        for (int n : new int[] {0, 57, 58, 59, 200}) {
            byte[] data = new byte[n];
            for (int i = 0; i < n; i++) {
                data[i] = (byte) (i * 37 + 11);
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            Base64OutputStream out = new Base64OutputStream(whole);
            out.write(data);
            out.close();
            assertEquals(expected(data), whole.toString(), "whole, " + n);

            ByteArrayOutputStream pieces = new ByteArrayOutputStream();
            out = new Base64OutputStream(pieces);
            // Chunk lengths cycle 1, 2, 3, 4, 5, 1, and so on, so offsets run 0, 1, 3, 6, 10, 15,
            // 16. Math.min cuts the last chunk to the bytes left.
            for (int off = 0, len = 1; off < n; off += len, len = len % 5 + 1) {
                out.write(data, off, Math.min(len, n - off));
            }
            out.close();
            assertEquals(expected(data), pieces.toString(), "pieces, " + n);

            ByteArrayOutputStream single = new ByteArrayOutputStream();
            out = new Base64OutputStream(single);
            for (byte b : data) {
                out.write(b);
            }
            out.close();
            assertEquals(expected(data), single.toString(), "single, " + n);
        }
    }
}
