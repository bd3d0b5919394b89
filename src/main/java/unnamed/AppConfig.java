/*
 * Holds one setting, hard-coded to the empty id; a change here changes which classification every
 * main-tab load asks for.
 */
package unnamed;

/** App-wide settings of the content screens. */
public class AppConfig {

    /**
     * The classification the main tab shows. Empty means the server's first classification, which
     * a theme loader fetches itself when it has no id.
     */
    public static String getMainTabClassifyId() {
        return "";
    }
}
