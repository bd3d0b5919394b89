/*
 * A single callback carrying the tip text, called right after the tip is shown.
 */
package unnamed;

/**
 * Told by ShowManager when a permission guide tip is shown.
 */
public interface ShowListener {
    void onShow(String tip);
}
