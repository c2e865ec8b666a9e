package com.quabevan.codybones;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One slide: the entry's text, and its notes below.
 */
public class ESlidePanelFragment extends Fragment {
    EntryObject entryobject = null;

    public static ESlidePanelFragment newInstance(EntryManagerL emanager, EntryObject entryobject_in) {
        ESlidePanelFragment fragment = new ESlidePanelFragment();
        fragment.entryobject = entryobject_in;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_eslidepanel, container, false);
        if (entryobject != null) {      // none after the system recreated the fragment
            ((TextView) v.findViewById(R.id.textView_slidetext)).setText(entryobject.get_textstring());
            ((TextView) v.findViewById(R.id.textView_slidenotes)).setText(entryobject.get_notes());
        }
        return v;
    }
}
