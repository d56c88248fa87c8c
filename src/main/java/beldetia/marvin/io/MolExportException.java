package beldetia.marvin.io;

/**
 * Thrown when an export module cannot write its output.
 */
public class MolExportException extends Exception {

    /**
     * Only a message is kept; there is no cause.
     */
    public MolExportException(String message) {
        super(message);
    }
}
