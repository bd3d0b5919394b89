package unnamed;

/**
 * Base class of the components (see Component).
 */
public abstract class ComponentBase {
}
