package unnamed;

/**
 * Base of PaddedCounter, whose fields only pad.
 */
public class PaddedBase {
}
