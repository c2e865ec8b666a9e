package com.quabevan.codybones;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class CbUtils {
    // each widget keeps its options in a preferences file of its own
    public static String calc_WidgetPrefFileName(int appWidgetId) { return "widgetprefs_" + appWidgetId; }

    public static int getWidgetListViewResourceIdIfAppropriate(Context context) { return R.id.widgetEntryListView; }

    public static String readFileToString(File file) throws IOException {
        try (Scanner scanner = new Scanner(file, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
