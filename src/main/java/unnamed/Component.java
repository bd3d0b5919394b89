/*
 * Implementations receive a context and a config in one setup call.
 */
package unnamed;

import android.content.Context;

/**
 * A part of the app set up once with its config.
 */
public interface Component {
    void setup(Context context, ComponentConfig config);
}
