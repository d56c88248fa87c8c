package beldetia.formats;

import beldetia.marvin.io.MolExportModule;
import beldetia.marvin.io.formats.base64.Base64Export;
import beldetia.marvin.io.formats.mdl.MolExport;

import java.util.Locale;

/**
 * Finds the export module for a format string. The module's name is the part before the first
 * ':', in any case; what follows is the module's own (for base64, the format it wraps).
 */
public class MFileFormatUtil {

    /** Returns a new export module for the format, or null where no module serves it. */
    public static MolExportModule createExportModule(String format) {
        // Only the first ':' splits, so "base64:mol" picks base64 and a string without ':' is all
        // name.
        int colon = format.indexOf(':');
        String name = (colon >= 0) ? format.substring(0, colon) : format;
        // Locale.ROOT keeps the lowercasing the same under every default locale, so "BASE64" still
        // matches.
        switch (name.toLowerCase(Locale.ROOT)) {
            case "base64":
                return new Base64Export();
            case "mol":
                return new MolExport();
            default:
                return null;
        }
    }
}
