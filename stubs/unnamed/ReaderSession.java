package unnamed;

/**
 * Stand-in for the Pangle novel SDK's reader session, passed to ReaderCallbackAdapter. The SDK
 * is not served; nothing here reads a book.
 */
public class ReaderSession {
}
