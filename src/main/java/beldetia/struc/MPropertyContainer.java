package beldetia.struc;

/**
 * Properties handed to an export module when it is opened.
 */
public class MPropertyContainer {
}
