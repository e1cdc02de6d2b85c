package com.ixnetra;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored difficulty (0 easy, 1 medium, 2 hard) and whether help has run, kept across
 * restarts.
 */
final class GameSettings {
    private final SharedPreferences preferences;

    GameSettings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    final int getDifficulty() {
        return preferences.getInt("difficulty", 0);
    }

    final void setDifficulty(int difficulty) {
        preferences.edit().putInt("difficulty", difficulty).apply();
    }

    /**
     * "1" once help has run.
     */
    final String getHelpShownFlag() {
        return preferences.getString("helpShown", "0");
    }

    final void save() {
        preferences.edit().putString("helpShown", "1").apply();
    }
}
