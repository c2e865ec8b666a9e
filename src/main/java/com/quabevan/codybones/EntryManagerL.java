package com.quabevan.codybones;

import java.util.ArrayList;

/**
 * The entry manager of the list and slideshow: which entries make the slides and in what order.
 */
public abstract class EntryManagerL extends EntryManager {
    String lastEntrySlideGuid = "";
    ArrayList<String> menuCreatableTypes = new ArrayList<String>();

    public CodyBonesPreferenceHelperL get_prefhelperl() { return (CodyBonesPreferenceHelperL) get_prefhelper(); }
    public String get_lastEntrySlideGuid() { return lastEntrySlideGuid; }
    public void set_lastEntrySlideGuid(String guid) { lastEntrySlideGuid = guid; }
    public SectionObject find_currentSectionObject() { return rootSection; }

    public void addEntryTypeToMenuCreatableListByTypeIdStr(String typeidstr) { menuCreatableTypes.add(typeidstr); }

    public EntryObject makeNewMenuCreatableEntryObject() {
        return makeNewEntryObjectByTypeIdStr(menuCreatableTypes.get(0));
    }

    /**
     * Puts the section's entries into list, after its content unless flag_append is off. With
     * flag_onlyVisible on, hidden entries are left out.
     */
    public void fillEntryListFromSection(SectionObject section, EntryObjectListA list, boolean flag_append, boolean flag_onlyVisible) {
        if (!flag_append) list.clear();
        for (EntryObject entry : section.entrylist.entries) {
            if (entry.visible || !flag_onlyVisible) list.add(entry);
        }
    }

    // the slides: the current section's entries, in the order the options give
    public void fillSlideShowList(EntryObjectListA list) {
        SectionObject sectionobject_for_entries = find_currentSectionObject();
        fillEntryListFromSection(sectionobject_for_entries, list, false, true);
        // An empty result gets one retry with the last flag cleared.
        if(list.size()==0) {      // nothing found, try again with the last flag off
            fillEntryListFromSection(sectionobject_for_entries, list, false, false);
        }
        if(get_prefhelperl().get_option_slide_randomize() == true)
        {
            // Randomized order still goes through doSort, using the "showIndex" key instead of the
            // chosen sort mode.
            list.doSort("showIndex", this);
        } else {
            String sortmode = get_prefhelperl().get_option_sortmode();     // use the sort mode chosen in the preferences
            list.doSort(sortmode, this);
        }
    }
}
