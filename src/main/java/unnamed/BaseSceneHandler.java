/*
 * Default base for scene handlers: setup does nothing and isEnabled returns true unless a subclass
 * overrides them.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseSceneHandler extends ComponentBase implements Component {

    @Override
    public void setup(@NonNull Context context, @NonNull ComponentConfig config) {
    }

    public boolean isEnabled() {
        return true;
    }

}
