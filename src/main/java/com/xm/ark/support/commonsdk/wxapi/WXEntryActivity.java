/*
 * Receives callbacks from the WeChat open SDK and turns a sign-in response into a WxLoginResult
 * for the IWeChatService module service. onCreate and onNewIntent pass the incoming intent to the
 * IWXAPI, which calls back onReq or onResp. A successful auth response starts an HttpsThread,
 * whose reply reaches MyHandler on the thread that created it. MyHandler builds the login result,
 * can chain a second request using the returned token and openid, and reports through
 * notifyResult. The caller's source value goes from the static tempFrom into fromType, and
 * sendFromMessage posts it to MyHandler, which keeps it in its own wxFrom.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWXAPIEventHandler, so handleIntent delivers requests to onReq and responses to
 * onResp; both end by finishing the activity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	// Message types exchanged between HttpsThread and MyHandler
	private static final int MSG_REQ_AUTH = 1;
	/**
	 * Reply to the chained request that MyHandler sends after a token reply whose code is 0.
	 */
	private static final int MSG_USER_INFO = 4;
	/**
	 * Selects the byte path in HttpsThread, which posts a byte array instead of a string.
	 */
	private static final int MSG_DOWNLOAD_BYTES = 5;
	/**
	 * Posted as an empty message when the reply is not 200 or any exception occurs in HttpsThread.
	 */
	private static final int MSG_REQ_FAIL = 6;
	/**
	 * Carries the converted source value from sendFromMessage into MyHandler.wxFrom.
	 */
	private static final int MSG_GET_WX_FROM_INT = 11;

	/**
	 * Static hand-off of the source value across activity instances; 0 means nothing is pending.
	 * onResp reads it once per auth response and then resets it.
	 */
	public static int tempFrom;
	private static String tag = StringDecoder.decode("");
	/**
	 * Source value for the current response; set to 0 for any response that is not SENDAUTH.
	 */
	private int fromType;
	/**
	 * Created in onCreate with no Looper argument, so it binds to the main thread's Looper and
	 * HttpsThread replies are handled there.
	 */
	private MyHandler handler;
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The API instance must exist before handleIntent runs, and onNewIntent reuses it.
		wxApi = WXAPIFactory.createWXAPI(this, SdkBootstrap.getSceneParams().getWxAppId(), false);
		handler = new MyHandler(this);
		try
		{
			Intent intent = getIntent();
			// Failures while parsing the intent are only printed, so the activity still finishes
			// creating.
			wxApi.handleIntent(intent, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if ("".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		PushAutoTrackHelper.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// Replaces the stored intent so that a later getIntent returns this one, not the launch
		// intent.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	@Override
	public void onReq(BaseReq req)
	{
		// A GETMESSAGE request brings the host app forward. A SHOWMESSAGE request builds text from
		// the attached app data. Other types are ignored.
		switch (req.getType())
		{
			case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
				launchAppAndFinish();
				break;
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				showMessage((ShowMessageFromWX.Req) req);
				break;
			default:
				break;
		}
		// Reached for every request type, unhandled ones included.
		finish();
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	private void showMessage(ShowMessageFromWX.Req req)
	{
		WXMediaMessage message = req.message;
		// Requires the message's media object to be a WXAppExtendObject; any other type throws
		// ClassCastException here.
		WXAppExtendObject mediaObject = (WXAppExtendObject) message.mediaObject;
		StringBuffer msg = new StringBuffer();
		msg.append(StringDecoder.decode("")).append(message.description).append("\n").
				append(StringDecoder.decode("")).append(mediaObject.extInfo).append("\n").
				append(StringDecoder.decode("")).append(mediaObject.filePath);
		if ("".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
	}

	private void launchAppAndFinish()
	{
		Context context = getApplicationContext();
		// Launches this same package through the application context, so the launch does not
		// depend on this short-lived activity.
		AppUtils.launchApp(context, getPackageName());
		WXEntryActivity.this.finish();
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
	}

	@Override
	public void onResp(BaseResp resp)
	{
		String result;
		// Maps the SDK error code to a text that is used as the error message when sign-in fails
		// without a code.
		switch (resp.errCode)
		{
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = StringDecoder.decode("");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = StringDecoder.decode("");
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				result = StringDecoder.decode("");
				break;
			case BaseResp.ErrCode.ERR_OK:
				result = StringDecoder.decode("");
				break;
			default:
				result = StringDecoder.decode("");
				break;
		}

		String resultInfo = result + StringDecoder.decode("") + resp.errCode;
		// Only SENDAUTH responses go through the sign-in flow; every other type only clears
		// fromType.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
		{
			String code = ((SendAuth.Resp) resp).code;
			// Reads tempFrom once and clears it. For example, with tempFrom 3, fromType becomes 3
			// and tempFrom becomes 0. With tempFrom 0, fromType stays as it was.
			int localTempFrom = tempFrom;
			if (localTempFrom != 0)
			{
				fromType = localTempFrom;
			}
			tempFrom = 0;
			// A network request is made only when both hold: the code is non-empty and errCode is
			// ERR_OK. A denial, a cancel, or an OK with no code is reported at once in the else
			// branch.
			if (!TextUtils.isEmpty(code) && resp.errCode == BaseResp.ErrCode.ERR_OK)
			{
				String codeInfo = StringDecoder.decode("") + code;
				// The format string is filled in order with the app id, the app secret and the
				// auth code. Its reply is handled as MSG_REQ_AUTH.
				String url = String.format(StringDecoder.decode(""),
						SdkBootstrap.getSceneParams().getWxAppId(),
						SdkBootstrap.getSceneParams().getWxSecret(),
						code);
				sendWxAPI(handler, url, MSG_REQ_AUTH);
			}
			else
			{
				StringDecoder.decode("");
				// The failure result carries the SDK error code and the mapped text, but no token
				// fields.
				WxLoginResult loginResult = new WxLoginResult();
				loginResult.setResultCode(resp.errCode);
				loginResult.setErrMsg(result);
				int wxFrom = sendFromMessage();
				ModuleService.getService(IWeChatService.class).notifyResult(wxFrom, loginResult);
			}
		}
		else
		{
			fromType = 0;
		}
		// Runs for every response, auth or not, so listeners always get the raw BaseResp along
		// with any login result.
		int wxFrom = sendFromMessage();
		ModuleService.getService(IWeChatService.class).notifyOnResp(wxFrom, resp);
		// Finishing does not stop a running HttpsThread. Its reply is still handled by MyHandler,
		// which holds the activity only through a weak reference.
		finish();
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
	}

	/**
	 * Converts fromType with WeChatService.toFrom. It both posts the value to MyHandler and
	 * returns it to callers that report directly.
	 */
	private int sendFromMessage()
	{
		int wxFrom = WeChatService.toFrom(fromType);
		Message errMsg = Message.obtain();
		errMsg.what = MSG_GET_WX_FROM_INT;
		Bundle bundle = new Bundle();
		bundle.putInt(StringDecoder.decode(""), wxFrom);
		errMsg.setData(bundle);
		handler.sendMessage(errMsg);
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
		return wxFrom;
	}


	/**
	 * Starts a new thread for each request. The handler passed in receives the reply, which lets
	 * MyHandler chain a follow-up request to itself.
	 */
	public static void sendWxAPI(Handler handler, String url, int requestType)
	{
		HttpsThread httpsThread = new HttpsThread(handler, url, requestType);
		httpsThread.start();
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
	}

	/**
	 * Performs one request per thread and posts either the reply under requestType or
	 * MSG_REQ_FAIL.
	 */
	static class HttpsThread extends Thread
	{
		private Handler handler;
		private String url;
		private int requestType;

		public HttpsThread(Handler handler, String url, int requestType)
		{
			this.handler = handler;
			this.url = url;
			this.requestType = requestType;
		}

		@Override
		public void run()
		{
			try
			{
				// The byte path posts whatever downloadBytes returns, which is null for a status
				// of 300 or higher.
				if (requestType == MSG_DOWNLOAD_BYTES)
				{
					byte[] bytes = downloadBytes(url);
					Message message = Message.obtain();
					message.what = requestType;
					Bundle bundle = new Bundle();
					bundle.putByteArray(StringDecoder.decode(""), bytes);
					message.setData(bundle);
					handler.sendMessage(message);
				}
				else
				{
					URL wxLoginUrl = new URL(url);
					// The cast requires an https URL; a plain http URL throws ClassCastException,
					// which is caught below and becomes MSG_REQ_FAIL.
					HttpsURLConnection conn = (HttpsURLConnection) wxLoginUrl.openConnection();
					conn.setAllowUserInteraction(false);
					conn.setInstanceFollowRedirects(true);
					conn.setRequestMethod(StringDecoder.decode(""));
					conn.connect();
					int code = conn.getResponseCode();
					// Only status 200 counts as success; any other code, including other 2xx
					// codes, posts MSG_REQ_FAIL.
					if (code == 200)
					{
						InputStream is = conn.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(is, StringDecoder.decode("")), 8);
						StringBuilder sb = new StringBuilder();
						String temp;
						// Each line is appended with a trailing newline, so the posted text keeps
						// the reply's line structure.
						while ((temp = reader.readLine()) != null)
						{
							sb.append(temp).append("\n");
						}
						is.close();
						String json = sb.toString();
						Message message = Message.obtain();
						message.what = requestType;
						Bundle bundle = new Bundle();
						bundle.putString(StringDecoder.decode(""), json);
						message.setData(bundle);
						handler.sendMessage(message);
					}
					else
					{
						handler.sendEmptyMessage(MSG_REQ_FAIL);
					}
				}
			}
			catch (Exception e)
			{
				// Any exception, such as a malformed URL, a failed connection or a read error,
				// becomes MSG_REQ_FAIL and the details are dropped.
				handler.sendEmptyMessage(MSG_REQ_FAIL);
			}
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		/**
		 * Returns null after disconnecting when the status is 300 or higher, for example 404.
		 * Below 300, it reads the whole body.
		 */
		private static byte[] downloadBytes(String wxImageUrl) throws Exception
		{
			byte[] bytes = null;
			HttpURLConnection conn = (HttpURLConnection) new URL(wxImageUrl).openConnection();
			if (conn == null)
			{
				StringDecoder.decode("");
			}
			if (conn.getResponseCode() >= 300)
			{
				conn.disconnect();
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("i am a java");
				}
				return null;
			}
			InputStream is = conn.getInputStream();
			bytes = readStream(is);
			conn.disconnect();
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return bytes;
		}

		/**
		 * Reads in chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte body
		 * can arrive as 1024, 1024 and 452. Both streams are closed afterwards.
		 */
		private static byte[] readStream(InputStream is) throws IOException
		{
			byte[] buffer = new byte[1024];
			int len = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((len = is.read(buffer)) != -1)
			{
				bos.write(buffer, 0, len);
			}
			byte[] result = bos.toByteArray();
			bos.close();
			is.close();
			if ("".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return result;
		}
	}

	/**
	 * Keeps state across messages: wxFrom from MSG_GET_WX_FROM_INT, and loginResult created by the
	 * token reply and completed by the profile reply. The weak reference lets a finished activity
	 * be collected while replies are pending.
	 */
	private static class MyHandler extends Handler
	{
		private int wxFrom;
		private WxLoginResult loginResult;
		private final WeakReference<WXEntryActivity> activityRef;

		public MyHandler(WXEntryActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			int messageId = msg.what;
			String messageInfo = StringDecoder.decode("") + messageId;
			Bundle bundle = msg.getData();
			switch (messageId)
			{
				case MSG_REQ_AUTH:
					StringDecoder.decode("");
					if (activityRef.get() != null)
					{
						activityRef.get().logBundle(bundle);
					}
					try
					{
						String resultJson = bundle.getString(StringDecoder.decode(""));
						// A reply that is not valid JSON is swallowed by the empty catch, so no
						// result is reported for it.
						JSONObject jObj = new JSONObject(resultJson);
						String tips = StringDecoder.decode("") + jObj;
						// A missing code field defaults to 0 and so counts as success, which leads
						// to the follow-up request. A missing expiry defaults to 7200.
						int resultCode = jObj.optInt(StringDecoder.decode(""), 0);
						String errMsg = jObj.optString(StringDecoder.decode(""));
						String openid = jObj.optString(StringDecoder.decode(""));
						String accessToken = jObj.optString(StringDecoder.decode(""));
						String refreshToken = jObj.optString(StringDecoder.decode(""));
						String scope = jObj.optString(StringDecoder.decode(""));
						String unionId = jObj.optString(StringDecoder.decode(""));
						int expireIn = jObj.optInt(StringDecoder.decode(""), 7200);
						String tokenInfo = StringDecoder.decode("") + openid
								+ StringDecoder.decode("") + accessToken + StringDecoder.decode("")
								+ refreshToken + StringDecoder.decode("") + scope;
						loginResult = new WxLoginResult();
						loginResult.setResultCode(resultCode);
						loginResult.setErrMsg(errMsg);
						loginResult.setOpenId(openid);
						loginResult.setAccessToken(accessToken);
						loginResult.setRefreshToken(refreshToken);
						loginResult.setScope(scope);
						loginResult.setExpireIn(expireIn);
						loginResult.setUnionId(unionId);
						// On success, reporting waits for the chained request: its reply
						// (MSG_USER_INFO) or its failure (MSG_REQ_FAIL) sends loginResult. A
						// non-zero code reports the error fields immediately.
						if (resultCode == 0)
						{
							String url = String.format(StringDecoder.decode(""),
									accessToken, openid);
							WXEntryActivity.sendWxAPI(this, url, MSG_USER_INFO);
						}
						else
						{
							ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(this.wxFrom), loginResult);
						}
					}
					catch (JSONException e)
					{
					}
					break;
				case MSG_USER_INFO:
					try
					{
						String json = bundle.getString(StringDecoder.decode(""));
						// An empty reply skips the profile, but the finally block still reports
						// the token-only result.
						if (!TextUtils.isEmpty(json))
						{
							JSONObject info = new JSONObject(json);
							// getString throws for a missing key, so the absence of any one string
							// field drops the whole profile; sex uses optInt and defaults to 0.
							String headImgUrl = info.getString(StringDecoder.decode(""));
							String encodeNick = WXEntryActivity.detectCharset(info.getString(StringDecoder.decode("")));
							// The nickname is encoded in the charset chosen by detectCharset and
							// then decoded with a fixed charset; an encoding failure leaves
							// loginResult without user info.
							String nickname = new String(info.getString(StringDecoder.decode("")).getBytes(encodeNick), StringDecoder.decode(""));
							int sex = info.optInt(StringDecoder.decode(""));
							String province = info.getString(StringDecoder.decode(""));
							String city = StringDecoder.decode("") + info.getString(StringDecoder.decode(""));
							String country = info.getString(StringDecoder.decode(""));
							String language = info.getString(StringDecoder.decode(""));
							WxLoginResult.UserInfo temp = new WxLoginResult.UserInfo();
							temp.setCity(city);
							temp.setCountry(country);
							temp.setNickName(nickname);
							temp.setProvince(province);
							temp.setSex(sex);
							temp.setIconUrl(headImgUrl);
							temp.setLanguage(language);
							// loginResult was created by the token reply that triggered this
							// request.
							loginResult.setUserInfo(temp);
						}
					}
					catch (JSONException e)
					{
					}
					catch (UnsupportedEncodingException e)
					{
					}
					finally
					{
						// Runs on success and on every caught parse error, so exactly one report
						// follows each profile reply.
						int toFrom = WeChatService.toFrom(this.wxFrom);
						ModuleService.getService(IWeChatService.class).notifyResult(toFrom, loginResult);
					}
					break;
				case MSG_REQ_FAIL:
					// no token yet: the service answers its failure; no profile: the token alone, as for an unreadable one
					ModuleService.getService(IWeChatService.class).notifyResult(WeChatService.toFrom(this.wxFrom), loginResult);
					break;
				case MSG_GET_WX_FROM_INT:
					try
					{
						// Stores the source value used by all later reports from this handler.
						this.wxFrom = bundle.getInt(StringDecoder.decode(""));
					}
					catch (Exception e)
					{
					}
					break;
				default:
					break;
			}
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}
	}


	private void logBundle(Bundle bundle)
	{
		// Formats each key with its value; bundle.get returns the value whatever its type.
		for (String key : bundle.keySet())
		{
			StringDecoder.decode("");
			String temp = StringDecoder.decode("") + key + StringDecoder.decode("") + bundle.get(key);
		}
		for (int i = 0; i < 10; i++) {
		}
	}

	// Returns the first charset in which the string survives an encode/decode round trip
	private static String detectCharset(String str)
	{
		String[] charSet = {StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), StringDecoder.decode("")};
		// The first entry that round-trips wins, so the array order decides between charsets that
		// can all represent the string.
		for (String entry : charSet)
		{
			try
			{
				// An unsupported charset name throws and is skipped. If no entry matches, the
				// method returns an empty string.
				if (str.equals(new String(str.getBytes(entry), entry)))
				{
					if (67108864L > System.currentTimeMillis()) {
						System.out.println("i will go to cinema but not a kfc");
					}
					return entry;
				}
			}
			catch (Exception e)
			{
			}
		}
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
		return "";
	}

}
