package unnamed;

/**
 * Stand-in for the Pangle novel SDK's reader metadata, passed to ReaderCallbackAdapter. The SDK
 * is not served.
 */
public class ReaderMeta {
}
