package beldetia.struc;

import java.util.ArrayList;
import java.util.List;

/**
 * A molecule: atoms with an element symbol and x, y, z coordinates, and bonds between two atoms
 * with an order. Atoms are counted from 0 in the order they were added.
 */
public class Molecule {

    /**
     * addAtom grows symbols and coordinates together, so an atom index is valid in both.
     */
    private final List<String> symbols = new ArrayList<>();
    private final List<double[]> coordinates = new ArrayList<>();
    private final List<int[]> bonds = new ArrayList<>();

    /** Adds an atom and returns its index. */
    public int addAtom(String symbol, double x, double y, double z) {
        symbols.add(symbol);
        coordinates.add(new double[] {x, y, z});
        // The index is the atom's position in the lists; nothing in this class removes atoms, so
        // it stays valid.
        return symbols.size() - 1;
    }

    /** Adds a bond of the given order between the atoms at two indexes. */
    public void addBond(int atom1, int atom2, int order) {
        // The order is kept as given; MolExport writes it unchanged as the bond type.
        bonds.add(new int[] {atom1, atom2, order});
    }

    public int getAtomCount() {
        return symbols.size();
    }

    public String getSymbol(int atom) {
        return symbols.get(atom);
    }

    /** Returns x, y and z of an atom. */
    public double[] getCoordinates(int atom) {
        // This is the stored array itself, so changing it moves the atom.
        return coordinates.get(atom);
    }

    public int getBondCount() {
        return bonds.size();
    }

    /** Returns the first atom, the second atom and the order of a bond. */
    public int[] getBond(int bond) {
        return bonds.get(bond);
    }
}
