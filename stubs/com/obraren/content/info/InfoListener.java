package com.obraren.content.info;

import java.util.List;

/** Stand-in for the maker's content SDK (not served): the answers to an info load. */
public interface InfoListener {
    void onLoaded(InfoLoader loader, List<String> list);

    void onLoaded(List<InfoData> list);

    void onLoadedError(String message);
}
