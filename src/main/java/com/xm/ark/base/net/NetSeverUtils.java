/*
 * Builds the parts of this SDK's network requests: host strings picked by the ad module service's
 * net mode, URLs ending in a timestamp, and JSON request bodies. getPheadJson gathers device, app,
 * channel and user fields into a header object. getRequsetJson adds that header to the caller's
 * body and wraps the result under one key through getParamJsonObject, while parseParamJsonObject
 * reads a nested object back out. Every method is static and keeps no state of its own, and
 * services are looked up through ModuleService on each call, so results follow whatever those
 * services return at that moment.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSeverUtils {
	static final int SHANDLE = 0;
	/**
	 * Deprecated alias that holds the same value as SHANDLE.
	 */
	@Deprecated
	static final int HANDLE = SHANDLE;

	/**
	 * Prefers the device id from the ad service's mid info and falls back to Machine.getAndroidId
	 * only when that is null or empty. Unlike getPheadJson, it does not check isDisableAndroidId.
	 */
	public static String getAndroidId(Context context) {
		String androidId;
		IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
		androidId = adService.getMidInfoDeviceId();
		if (TextUtils.isEmpty(androidId)) {
			androidId = Machine.getAndroidId(context);
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return androidId;
	}

	/**
	 * Chooses one of four decoded host strings by net mode: 0, 2, 3, or anything else, such as 1
	 * or -1, which reaches the last branch. Each comparison calls getNetMode again. The other host
	 * getters use the same ladder, so a new mode needs a branch in each of them.
	 */
	public static String getBaseHost() {
		IModuleSceneAdService moduleService = getService();
		if (moduleService.getNetMode() == 0) {
			String s = StringDecoder.decode("");
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return s;
		} else if (moduleService.getNetMode() == 2) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else if (moduleService.getNetMode() == 3) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		}
	}

	/**
	 * Same mode ladder as getBaseHost, with its own decoded string for each mode.
	 */
	public static String getUserPageHost() {
		IModuleSceneAdService moduleService = getService();
		if (moduleService.getNetMode() == 0) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else if (moduleService.getNetMode() == 2) {
			String s = StringDecoder.decode("");
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
			return s;
		} else if (moduleService.getNetMode() == 3) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else {
			String s = StringDecoder.decode("");
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
			return s;
		}
	}


	/**
	 * Same mode ladder as getBaseHost, giving the ad server host string.
	 */
	public static String getAdServerHost() {
		IModuleSceneAdService moduleService = getService();
		if (moduleService.getNetMode() == 0) {
			String s = StringDecoder.decode("");
			for (int i = 0; i < 10; i++) ;
			return s;
		} else if (moduleService.getNetMode() == 2) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else if (moduleService.getNetMode() == 3) {
			String s = StringDecoder.decode("");
			for (int i = 0; i < 10; i++) ;
			return s;
		} else {
			String s = StringDecoder.decode("");
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
			return s;
		}
	}


	/**
	 * Same four-way choice by net mode as the other host getters.
	 */
	public static String getHostCommerceNew() {
		IModuleSceneAdService moduleService = getService();
		if (moduleService.getNetMode() == 0) {
			String s = StringDecoder.decode("");
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
			return s;
		} else if (moduleService.getNetMode() == 2) {
			String s = StringDecoder.decode("");
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
			return s;
		} else if (moduleService.getNetMode() == 3) {
			String s = StringDecoder.decode("");
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return s;
		} else {
			String s = StringDecoder.decode("");
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
			return s;
		}
	}


	/**
	 * Same four-way choice by net mode as the other host getters.
	 */
	public static String getHostSdkYingzhong() {
		IModuleSceneAdService moduleService = getService();
		if (moduleService.getNetMode() == 0) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else if (moduleService.getNetMode() == 2) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else if (moduleService.getNetMode() == 3) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else {
			String s = StringDecoder.decode("");
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return s;
		}
	}


	/**
	 * Same four-way choice by net mode as the other host getters.
	 */
	public static String getHostXmsensors() {
		IModuleSceneAdService moduleService = getService();
		if (moduleService.getNetMode() == 0) {
			String s = StringDecoder.decode("");
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return s;
		} else if (moduleService.getNetMode() == 2) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else if (moduleService.getNetMode() == 3) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else {
			String s = StringDecoder.decode("");
			for (int i = 0; i < 10; i++) ;
			return s;
		}
	}

	/**
	 * Only two cases here: mode 0 gets one string, and every other mode, including 2 and 3, gets
	 * the second.
	 */
	public static String getHuSanHost() {
		IModuleSceneAdService moduleService = getService();
		if (moduleService.getNetMode() == 0) {
			String s = StringDecoder.decode("");
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
			return s;
		} else {
			String s = StringDecoder.decode("");
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
			return s;
		}
	}

	/**
	 * Four-way choice by net mode like getBaseHost.
	 */
	public static String getJPush() {
		IModuleSceneAdService moduleService = getService();
		if (moduleService.getNetMode() == 0) {
			String s = StringDecoder.decode("");
			for (int i = 0; i < 10; i++) ;
			return s;
		} else if (moduleService.getNetMode() == 2) {
			String s = StringDecoder.decode("");
			for (int i = 0; i < 10; i++) ;
			return s;
		} else if (moduleService.getNetMode() == 3) {
			String s = StringDecoder.decode("");
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return s;
		} else {
			String s = StringDecoder.decode("");
			for (int i = 0; i < 10; i++) ;
			return s;
		}
	}


	/**
	 * Wraps the array under a single decoded key. If put throws, the exception is swallowed and an
	 * empty object comes back. With a null array, org.json's put removes the key, which also
	 * leaves the object empty.
	 */
	public static JSONObject getParamJsonArray(JSONArray array) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringDecoder.decode(""), array);
		} catch (Exception e) {
		}
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
		return json;
	}

	/**
	 * jsonObject is reassigned only after put succeeds, so a failed put returns the caller's
	 * object unwrapped instead of an empty one.
	 */
	public static JSONObject getParamJsonObject(JSONObject jsonObject) {
		JSONObject json = new JSONObject();
		try {
			json.put(StringDecoder.decode(""), jsonObject);
			jsonObject = json;
		} catch (Exception e) {
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return jsonObject;
	}

	/**
	 * With a null context, the result is an empty object. Otherwise fields are added one by one,
	 * and any exception caught by the outer handler stops the filling, so the caller gets whatever
	 * was added before the failure.
	 */
	public static JSONObject getPheadJson(Context context) {
		JSONObject jsonObj = new JSONObject();
		IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
		IUserService userService = ModuleService.getService(IUserService.class);
		try {
			if (context != null) {
				String androidId = "";
				String mid = "";
				String imeiResult = "";
				// When the ad service disables the Android id, a fixed decoded value takes the
				// place of the real id, and it is encrypted below like a real one.
				if (adService.isDisableAndroidId()) {
					androidId = StringDecoder.decode("");
				} else {
					androidId = adService.getMidInfoDeviceId();
					if (TextUtils.isEmpty(androidId)) {
						androidId = Machine.getAndroidId(context);
					}
				}
				String androidIdResult = "";
				// The id is stored in two forms: AES-encrypted, and through
				// EncodeUtils.encryptData. An empty id gives empty strings for both. A failure
				// here is caught locally, so the IMEI and later fields are still added.
				try {
					androidIdResult = TextUtils.isEmpty(androidId) ? "" : AESUtils.encrypt(androidId);
					jsonObj.put(StringDecoder.decode(""), androidIdResult);
					mid = TextUtils.isEmpty(androidId) ? "" : EncodeUtils.encryptData(androidId);
					jsonObj.put(StringDecoder.decode(""), mid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Separate try so that an IMEI read or encryption failure leaves out only this
				// field.
				try {
					imeiResult = Machine.getIMEI(context);
					imeiResult = TextUtils.isEmpty(imeiResult) ? "" : AESUtils.encrypt(imeiResult);
					jsonObj.put(StringDecoder.decode(""), imeiResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
				jsonObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
				jsonObj.put(StringDecoder.decode(""), adService.getPrdId());
				jsonObj.put(StringDecoder.decode(""), adService.getActivityChannel());
				jsonObj.put(StringDecoder.decode(""), adService.getCurChannel());
				jsonObj.put(StringDecoder.decode(""), adService.getSDKVersionName());
				jsonObj.put(StringDecoder.decode(""), adService.getSDKVersionCode());
				jsonObj.put(StringDecoder.decode(""), AppUtils.getAppVersionName(context, context.getPackageName()));
				jsonObj.put(StringDecoder.decode(""), AppUtils.getAppVersionCode(context, context.getPackageName()));
				jsonObj.put(StringDecoder.decode(""), adService.getAppPversionCode());
				jsonObj.put(StringDecoder.decode(""), adService.getOaId());
				// The start-from channel is URL-encoded with a decoded charset name. An
				// UnsupportedEncodingException goes to the outer catch and skips every field after
				// it, from brand onward.
				String channel = adService.getStartFrom();
				channel = TextUtils.isEmpty(channel) ? "" : URLEncoder.encode(channel, StringDecoder.decode(""));
				jsonObj.put(StringDecoder.decode(""), channel);
				jsonObj.put(StringDecoder.decode(""), Build.BRAND);
				jsonObj.put(StringDecoder.decode(""), Build.MANUFACTURER);
				jsonObj.put(StringDecoder.decode(""), Build.MODEL);
				jsonObj.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
				jsonObj.put(StringDecoder.decode(""), context.getPackageName());

				// This key is written only when the cd id is non-empty, so receivers may find it
				// absent.
				if (!TextUtils.isEmpty(adService.getCdId())) {
					jsonObj.put(StringDecoder.decode(""), adService.getCdId());
				}

				// The user id is added only when the user service exists and has a login result.
				// Otherwise the key is left out.
				if (userService != null) {
					WxUserLoginResult wxUserLoginResult = userService.getWxUserInfo();
					if (wxUserLoginResult != null) {
						jsonObj.put(StringDecoder.decode(""),
								wxUserLoginResult.getUserId());
					}
				}
				jsonObj.put(StringDecoder.decode(""), adService.getShumeiDeviceId());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return jsonObj;
	}

	/**
	 * Changes the caller's object by adding the header under a decoded key, then returns a new
	 * object that wraps it. If adding the header fails, the body is still wrapped, just without
	 * the header.
	 */
	static JSONObject getRequsetJson(JSONObject jsonObject, Context context) {
		try {
			jsonObject.put(StringDecoder.decode(""), getPheadJson(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}


		JSONObject jsonObj = getParamJsonObject(jsonObject);
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}
		return jsonObj;
	}

	/**
	 * Looks the ad module service up on every call instead of caching it, so each host getter sees
	 * the service currently registered.
	 */
	private static IModuleSceneAdService getService() {
		IModuleSceneAdService moduleService = ModuleService.getService(IModuleSceneAdService.class);
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
		return moduleService;
	}

	/**
	 * Joins baseUrl, host and path in that order, with no separators added. It then appends one of
	 * two decoded strings, depending on whether the joined text already contains a decoded marker,
	 * then another decoded string, then the current milliseconds. For example, "a", "b", "c" start
	 * as "abc", and the value ends with the timestamp digits, so two calls made in different
	 * milliseconds give different URLs.
	 */
	public static String getUrl(String baseUrl, String host, String path) {
		StringBuilder url = new StringBuilder();
		url.append(baseUrl).append(host).append(path);
		if (url.indexOf(StringDecoder.decode("")) == -1) {
			url.append(StringDecoder.decode(""));
		} else {
			url.append(StringDecoder.decode(""));
		}
		url.append(StringDecoder.decode(""));
		url.append(System.currentTimeMillis());
		String s = url.toString();
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("i am a java");
		}
		return s;
	}

	/**
	 * Same four-way choice by net mode as the other host getters. getWebUrl builds on it.
	 */
	public static String getWebHost() {
		IModuleSceneAdService moduleService = getService();
		if (moduleService.getNetMode() == 0) {
			String s = StringDecoder.decode("");
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
			return s;
		} else if (moduleService.getNetMode() == 2) {
			String s = StringDecoder.decode("");
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
			return s;
		} else if (moduleService.getNetMode() == 3) {
			String s = StringDecoder.decode("");
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
			return s;
		} else {
			String s = StringDecoder.decode("");
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
			return s;
		}
	}

	/**
	 * The host comes first and the argument is appended after it, so a host "h" and an argument
	 * "/x" give "h/x".
	 */
	public static String getWebUrl(String baseUrl) {
		String url = getWebHost() + baseUrl;
		for (int i = 0; i < 10; i++) ;
		return url;
	}

	/**
	 * Returns null for a null input, and also when the decoded key is missing or its value is not
	 * a JSON object, since optJSONObject returns null in both cases.
	 */
	@Nullable
	public static JSONObject parseParamJsonObject (JSONObject jsonObject) {
		JSONObject json = (jsonObject == null)
				? null : jsonObject.optJSONObject(StringDecoder.decode(""));
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return json;
	}

}
