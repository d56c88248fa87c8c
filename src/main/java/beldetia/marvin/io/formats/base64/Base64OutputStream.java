/*
 * Encodes the bytes written to it as padded Base64 text, sends that text to an underlying stream,
 * and puts a '\n' after every 76 output characters. Input is handled in groups of three. A partial
 * group waits in pending, whole groups in a block go through the array-based convertBase64 in one
 * pass, and close encodes any one or two remaining bytes with '=' padding. Both write paths update
 * written, so line breaks fall at 76-character positions across calls. close only writes and never
 * closes the underlying stream.
 */
package beldetia.marvin.io.formats.base64;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {
    /**
     * Maps each 6-bit value from 0 to 63 to its character in the standard Base64 alphabet.
     */
    private static final byte[] ENCODE_TABLE;

    static {
        String s = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        ENCODE_TABLE = new byte[64];
        for (int i = 0; i < 64; i++) {
            ENCODE_TABLE[i] = (byte) s.charAt(i);
        }
    }

    private OutputStream out;
    /**
     * Holds at most two bytes between calls; it reaches three only inside write(int), just before
     * being encoded.
     */
    private byte[] pending;
    /**
     * Reused four-byte scratch array that the single-group convertBase64 returns, so its contents
     * change on the next call.
     */
    private byte[] encoded;
    private int pendingCount;
    /**
     * Counts emitted Base64 characters, not line breaks; the padded tail written by close is not
     * counted.
     */
    private long written;

    public Base64OutputStream(OutputStream out) {
        this.pending = new byte[3];
        this.encoded = new byte[4];
        this.pendingCount = 0;
        this.written = 0L;
        this.out = out;
    }

    /**
     * A len of 1 gives two characters plus "==", and a len of 2 gives three characters plus "=";
     * for one byte 0x4D, v0 >> 2 is 19 ('T') and (v0 << 4) & 0x30 is 16 ('Q'), giving "TQ==".
     */
    public byte[] convertBase64(byte[] in, int len) {
        byte[] out = encoded;
        int v0 = in[0] & 0xff;

        out[0] = ENCODE_TABLE[v0 >> 2];
        if (len == 2) {
            int v1 = in[1] & 0xff;
            out[1] = ENCODE_TABLE[((v0 << 4) & 0x30) | ((v1 >> 4) & 0x0f)];
            out[2] = ENCODE_TABLE[((v1 << 2) & 0x3c)];
            out[3] = '=';
        } else if (len == 1) {
            out[1] = ENCODE_TABLE[((v0 << 4) & 0x30)];
            out[2] = '=';
            out[3] = '=';
        } else {
            int v1 = in[1] & 0xff;
            int v2 = in[2] & 0xff;
            out[1] =
                ENCODE_TABLE[((v0 << 4) & 0x30) | ((v1 >> 4) & 0x0f)];
            out[2] =
                ENCODE_TABLE[((v1 << 2) & 0x3c) | ((v2 >> 6) & 0x03)];
            out[3] = ENCODE_TABLE[v2 & 0x3f];
        }

        return out;
    }

    public void write(int b) throws IOException {
        pending[pendingCount++] = (byte) b;
        if (pendingCount == 3){
            byte[] out = encoded;
            int v0 = pending[0] & 0xff;
            int v1 = pending[1] & 0xff;
            int v2 = pending[2] & 0xff;

            out[0] = ENCODE_TABLE[v0 >> 2];
            out[1] = ENCODE_TABLE[
                ((v0 << 4) & 0x30) | ((v1 >> 4) & 0x0f)];
            out[2] = ENCODE_TABLE[
                ((v1 << 2) & 0x3c) | ((v2 >> 6) & 0x03)];
            out[3] = ENCODE_TABLE[v2 & 0x3f];
            
            this.out.write(out);
            pendingCount = 0;
            written += 4;
            // line break after every 76 output characters
            if (written % 76 == 0) {
                this.out.write('\n');
            }
        }
    }

    public void write(byte[] b, int off, int len) throws IOException {

        if(len == 0) {
            return;
        }

        // complete a partially filled group first
        if(pendingCount > 0) {
            write(b[off++]);
            len--;
            // A count of 2 here means the group had one byte before, so a second byte is still
            // needed; a count of 0 means the group was just completed.
            if(pendingCount == 2) {
                if(len == 0) {
                    return;
                }
                write(b[off++]);
                len--;
            }
        }

        if(len == 0) {
            return;
        }

        // bytes is the largest multiple of three not above len, and chars is the encoded length of
        // those bytes.
        int bytes = (3*(len / 3));
        int chars = 4*(len / 3);
        // room for the line breaks that fall into this block
        int breaksAfter = (int)((written + chars) / 76);
        int breaksBefore = (int)(written / 76);
        // With written at 72 and len 6, chars is 8, breaksAfter is 80 / 76 = 1 and breaksBefore is
        // 0, so the array gets 9 slots for the '\n' added when written reaches 76.
        chars += (breaksAfter - breaksBefore);
        out.write(convertBase64(off, b, bytes, chars, true));

        // pendingCount is 0 at this point, so one or two leftover bytes stay pending without being
        // encoded.
        if (len == bytes + 2) {
            write(b[off + bytes]);
            write(b[off + bytes + 1]);
        } else if (len == bytes + 1) {
            write(b[off + bytes]);
        }
    }

    public void close() throws IOException{
        if(pendingCount == 2) {
            byte[] tail = convertBase64(pending, pendingCount);
            pendingCount = 0;
            this.out.write(tail);
            this.out.write('\n');
        } else if(pendingCount == 1) {
            byte[] tail = convertBase64(pending, pendingCount);
            pendingCount = 0;
            this.out.write(tail);
            this.out.write('\n');
        } else if (written % 76 != 0) {
            this.out.write('\n');
        }
    }

    /**
     * len must be a multiple of three starting at off, and newLen must include every line break
     * that split adds when written reaches a multiple of 76.
     */
    public byte[] convertBase64(int off, byte[] in, int len, int newLen, boolean split) {
        byte[] out = new byte[newLen];
        int outf = 0;
        for (int i = 0; i < len; i += 3) {
            int v0 = in[off + i] & 0xff;
            int v1 = in[off + i + 1] & 0xff;
            int v2 = in[off + i + 2] & 0xff;

            out[outf++] = ENCODE_TABLE[v0 >> 2];
            out[outf++] = ENCODE_TABLE[
                ((v0 << 4) & 0x30) | ((v1 >> 4) & 0x0f)];
            out[outf++] = ENCODE_TABLE[
                ((v1 << 2) & 0x3c) | ((v2 >> 6) & 0x3)];
            out[outf++] = ENCODE_TABLE[v2 & 0x3f];
            written += 4;
            if (split && written % 76 == 0) {
                out[outf++] = '\n';
            }
        }
        return out;
    }

}
