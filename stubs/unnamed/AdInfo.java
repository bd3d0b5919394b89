package unnamed;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): details of a loaded ad.
 */
public class AdInfo {
}
