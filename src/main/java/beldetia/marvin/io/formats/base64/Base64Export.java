/*
 * Base64-encodes the output of another export module chosen from the format string. open builds
 * the delegate, a byte buffer and a Base64OutputStream over that buffer, then feeds the delegate's
 * opening output into the encoder. convert passes each molecule through the delegate and returns
 * the encoded text the buffer holds, then clears it. close adds the delegate's closing output,
 * lets the encoder write its padded tail, and returns what is left. convert and close use the
 * fields set by open, so open must run first.
 */
package beldetia.marvin.io.formats.base64;

import beldetia.formats.MFileFormatUtil;
import beldetia.marvin.io.MolExportException;
import beldetia.marvin.io.MolExportModule;
import beldetia.struc.MPropertyContainer;
import beldetia.struc.Molecule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class Base64Export extends MolExportModule {

    private MolExportModule delegate;
    private ByteArrayOutputStream buffer;
    private Base64OutputStream encoder;
    
    protected void getOptionDescriptors(String format, String optionFormat, 
                                        List list) {
    }

    public Object open(String format, MPropertyContainer defaultProperties) throws MolExportException {
        String def = "Mol";
        // the wrapped format follows the first ':' of the format string; without one, def is used
        int colon = (format == null) ? -1 : format.indexOf(':');
        // For "base64:sdf" colon is 6 and the wrapped format is "sdf"; "base64:" ends at the
        // colon, so def is used.
        String wrappedFormat = (colon >= 0 && colon + 1 < format.length()) ? format.substring(colon + 1) : def;
        buffer = new ByteArrayOutputStream();
        encoder = new Base64OutputStream(buffer);
        delegate = MFileFormatUtil.createExportModule(wrappedFormat);
        if (delegate != null) {
            Object ret = delegate.open(wrappedFormat, defaultProperties);
            if (ret != null) {
                byte[] data = (ret instanceof String) ? ((String) ret).getBytes() : (byte[]) ret;
                try {
                    encoder.write(data);
                } catch (IOException e) {
                }
            }
        }
        // Encoded opening output stays in the buffer and comes back together with the first
        // convert result.
        return null;
    }

    public Object convert(Molecule mol) throws MolExportException {
        if (delegate == null) {
            return null;
        }
        Object ret = delegate.convert(mol);
        byte[] data = (ret instanceof String) ? ((String) ret).getBytes() : (byte[]) ret;
        try {
            encoder.write(data);
        } catch (IOException e) {
        }
        // The buffer holds only complete four-character groups and line breaks; one or two
        // leftover bytes wait in the encoder until the next write or close.
        data = buffer.toByteArray();
        buffer.reset();
        return new String(data);
    }

    public Object close() throws MolExportException {
        if (delegate == null) {
            return null;
        }
        Object ret = delegate.close();
        byte[] data;
        try {
            if (ret != null) {
                data = (ret instanceof String) ? ((String) ret).getBytes() : (byte[]) ret;
                encoder.write(data);
            }
            encoder.close();
        } catch (IOException e) {
            throw new MolExportException(e.getMessage());
        }
        if (buffer.size() != 0) {
            data = buffer.toByteArray();
            buffer.reset();
            return new String(data);
        }
        return null;
    }

}
