/* Stand-in for the cocos2d-x engine's game view: it takes the key focus, and with no renderer's
 * GL thread here, the events queued for that thread run on the UI thread. */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	/**
	 * Unlike GLSurfaceView, which runs queued events on its GL thread, this posts them to the UI
	 * thread.
	 */
	@Override
	public void queueEvent(Runnable event) {
		post(event);
	}
}
