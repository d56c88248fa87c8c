/*
 * Holds the water fixture and its expected Molfile, which Base64ExportTest also uses. Checks that
 * the mol module gives null from open and close and this text from convert.
 */
package beldetia.marvin.io.formats.mdl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import beldetia.formats.MFileFormatUtil;
import beldetia.marvin.io.MolExportModule;
import beldetia.struc.Molecule;

import org.junit.jupiter.api.Test;

/**
 * Checks the Molfile text of the mol export module.
 */
public class MolExportTest {

    /** Water: O bonded to two H. */
    public static Molecule water() {
        Molecule mol = new Molecule();
        int o = mol.addAtom("O", 0, 0, 0);
        mol.addBond(o, mol.addAtom("H", 0.9572, 0, 0), 1);
        mol.addBond(o, mol.addAtom("H", -0.24, 0.9266, 0), 1);
        return mol;
    }

    /**
     * The counts "  3  2" mean three atoms and two bonds. The bond lines number atoms from 1, so O
     * at index 0 appears as 1.
     */
    public static final String WATER = "\n\n\n"
            + "  3  2  0  0  0  0  0  0  0  0999 V2000\n"
            + "    0.0000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    0.9572    0.0000    0.0000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "   -0.2400    0.9266    0.0000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0  0  0  0\n"
            + "  1  3  1  0  0  0  0\n"
            + "M  END\n";

    @Test
    public void writesMolfile() throws Exception {
        MolExportModule module = MFileFormatUtil.createExportModule("mol");
        // "mol" alone, with no colon, is taken whole as the module name.
        assertNull(module.open("mol", null));
        assertEquals(WATER, module.convert(water()));
        assertNull(module.close());
    }
}
