/*
 * A static wrapper: each play sets a new source on the same shared RingPlayer, and stop halts that
 * one player.
 */
package unnamed;

/** The one ring player the web pages' ring bridge plays through. */
public class PlayerManager {
    private static final RingPlayer PLAYER = new RingPlayer();

    public static void play(String url) {
        PLAYER.play(url);
    }

    public static void stop() {
        PLAYER.stop();
    }
}
