/*
 * Clears a cached Google OAuth token, then passes the boolean outcome to the callback: posted to
 * the UI thread when an activity exists, otherwise called directly on the running thread.
 */
package uts.sdk.modules.novellaGoogleAuth

import android.content.Context
import com.google.android.gms.auth.GoogleAuthUtil
import io.dcloud.uts.UTSAndroid

class ClearTokenRunnable(private val token: String, private val callback: (Boolean) -> Unit): Runnable {
	override fun run() {
		var success = false
		try {
			val context: Context? = UTSAndroid.getAppContext()
			// An empty token or missing context skips the clear, so the callback receives false.
			if (context != null && token != "") {
				GoogleAuthUtil.clearToken(context, token)
				success = true
			}
		} catch (e: Exception) {
			success = false
		}
		// 把结果抛回主线程
		val activity = UTSAndroid.getUniActivity()
		if (activity != null) {
			activity.runOnUiThread(ClearTokenCallbackRunnable(callback, success))
		} else {
			callback(success)
		}
	}
}
