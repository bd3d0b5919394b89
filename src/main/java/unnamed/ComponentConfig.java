package unnamed;

/**
 * Config handed to Component.setup.
 */
public class ComponentConfig {
}
