/*
 * A memo entry with the type id "memo", which both the static getter and the instance override
 * give.
 */
package com.quabevan.codybones;

/**
 * A plain text memo.
 */
public class EntryObject_Memo extends EntryObject {
    public EntryObject_Memo(EntryManager emanager_in) { super(emanager_in); }

    public static String get_static_class_uniqueidstr() { return "memo"; }
    @Override public String get_class_uniqueidstr() { return get_static_class_uniqueidstr(); }

    public int get_textlen() { return textstring.length(); }
}
