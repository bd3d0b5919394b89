/*
 * A final class implementing MarkerInterface with no members of its own.
 */
package unnamed;

public final class NoOpImplementation implements MarkerInterface{
}
