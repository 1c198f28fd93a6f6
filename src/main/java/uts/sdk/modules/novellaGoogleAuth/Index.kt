package uts.sdk.modules.novellaGoogleAuth

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback

// ===== Android Native 实现（Google Identity Services） =====

// 授权同意界面的 requestCode
val REQUEST_CONSENT = 1001

/**
 * 请求 Google OAuth access_token
 *
 * @param serverClientId Web Client ID，用于请求 server authorization code
 * @param callback 结果回调 { accessToken, needConsent, errorMsg }
 */
fun requestGoogleAccessToken(serverClientId: String, callback: (GoogleAuthResult) -> Unit) {
	
	// Authorization and the consent screen both need an activity, so fail at once without one.
	val activity = UTSAndroid.getUniActivity()
	if (activity == null) {
		callback(GoogleAuthResult(null, false,"no activity"))
		return
	}
	
	// 构建 scopes
	val scopeList = ArrayList<Scope>()
	scopeList.add(Scope("openid"))
	scopeList.add(Scope("https://www.googleapis.com/auth/userinfo.profile"))
	scopeList.add(Scope("https://www.googleapis.com/auth/userinfo.email"))
	
	// 同时请求 server authorization code
	val requestBuilder = AuthorizationRequest.Builder()
		.setRequestedScopes(scopeList)
		.requestOfflineAccess(serverClientId, false)
	
	// requestOfflineAccess also asks for a server auth code for serverClientId; false leaves
	// forceCodeForRefreshToken off.
	val authRequest = requestBuilder.build()
	
	doAuthorize(activity, authRequest, callback)
}

fun doAuthorize(activity: Activity, request: AuthorizationRequest, callback: (GoogleAuthResult) -> Unit) {
	
	Identity.getAuthorizationClient(activity)
		.authorize(request)
		.addOnSuccessListener { authResult ->
			if (authResult == null) {
				callback(GoogleAuthResult(null, false,"authorization result is null"))
				return@addOnSuccessListener
			}
			
			// 检查是否已拿到 token
			val token = authResult.accessToken
			// A returned token needs no consent step, so needConsent is false.
			if (token != null) {
				// 已有 token，直接返回
				callback(GoogleAuthResult(token, false,null))
			} else {
				// 需要用户授权——先注册结果监听，等跳转返回后再调用 callback
				val pendingIntent = authResult.pendingIntent
				// The listener is registered before the consent screen starts so its result is not
				// missed. The callback can then fire twice: first with needConsent true, later
				// with a token or an error.
				if (pendingIntent != null) {
					// 注册应用级 onActivityResult 监听
					lateinit var consentListener: (Int, Int, Intent?) -> Unit
					consentListener = listener@{ requestCode, resultCode, data ->
						if (requestCode != REQUEST_CONSENT) return@listener
						// Answered once: a later consent flow's result must not reach this callback.
						UTSAndroid.offAppActivityResult(consentListener)
						
						// After consent, the same request and callback are passed to authorize
						// again.
						if (resultCode == Activity.RESULT_OK) {
							// 用户同意了，重新调用 authorize 获取 token
							doAuthorize(activity, request, callback)
						} else {
							// 用户拒绝授权
							callback(GoogleAuthResult(null, false,"user cancelled consent"))
						}
					}
					UTSAndroid.onAppActivityResult(consentListener)
					
					// 再跳转授权界面
					activity.startIntentSenderForResult(
						pendingIntent.getIntentSender(),
						REQUEST_CONSENT,
						Intent(),
						0, 0, 0
					)
					
					// 跳转后立即返回一个占位结果
					callback(GoogleAuthResult(null, true,null))
				} else {
					callback(GoogleAuthResult(null, false,"no token and no consent intent"))
				}
			}
		}
		.addOnFailureListener { e ->
			callback(GoogleAuthResult(null, false,e.message ?: "authorize failed"))
		}
}

/**
 * 清除 Google OAuth token 缓存（在后台线程中执行）
 */
fun clearGoogleAccessToken(accessToken: String, callback: (Boolean) -> Unit) {
	// clearToken blocks, so it runs on a new thread; ClearTokenRunnable posts the result back to
	// the UI thread when an activity exists.
	Thread(ClearTokenRunnable(accessToken,callback)).start()
}


// ===== JS 回调封装 =====

fun requestGoogleAccessTokenByJs(serverClientId: String, callback: UTSCallback) {
	// 复用已缓存在 UTSCallback 上的函数
	if (callback.fnJS == null) {
		// The wrapper is cached on fnJS, so repeated calls with the same UTSCallback reuse one
		// function.
		callback.fnJS = { result: GoogleAuthResult ->
			callback.invoke(result)
		}
	}
	requestGoogleAccessToken(serverClientId, callback.fnJS as (GoogleAuthResult) -> Unit)
}

fun clearGoogleAccessTokenByJs(accessToken: String, callback: UTSCallback) {
	// 复用已缓存在 UTSCallback 上的函数
	if (callback.fnJS == null) {
		callback.fnJS = { success: Boolean ->
			callback.invoke(success)
		}
	}
	clearGoogleAccessToken(accessToken, callback.fnJS as (Boolean) -> Unit)
}
