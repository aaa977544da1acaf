/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper (a whole engine, not rebuilt here): its
 * key-value storage is the app's SharedPreferences, where the game side reads the values.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper{
	private static SharedPreferences prefs;

	public static void init(Activity activity) {
		prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}

	public static void setIntegerForKey(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
