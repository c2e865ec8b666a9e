package com.quabevan.codybones;

/**
 * A memo shown as a card: the type that the menu creates.
 */
public class EntryObject_MemoCard extends EntryObject_Memo {
    public EntryObject_MemoCard(EntryManager emanager_in) { super(emanager_in); }

    public static String get_static_class_uniqueidstr() { return "memocard"; }
    @Override public String get_class_uniqueidstr() { return get_static_class_uniqueidstr(); }
}
