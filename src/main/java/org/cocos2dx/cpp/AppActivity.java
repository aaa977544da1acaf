/*
 * Game activity that records itself for getInstance and passes its create, resume, pause and
 * destroy callbacks on to AdsInterface.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity{
	private static AppActivity instance;

	public static AppActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getInstance gives null before the first onCreate, and nothing here clears it after
		// destroy.
		instance = this;
		AdsInterface.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsInterface.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdsInterface.onPause();
	}

	@Override
	protected void onDestroy() {
		AdsInterface.onDestroy();
		super.onDestroy();
	}
}
