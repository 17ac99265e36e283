/*
 * Connects the native game code to the Java payment flow. receiveData wraps an id and a content
 * string in a Message and posts it to sanGuoRun's pay handler, and the native methods carry
 * purchase results and back-key handling the other way.
 */
package com.ralreno.TongHuaRun;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CallByC {
	
	public static Cocos2dxGLSurfaceView mGLView;
	
	public static void init(Cocos2dxGLSurfaceView glView, Handler handler) {
		mGLView = glView;
	}
	
	public static void receiveData(int msgId, String content){
		Log.e("", "msgId:" + msgId);
		Log.e("", "content:" + content);
		// The request is dropped while the handler is null, which holds until
		// sanGuoRun.onCreateView creates it.
		if (sanGuoRun.m_payHandler != null) {
			Message message = new Message();
			message.what = msgId;  
	        message.obj = content ;   
	        sanGuoRun.m_payHandler.sendMessage(message);
		}
	}
	
	public static native void buySuccess(String result);
	public static native void buyFailed(String error);
	public static native void buyCancled(String error);
	public static native boolean nativeOnBackPressed();
	public static native void nativeBuySuccess(String result);
	public static native void nativeBuyFail(String error);
}
