package beldetia.marvin.io;

import beldetia.struc.MPropertyContainer;
import beldetia.struc.Molecule;

/**
 * Base class of the export modules: open, then convert for each molecule, then close. Each step
 * returns a String or a byte[] to write, or null where there is nothing to write.
 */
public abstract class MolExportModule {

    /** Starts an export in the given format; returns the header, here none. */
    public Object open(String format, MPropertyContainer defaultProperties) throws MolExportException {
        // Modules with a header override this; null means there is nothing to write.
        return null;
    }

    /** Returns the output for one molecule. */
    public abstract Object convert(Molecule mol) throws MolExportException;

    /** Ends the export; returns the trailer, here none. */
    public Object close() throws MolExportException {
        // Modules with a trailer override this; null again means nothing to write.
        return null;
    }
}
