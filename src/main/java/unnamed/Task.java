/*
 * Represents a unit of work run through one method with no arguments and no result.
 */
package unnamed;

public interface Task {
    void execute();
}
