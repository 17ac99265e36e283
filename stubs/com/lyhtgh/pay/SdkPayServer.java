/* Stand-in for the SMS pay SDK, a billing service not served here. It charges nothing: every
 * payment answers unpaid, unless a test's own call to setPaid(true) says otherwise. */
package com.lyhtgh.pay;

import android.app.Activity;
import android.os.Handler;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SdkPayServer {
	private static final SdkPayServer instance = new SdkPayServer();
	private boolean initialised;
	private boolean paid;
	private String pendingOrder;

	public static SdkPayServer getInstance() {
		return instance;
	}

	public void initSdkPayServer() {
		initialised = true;
	}

	public void unInitSdkPayServer() {
		initialised = false;
		pendingOrder = null;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public String getSignature(String key, String... namesAndValues) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(key.getBytes(StandardCharsets.UTF_8));
			for (String part : namesAndValues) {
				md5.update(("&" + part).getBytes(StandardCharsets.UTF_8));
			}
			return String.format("%032x", new BigInteger(1, md5.digest()));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void startSdkServerPay(Activity activity, Handler handler, String orderInfo) {
		String result;
		if (!initialised) {
			result = "result_status=1&failed_code=not_initialised";
		} else if (pendingOrder != null) {
			result = "result_status=1&failed_code=pay_pending";
		} else if (!paid) {
			pendingOrder = orderInfo;
			result = "result_status=1&failed_code=unpaid";
		} else {
			result = "result_status=0&pay_price=" + field(orderInfo, "price");
		}
		handler.obtainMessage(1000, result).sendToTarget();
	}

	public void cancelSdkServerPay(Activity activity, String reason) {
		pendingOrder = null;
	}

	private static String field(String orderInfo, String name) {
		for (String pair : orderInfo.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}
}
