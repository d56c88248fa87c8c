/*
 * Builds water and dioxygen, gets an export module for the format named by the first argument, and
 * prints what open, convert for each molecule and close return, in that order. A format with no
 * module prints a message and stops.
 */
import beldetia.formats.MFileFormatUtil;
import beldetia.marvin.io.MolExportModule;
import beldetia.struc.Molecule;

/**
 * Builds two small molecules and prints what an export module gives for them: the format is the
 * first argument, base64:mol by default.
 */
public class ExportExample {

    public static void main(String[] args) throws Exception {
        String format = (args.length > 0) ? args[0] : "base64:mol";
        Molecule water = new Molecule();
        int o = water.addAtom("O", 0, 0, 0);
        // Each H is added inside the addBond call, so it takes the next index: 1 here and 2 on the
        // next line, while O keeps 0.
        water.addBond(o, water.addAtom("H", 0.9572, 0, 0), 1);
        water.addBond(o, water.addAtom("H", -0.24, 0.9266, 0), 1);
        Molecule oxygen = new Molecule();
        oxygen.addBond(oxygen.addAtom("O", 0, 0, 0), oxygen.addAtom("O", 1.21, 0, 0), 2);

        MolExportModule module = MFileFormatUtil.createExportModule(format);
        if (module == null) {
            System.out.println("no export module for " + format);
            return;
        }
        System.out.println("open: " + module.open(format, null));
        System.out.println("convert: " + module.convert(water));
        System.out.println("convert: " + module.convert(oxygen));
        System.out.println("close: " + module.close());
    }
}
