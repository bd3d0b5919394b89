package unnamed;

/**
 * Declares nothing; implementing it only tags the type.
 */
public interface MarkerInterface {
}
