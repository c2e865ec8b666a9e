package com.quabevan.codybones;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Owns the entries of the data file, the preference helper and the user log. Set up in this
 * order: init, data setup, cached preferences, postInit, then the file load.
 */
public abstract class EntryManager {
    CodyBonesMainActivityL mainActivity;
    String label;
    Activity activity;
    String email;
    Context context;
    String datafilename;
    boolean truncateLog;
    String prefFileName = null;     // null reads the default preferences
    Class widgetProviderClass = null;
    File datafile;
    SectionObject rootSection = new SectionObject();
    CodyBonesPreferenceHelper prefhelper;
    EmUserLog userlog = null;

    public abstract EntryManager makeEntryManager();
    public abstract CodyBonesPreferenceHelper makePreferenceHelper();
    public abstract Comparator<EntryObject> getCustomSortComparator(String nameForCustomSortMode);
    public abstract EntryObject makeNewEntryObjectForSimpleLineImport(String str, String auxStr1, String auxStr2);

    public void init(CodyBonesMainActivityL mainActivity_in, String label_in, Activity activity_in, String email_in,
                     Context context_in, String datafilename_in, boolean truncateLog_in) {
        mainActivity = mainActivity_in;
        label = label_in;
        activity = activity_in;
        email = email_in;
        context = context_in;
        datafilename = datafilename_in;
        truncateLog = truncateLog_in;
    }

    public void set_prefFileName(String prefFileName_in) { prefFileName = prefFileName_in; }
    public void set_WidgetProviderClass(Class widgetProviderClass_in) { widgetProviderClass = widgetProviderClass_in; }
    public Activity get_activity() { return activity; }
    public CodyBonesPreferenceHelper get_prefhelper() { return prefhelper; }

    // data setup: the data file in the app's files dir, and an empty section for it
    public void simpleWidgetSetupLoadData() {
        datafile = new File(context.getFilesDir(), datafilename);
        rootSection = new SectionObject();
    }

    public void cachePreferences() {
        prefhelper = makePreferenceHelper();
        prefhelper.set_prefs(prefFileName == null ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE));
    }

    // the owner is known now, so the log can say on whose behalf it runs
    public void postInit() {
        userlog = new EmUserLog(label, activity, new File(context.getFilesDir(), "userlog.txt").getPath(),
                100000, 50000, email, truncateLog);
    }

    // the whole setup for a widget or a receiver, in the order above
    public void initAndLoad(String label_in, Context context_in, String prefFileName_in, Class widgetProviderClass_in) {
        init(null, label_in, null, null, context_in, context_in.getString(R.string.program_datafilename), false);
        set_prefFileName(prefFileName_in);
        set_WidgetProviderClass(widgetProviderClass_in);
        simpleWidgetSetupLoadData();
        cachePreferences();
        postInit();
        loadDataFromDefaultFile(false);
    }

    //------------------------------------------------------------------------------
    //data file: a JSON array with one object per entry, in list order

    public void loadDataFromDefaultFile(boolean flag_toastOnError) {
        EntryObjectListA entrylist = rootSection.entrylist;
        entrylist.clear();
        if (!datafile.exists()) return;     // no file yet is an empty list
        try {
            JSONArray array = new JSONArray(CbUtils.readFileToString(datafile));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                EntryObject entry = makeNewEntryObjectByTypeIdStr(obj.getString("type"));
                entry.guidstring = obj.optString("guid", entry.guidstring);
                entry.textstring = obj.optString("text");
                entry.notes = obj.optString("notes");
                entry.visible = obj.optBoolean("visible", true);
                entrylist.add(entry);
            }
        } catch (Exception e) {
            ulogDebug("Could not read " + datafile + ": " + e);
            if (flag_toastOnError) showToast("Could not read the data file.");
        }
        reRandomizeEntryIndexes();
    }

    public void saveDataToDefaultFile() {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(datafile), "UTF-8")) {
            JSONArray array = new JSONArray();
            for (EntryObject entry : rootSection.entrylist.entries) {
                array.put(new JSONObject().put("type", entry.get_class_uniqueidstr()).put("guid", entry.guidstring)
                        .put("text", entry.textstring).put("notes", entry.notes).put("visible", entry.visible));
            }
            writer.write(array.toString(1));
        } catch (Exception e) {
            ulogDebug("Could not save " + datafile + ": " + e);
            showToast("Could not save the data file.");
        }
        if (widgetProviderClass != null) {      // the widgets load the file again
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, widgetProviderClass));
            appWidgetManager.notifyAppWidgetViewDataChanged(ids, CbUtils.getWidgetListViewResourceIdIfAppropriate(context));
        }
    }

    // after every change: save, then refresh the list and the slides
    public void saveDataAndRefresh() {
        saveDataToDefaultFile();
        if (mainActivity != null) mainActivity.rebuildAfterOptionChanges();
    }

    //------------------------------------------------------------------------------
    //entries

    public EntryObject makeNewEntryObjectByTypeIdStr(String typeidstr) {
        if (typeidstr.equals(EntryObject_MemoCard.get_static_class_uniqueidstr())) return new EntryObject_MemoCard(this);
        if (typeidstr.equals(EntryObject_Memo.get_static_class_uniqueidstr())) return new EntryObject_Memo(this);
        return new EntryObject(this);
    }

    // a new random show order, used when slides are randomized
    public void reRandomizeEntryIndexes() {
        ArrayList<EntryObject> entries = rootSection.entrylist.entries;
        ArrayList<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < entries.size(); i++) order.add(i);
        Collections.shuffle(order);
        for (int i = 0; i < entries.size(); i++) entries.get(i).showIndex = order.get(i);
    }

    /**
     * Text and notes in a dialog. OK stores them, and adds the entry to addToSection unless that is
     * null; Cancel leaves everything as it was.
     */
    public void editEntryObject(final EntryObject entry, final SectionObject addToSection) {
        final EditText textedit = new EditText(activity);
        final EditText notesedit = new EditText(activity);
        textedit.setText(entry.textstring);
        textedit.setHint("Text");
        notesedit.setText(entry.notes);
        notesedit.setHint("Notes");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(textedit);
        layout.addView(notesedit);

        new AlertDialog.Builder(activity)
                .setTitle(addToSection == null ? "Edit" : "Add")
                .setView(layout)
                .setPositiveButton("OK", (dialog, which) -> {
                    entry.textstring = textedit.getText().toString();
                    entry.notes = notesedit.getText().toString();
                    if (addToSection != null) addToSection.entrylist.add(entry);
                    saveDataAndRefresh();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    // each non-blank line becomes an entry with that line as its text
    public void importSimpleLines(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.trim().isEmpty()) continue;
            EntryObject entry = makeNewEntryObjectForSimpleLineImport(line, null, null);
            entry.set_textstring(line);
            rootSection.entrylist.add(entry);
        }
        saveDataAndRefresh();
    }

    /**
     * For comparators of one class: 2 when both entries are of it, otherwise 0, or -1/1 so that
     * entries of the class come first.
     */
    public int prelimComparatorCheck(EntryObject lhs, EntryObject rhs, Class cls) {
        boolean lhsIs = cls.isInstance(lhs);
        boolean rhsIs = cls.isInstance(rhs);
        if (lhsIs && rhsIs) return 2;
        if (lhsIs) return -1;
        if (rhsIs) return 1;
        return 0;
    }

    //------------------------------------------------------------------------------
    //display

    // the base refresh lists the entries again on the main page
    public void appSpecificDisplayRefresh() {
        if (mainActivity != null && mainActivity.panelFragment != null) mainActivity.panelFragment.refreshList();
    }

    public View getPageFragmentView() {
        return (mainActivity == null || mainActivity.panelFragment == null) ? null : mainActivity.panelFragment.getView();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void ulogDebug(String line) {
        if (userlog != null) userlog.addLine(line);
    }

    public static void logMessage(String message) {
        Log.d("codybones", message);
    }
}
