/*
 * A typed event-bus message: the int code is passed to EventMessage, and the value type is String.
 */
package unnamed;

/** An action on the event bus whose value is text (e.g. 16 with "true" after contacts are set). */
public class ActionEventMessage extends EventMessage<String> {

    public ActionEventMessage() {
    }

    public ActionEventMessage(int what) {
        super(what);
    }
}
