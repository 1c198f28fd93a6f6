/*
 * Stand-in for the UTS runtime's UTSCallback (no registry serves the runtime): the host implements
 * invoke() to pass a module's answer back to JS; fnJS is where a module may keep its wrapper of it.
 * See README, "Stand-ins".
 */
package io.dcloud.uts

abstract class UTSCallback {
    var fnJS: Any? = null

    abstract fun invoke(vararg args: Any?)
}
