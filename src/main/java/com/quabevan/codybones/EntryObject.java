package com.quabevan.codybones;

import java.util.UUID;

/**
 * One entry of the data file: a guid, a text, notes and a random show index for shuffled slides.
 */
public class EntryObject {
    protected EntryManager emanager;
    String guidstring = UUID.randomUUID().toString();
    String textstring = "";
    String notes = "";
    boolean visible = true;     // hidden entries are left out of slides while visible ones exist
    int showIndex = 0;

    public EntryObject(EntryManager emanager_in) {
        emanager = emanager_in;
    }

    public String get_class_uniqueidstr() { return "entry"; }
    public String get_guidstring() { return guidstring; }
    public String get_textstring() { return textstring; }
    public void set_textstring(String textstring_in) { textstring = textstring_in; }
    public String get_notes() { return notes; }
    public boolean has_notes() { return notes.length() > 0; }
    public boolean calc_canBeDragDropded() { return true; }

    // list rows show the text
    @Override
    public String toString() { return textstring; }
}
