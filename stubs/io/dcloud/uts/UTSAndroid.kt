/*
 * Stand-in for the UTS runtime's UTSAndroid (no registry serves the runtime): what a UTS module
 * reads of the host (its activity and app context) and its app-level activity-result listeners.
 * The host hands in the activity with attach() and delivers activity results with
 * dispatchActivityResult(). See README, "Stand-ins".
 */
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.Intent

object UTSAndroid {
    @Volatile
    private var activity: Activity? = null
    private val activityResultListeners = ArrayList<(Int, Int, Intent?) -> Unit>()

    @JvmStatic
    fun getUniActivity(): Activity? = activity

    @JvmStatic
    fun getAppContext(): Context? = activity?.applicationContext

    @JvmStatic
    fun onAppActivityResult(listener: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        activityResultListeners.add(listener)
    }

    @JvmStatic
    fun offAppActivityResult(listener: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        activityResultListeners.remove(listener)
    }

    /** Host side: a new app session on this activity (null for none), with no listeners yet. */
    @JvmStatic
    fun attach(uniActivity: Activity?) {
        activity = uniActivity
        activityResultListeners.clear()
    }

    /** Host side: an activity result reaches every registered listener. */
    @JvmStatic
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (listener in ArrayList(activityResultListeners)) {
            listener(requestCode, resultCode, data)
        }
    }
}
