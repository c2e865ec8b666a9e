package com.quabevan.codybones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An ordered list of entries. Sort modes are a name with an optional "_asc" or "_desc" end, such
 * as "memolen_desc"; "showIndex" orders by the random show index.
 */
public class EntryObjectListA {
    ArrayList<EntryObject> entries = new ArrayList<EntryObject>();

    public int size() { return entries.size(); }
    public EntryObject get(int pos) { return entries.get(pos); }
    public void add(EntryObject entry) { entries.add(entry); }
    public void clear() { entries.clear(); }

    public int findPosByGuidstr(String guidstr) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).get_guidstring().equals(guidstr)) return i;
        }
        return -1;
    }

    /**
     * Modes without a comparator keep the stored order. The sort is stable, so ties keep it too.
     */
    public void doSort(String sortmode, EntryManager emanager) {
        Comparator<EntryObject> comparator;
        if (sortmode.equals("showIndex")) {
            comparator = (lhs, rhs) -> Integer.compare(lhs.showIndex, rhs.showIndex);
        } else {
            comparator = emanager.getCustomSortComparator(sortmode);
        }
        if (comparator != null) Collections.sort(entries, comparator);
    }

    public static int calcSignMultFromSortMode(String sortmode) {
        return sortmode.endsWith("_desc") ? -1 : 1;
    }

    public static boolean doesSortModeMatchAscDesc(String sortmode, String name) {
        return sortmode.equals(name) || sortmode.equals(name + "_asc") || sortmode.equals(name + "_desc");
    }
}
