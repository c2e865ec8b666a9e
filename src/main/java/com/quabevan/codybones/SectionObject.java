package com.quabevan.codybones;

/**
 * A section of entries. The data file holds one.
 */
public class SectionObject {
    EntryObjectListA entrylist = new EntryObjectListA();
}
