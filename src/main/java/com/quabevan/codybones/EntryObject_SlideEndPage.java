package com.quabevan.codybones;

/**
 * The page after the last slide. It is never stored.
 */
public class EntryObject_SlideEndPage extends EntryObject {
    public EntryObject_SlideEndPage(EntryManager emanager_in) { super(emanager_in); }

    @Override public boolean calc_canBeDragDropded() { return false; }
}
