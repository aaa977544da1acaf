/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (a whole engine, not rebuilt here).
 * It loads the game's native library, as the engine does; there is no renderer, so runOnGLThread
 * runs the runnable at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dcpp");
		Cocos2dxHelper.init(this);
	}

	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
