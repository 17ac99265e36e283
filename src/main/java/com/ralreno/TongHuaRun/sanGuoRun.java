/*
 * Hosts the Cocos2d-x game and runs its in-app purchases. A request posted to m_payHandler, as
 * CallByC.receiveData does, calls startRealPay. That method prices the pay point, signs the order
 * fields and hands the order string to the pay SDK, with mPayHandler as its callback.
 * SDKPayHandler parses the SDK result and reports each success to native code through
 * CallByC.buySuccess. m_payID carries the pending id between the two steps, so a second request
 * made before the result arrives replaces it.
 */
package com.ralreno.TongHuaRun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.dataeye.DCAgent;
import com.lyhtgh.pay.SdkPayServer;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class sanGuoRun extends Cocos2dxActivity{
	/**
	 * Created in onCreateView. Until then, CallByC.receiveData posts nothing.
	 */
	public static Handler m_payHandler = null;
	public static Handler mPayHandler = null; //用于接收从平台返回的数据
	/**
	 * Id of the pending pay point. It is set in startRealPay and read when the SDK result arrives.
	 */
	public static String m_payID = null;
	private String orderString=""; //订单信息，用于发起请求
	
	private String merchantId="YOUR_MERCHANT_ID"; //合作者身份ID，由平台提供
	private String payAppId="YOUR_APP_ID"; //应用id，由平台提供
	private String smsCenter="8613800571500"; //短信中心号码
	/**
	 * Set per pay point in startRealPay. Because it is a field, an id outside 1 to 11 reuses the
	 * previous price, or an empty one before any purchase.
	 */
	private String payPrice = "";
	
	static {
        // The native library is loaded in the static initializer, before any instance code runs.
        System.loadLibrary("cocos2dcpp");
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK initialized here is uninitialized again in MyGLSurfaceView's back-key exit.
		SdkPayServer.getInstance().initSdkPayServer();
		DCAgent.setDebugMode(true);
		DCAgent.setReportMode(1);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DCAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DCAgent.onPause(this);
	}
	
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new MyGLSurfaceView(this);
		// Asks for RGB565 colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
	    // Each Handler binds to the looper of the thread that calls onCreateView, so its
	    // handleMessage runs there.
	    m_payHandler = new PayHandler();
	    mPayHandler = new SDKPayHandler();
	    
	    return glSurfaceView;
	} 
	private class PayHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is ignored. obj must be the pay point id as a String.
            startRealPay((String)msg.obj);
        }
    }
	private void startRealPay(String payID){
		m_payID = payID;
		// elapsedRealtime counts milliseconds since boot, so with boot time 123456 the id is
		// payAppId followed by "-123456".
		String orderId = payAppId+"-"+SystemClock.elapsedRealtime();//订单id，格式：appId-开机以来的毫秒数
		String merchantPasswd = "YOUR_MERCHANT_PASSWORD"; //平台给的密钥
		
		String appVer = "1000";  //应用版本号
		String appName = "童话跑酷"; //应用名
		String pointNum = payID;  //支付点编码
		String orderDesc = "本次付费，仅需X.XX元。"; //对应支付点描述
		// Ids 1 to 11 each set a price and a description. Any other id keeps the default
		// description.
		if(payID.equals("1")){
			payPrice = "200";
			orderDesc = "宠物，宠物效果：血量上限+1，仅需X.XX元，即可拥有！";
		}else if(payID.equals("2")){
			payPrice = "200";
			orderDesc = "宠物，宠物效果：免疫掉落一次，仅需X.XX元，即可拥有！";
		}else if(payID.equals("3")){
			payPrice = "200";
			orderDesc = "宠物，宠物效果：获得的金币双倍，仅需X.XX元，即可拥有！";
		}else if(payID.equals("4")){
			payPrice = "200";
			orderDesc = "25000金币，仅需X.XX元，即可拥有！";
		}else if(payID.equals("5")){
			payPrice = "400";
			orderDesc = "60000金币，仅需X.XX元，即可拥有！";
		}else if(payID.equals("6")){
			payPrice = "600";
			orderDesc = "100000金币，仅需X.XX元，即可拥有！";
		}else if(payID.equals("7")){
			payPrice = "400";
			orderDesc = "超萌小红帽，飙风速来袭，仅需X.XX元，即可拥有！";
		}else if(payID.equals("8")){
			payPrice = "200";
			orderDesc = "神奇护盾x2，魔法药水x2,30000金币，仅需X.XX元，即可拥有！";
		}else if(payID.equals("9")){
			payPrice = "600";
			orderDesc = "神奇护盾x5，魔法药水x5，随机宠物x1,50000金币，仅需X.XX元，即可拥有！";
		}else if(payID.equals("10")){
			payPrice = "1000";
			orderDesc = "神奇护盾x10，魔法药水x10，随机宠物x1,120000金币，仅需X.XX元，即可拥有！";
		}else if(payID.equals("11")){
			payPrice = "200";
			orderDesc = "复活继续游戏，仅需X.XX元。";
		}
		// The signature and the order string below use the same keys and values in the same order.
		String productName = "购买道具"; //商品名
		String channelId = "1"; //App生产商标记
		String channelName = "SDK"; //SDK版本标记
		String payType = "1";  //支付类型
		String gameType = "0";   //游戏类型
		
		//对以上各字段进行签名
		String sign = SdkPayServer.getInstance().getSignature(
				merchantPasswd,
				"orderId",orderId,
				"merchantId",merchantId,
				"appId",payAppId,
				"appVersion",appVer,
				"appName",appName,
				"payPointNum",pointNum,
				"price",payPrice,
				"productName",productName,
				"orderDesc",orderDesc,
				"cpChannelId",channelId,
				"sdkChannelId",channelName,
				"payType",payType,
				"gameType",gameType
				);
		//签名后，拼接最终订单请求字符串
		String orderInfo = 
				"orderId="+orderId+"&"+
				"merchantId"+"="+merchantId+"&"+
				"appId"+"="+payAppId+"&"+
				"appVersion"+"="+appVer+"&"+
				"appName"+"="+appName+"&"+
				"payPointNum"+"="+pointNum+"&"+
				"price"+"="+payPrice+"&"+
				"productName"+"="+productName+"&"+
				"orderDesc"+"="+orderDesc+"&"+
				"cpChannelId"+"="+channelId+"&"+
				"sdkChannelId"+"="+channelName+"&"+
				"payType"+"="+payType+"&"+
				"gameType"+"="+gameType+"&"+
				"merchantSign"+"="+sign+"&"+
				"showUIKey"+"="+ "YOUR_SHOW_UI_KEY";		
		//发起支付
		Log.e("", "starPay:" + m_payID);
		// The SDK reports back through mPayHandler, handled by SDKPayHandler.
		SdkPayServer.getInstance().startSdkServerPay(this, mPayHandler,orderInfo);
	}
	//接收从平台返回的数据
    private class SDKPayHandler extends Handler{
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1000 carries a pay result. Other messages are ignored.
            if(msg.what==1000){
            	//支付结果
            	String result = (String) msg.obj;   
            	// Splitting on both & and = gives keys and values in turn, so
            	// "result_status=0&pay_price=200" becomes [result_status, 0, pay_price, 200].
            	String[] contents = result.split("&|=");
            	Map<String,String> payResult = new HashMap<String,String>();
            	// Reads the pairs two at a time, which assumes an even number of parts.
            	for(int i=0;i<contents.length;i=i+2){
            		payResult.put(contents[i], contents[i+1]);
            	}
            	//判断用户付费是否成功
            	String statusStr = payResult.get("result_status");
            	// Status 0 means the payment succeeded. A missing status takes the failure branch,
            	// and a non-numeric one throws NumberFormatException.
            	if(statusStr!=null && Integer.parseInt(statusStr)==0){
            		//用户付费成功
            		Toast.makeText(getApplicationContext(), "付费成功："+payResult.get("pay_price"), Toast.LENGTH_SHORT).show();
            		Log.e("", "payID:" + m_payID);
            		// Each id from 1 to 11 is passed unchanged to native code. Any other id gets
            		// no callback.
            		if(m_payID.equals("1")){
            			CallByC.buySuccess("1");
            		}else if(m_payID.equals("2")){
            			CallByC.buySuccess("2");
            		}else if(m_payID.equals("3")){
            			CallByC.buySuccess("3");
            		}else if(m_payID.equals("4")){
            			CallByC.buySuccess("4");
            		}else if(m_payID.equals("5")){
            			CallByC.buySuccess("5");
            		}else if(m_payID.equals("6")){
            			CallByC.buySuccess("6");
            		}else if(m_payID.equals("7")){
            			CallByC.buySuccess("7");
            		}else if(m_payID.equals("8")){
            			CallByC.buySuccess("8");
            		}else if(m_payID.equals("9")){
            			CallByC.buySuccess("9");
            		}else if(m_payID.equals("10")){
            			CallByC.buySuccess("10");
            		}else if(m_payID.equals("11")){
            			CallByC.buySuccess("11");
            		}
            	}else{
            		//用户付费不成功
            		Toast.makeText(getApplicationContext(), "付费失败："+payResult.get("failed_code"), Toast.LENGTH_SHORT).show();
            		Log.e("", "payID:" + m_payID);
            		// After a failure, the pending payment is cancelled with the SDK.
            		SdkPayServer.getInstance().cancelSdkServerPay(sanGuoRun.this, "");
            	}
            }
        }
	}                         
}
