/*
 * Robolectric tests that start the game's launcher activity from the manifest, then drive it
 * through lifecycle steps, purchase requests from the native bridge and key events, checking the
 * view tree, analytics log lines, toasts and process death. Pay results and exit work are posted
 * to the main looper, so tests call idle() to drain it before asserting. The paid flag lives in a
 * shared singleton, so unpaid() clears it after each test and one test's setPaid(true) cannot leak
 * into the next.
 */
package com.ralreno.TongHuaRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.lyhtgh.pay.SdkPayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@SuppressWarnings("unchecked")
	private static ActivityController<sanGuoRun> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Unchecked because the class name is only known at runtime; a launcher that is not a
		// sanGuoRun fails later, when get() hands it back.
		Class<sanGuoRun> launcher = (Class<sanGuoRun>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, resume and makes the activity visible, so each test begins
		// with a resumed game.
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void unpaid() {
		SdkPayServer.getInstance().setPaid(false);
	}

	@Test
	public void launchesTheGameFromTheManifest() throws Exception {
		sanGuoRun game = launch().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		// The first content child is the view that the activity's onCreate installs through
		// onCreateView().
		assertTrue(content.getChildAt(0) instanceof MyGLSurfaceView);
		assertNotNull(sanGuoRun.m_payHandler);
		assertNotNull(sanGuoRun.mPayHandler);
	}

	@Test
	public void resumeAndPauseReachAnalytics() throws Exception {
		launch().pause();
		// The stub logs only in debug mode, so these lines show that debug mode and report mode 1
		// were set before the first onResume.
		assertEquals("onResume (report mode 1)", ShadowLog.getLogsForTag("DCAgent").get(0).msg);
		assertEquals("onPause (report mode 1)", ShadowLog.getLogsForTag("DCAgent").get(1).msg);
	}

	@Test
	public void purchaseFailsUnpaidAndSucceedsPaid() throws Exception {
		launch();
		CallByC.receiveData(0, "5");
		// The pay result is posted as a message, so the toast exists only once the looper has run.
		idle();
		assertEquals("付费失败：unpaid", ShadowToast.getTextOfLatestToast());
		SdkPayServer.getInstance().setPaid(true);
		CallByC.receiveData(0, "5");
		idle();
		assertEquals("付费成功：400", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyEndsTheGame() throws Exception {
		sanGuoRun game = launch().get();
		// A volume key is not consumed, so dispatch returns false.
		assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Draining the looper lets the posted exit run before the kill is checked.
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void purchaseBeforeLaunchDoesNothing() {
		// A null handler imitates a purchase arriving before any activity has set one up; the call
		// must then show nothing.
		sanGuoRun.m_payHandler = null;
		CallByC.receiveData(0, "5");
		idle();
		assertNull(ShadowToast.getLatestToast());
	}
}
