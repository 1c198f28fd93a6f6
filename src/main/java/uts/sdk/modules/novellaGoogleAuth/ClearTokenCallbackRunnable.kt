/*
 * Delivers a stored boolean result to its callback when run as a Runnable.
 */
package uts.sdk.modules.novellaGoogleAuth

class ClearTokenCallbackRunnable(private val callback: (Boolean) -> Unit, private val success: Boolean): Runnable {
	override fun run() {
		callback(success)
	}
}
