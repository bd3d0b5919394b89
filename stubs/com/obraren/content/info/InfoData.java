package com.obraren.content.info;

/** Stand-in for the maker's content SDK (not served): one feed entry. */
public class InfoData {
}
