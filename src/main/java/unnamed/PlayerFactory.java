/*
 * Only the loop flag differs between types. context is unused, and each call builds a new player.
 */
package unnamed;

import android.content.Context;

/** Makes the app's video players: type 2 loops its video (call-show previews), others play once. */
public class PlayerFactory {

    public static VideoPlayer create(int type, Context context) {
        return new VideoPlayer(type == 2);
    }
}
