/*
 * Writes a Molecule as V2000 Molfile text: three empty header lines, a counts line, one line per
 * atom and one per bond, then M  END.
 */
package beldetia.marvin.io.formats.mdl;

import beldetia.marvin.io.MolExportModule;
import beldetia.struc.Molecule;

import java.util.Locale;

/**
 * Export module that writes each molecule as an MDL Molfile (V2000); it has no header or trailer.
 */
public class MolExport extends MolExportModule {

    public Object convert(Molecule mol) {
        StringBuilder sb = new StringBuilder("\n\n\n");
        sb.append(String.format(Locale.ROOT, "%3d%3d  0  0  0  0  0  0  0  0999 V2000\n",
                mol.getAtomCount(), mol.getBondCount()));
        for (int i = 0; i < mol.getAtomCount(); i++) {
            double[] c = mol.getCoordinates(i);
            // Locale.ROOT keeps a '.' decimal point. For example, -0.24 prints as "   -0.2400",
            // and the symbol is left-aligned in three characters.
            sb.append(String.format(Locale.ROOT,
                    "%10.4f%10.4f%10.4f %-3s 0  0  0  0  0  0  0  0  0  0  0  0\n",
                    c[0], c[1], c[2], mol.getSymbol(i)));
        }
        for (int i = 0; i < mol.getBondCount(); i++) {
            int[] b = mol.getBond(i);
            // Molecule counts atoms from 0 and Molfile counts from 1, so bond {0, 1, 1} prints as
            // "  1  2  1".
            sb.append(String.format(Locale.ROOT, "%3d%3d%3d  0  0  0  0\n", b[0] + 1, b[1] + 1, b[2]));
        }
        sb.append("M  END\n");
        return sb.toString();
    }
}
