/*
 * Gets base64 modules by format string and checks their output against the JDK MIME encoder
 * applied to the Molfiles they wrap. Mol is the wrapped format when none is named, and the output
 * is null when the wrapped format is unknown.
 */
package beldetia.marvin.io.formats.base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import beldetia.formats.MFileFormatUtil;
import beldetia.marvin.io.MolExportModule;
import beldetia.marvin.io.formats.mdl.MolExport;
import beldetia.marvin.io.formats.mdl.MolExportTest;
import beldetia.struc.Molecule;

import java.util.Base64;

import org.junit.jupiter.api.Test;

/**
 * Checks Base64Export, found by format name, against the Molfiles it wraps.
 */
public class Base64ExportTest {

    @Test
    public void encodesWrappedFormatOverMolecules() throws Exception {
        Molecule oxygen = new Molecule();
        oxygen.addBond(oxygen.addAtom("O", 0, 0, 0), oxygen.addAtom("O", 1.21, 0, 0), 2);
        MolExportModule module = MFileFormatUtil.createExportModule("base64:mol");
        assertNull(module.open("base64:mol", null));
        String out = "" + module.convert(MolExportTest.water()) + module.convert(oxygen) + module.close();
        byte[] mols = (MolExportTest.WATER + new MolExport().convert(oxygen)).getBytes();
        // The expected text encodes both Molfiles as one run of bytes, in 76-character lines
        // ending in '\n'. The convert and close results must therefore join into a single
        // encoding, not one encoding per molecule.
        assertEquals(Base64.getMimeEncoder(76, new byte[] {'\n'}).encodeToString(mols) + "\n", out);
    }

    @Test
    public void plainBase64WrapsMol() throws Exception {
        MolExportModule module = MFileFormatUtil.createExportModule("base64");
        module.open("base64", null);
        String out = "" + module.convert(MolExportTest.water()) + module.close();
        assertEquals(MolExportTest.WATER, new String(Base64.getMimeDecoder().decode(out)));
        // The same module is opened again after close, this time with nothing after the colon.
        module.open("base64:", null);
        out = "" + module.convert(MolExportTest.water()) + module.close();
        assertEquals(MolExportTest.WATER, new String(Base64.getMimeDecoder().decode(out)));
    }

    @Test
    public void unknownFormatGivesNull() throws Exception {
        assertNull(MFileFormatUtil.createExportModule("xyz"));
        // A base64 module exists for "base64:xyz" even though nothing serves xyz, and its convert
        // and close then give null.
        MolExportModule module = MFileFormatUtil.createExportModule("base64:xyz");
        module.open("base64:xyz", null);
        assertNull(module.convert(MolExportTest.water()));
        assertNull(module.close());
    }
}
