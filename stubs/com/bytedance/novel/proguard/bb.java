package com.bytedance.novel.proguard;

/**
 * Stand-in for the Pangle novel SDK's result type of this name, passed to
 * ReaderCallbackAdapter.onResult. The SDK is not served.
 */
public class bb {
}
