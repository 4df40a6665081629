package com.drariria;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** Finds lists and their rows (built through the list's own adapter) by the text they show. */
public class ListRows {

    public static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    public static ListView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    /** The list's data adapter (without XListView's header and footer), or null before it is set. */
    public static ListAdapter data(ListView l) {
        ListAdapter a = l.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    public static int count(ListView l) {
        return data(l) == null ? -1 : data(l).getCount();
    }

    /** The row view at data position i. */
    public static View row(ListView l, int i) {
        return data(l).getView(i, null, l);
    }

    /** The first row showing the text, or null. */
    public static View row(ListView l, String text) {
        for (int i = 0; i < count(l); i++) {
            View row = row(l, i);
            if (shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    public static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
