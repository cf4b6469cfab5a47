package com.valbedor.youxiu.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history, kept in SharedPreferences as a JSON array: most recent first, no duplicates, at
 * most MAX_HISTORY keywords.
 */
public class SearchSP {
    private static final String SP_NAME = "search";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_HISTORY = 10;

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return true when some history is stored
     */
    public static boolean isRememberHistory(Context context) {
        return loadHistory(context).size() > 0;
    }

    public static void clearHistory(Context context) {
        getSP(context).edit().remove(KEY_HISTORY).apply();
    }

    /**
     * Puts the keyword in front, dropping an earlier copy and the oldest ones beyond MAX_HISTORY.
     */
    public static void saveHistory(Context context, String keyword) {
        List<String> historyList = loadHistory(context);
        historyList.remove(keyword);
        historyList.add(0, keyword);
        while (historyList.size() > MAX_HISTORY) {
            historyList.remove(historyList.size() - 1);
        }
        getSP(context).edit().putString(KEY_HISTORY, new Gson().toJson(historyList)).apply();
    }

    /**
     * @return the stored keywords, most recent first; an empty list when none
     */
    public static List<String> loadHistory(Context context) {
        List<String> historyList = new Gson().fromJson(getSP(context).getString(KEY_HISTORY, null),
                new TypeToken<List<String>>() {
                }.getType());
        return historyList == null ? new ArrayList<String>() : historyList;
    }
}
