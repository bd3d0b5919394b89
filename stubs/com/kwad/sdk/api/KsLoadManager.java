/*
 * In this stub each call makes a new page that has no content.
 */
package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK (not served): makes content pages. */
public class KsLoadManager {

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
