/*
 * A GL view that turns the back key into a full app exit: on the GL thread it reports the exit to
 * DataEye, shuts down the pay SDK, then kills its own process.
 */
package com.ralreno.TongHuaRun;

import android.content.Context;
import android.view.KeyEvent;

import com.dataeye.DCAgent;
import com.lyhtgh.pay.SdkPayServer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class MyGLSurfaceView extends Cocos2dxGLSurfaceView {
	public MyGLSurfaceView(Context context) {
		super(context);
	}
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//DataEye
			this.queueEvent(new Runnable() {
				@Override
				public void run() {
					DCAgent.onKillProcessOrExit();
					SdkPayServer.getInstance().unInitSdkPayServer();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			// Consuming the key keeps the base view from also handling back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
