/*
 * Static helpers over the default EventBus. Subscribers register before posts to receive them, and
 * unregister when done, since the bus keeps registered objects.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Tab events on the app's event bus: post(10) shows the recommend tab bar, post(11) hides it.
 * Receivers subscribe to EventMessage.
 */
public class RecommendTabEvent {

    public static void post(int what) {
        // Each post wraps the code in a new EventMessage; codes other than 10 and 11 are posted
        // too.
        EventBus.getDefault().post(new EventMessage(what));
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
