/*
 * Stand-in for the UTS runtime's UTSObject (no registry serves the runtime): the base of objects that
 * a UTS module hands to JS. See README, "Stand-ins".
 */
package io.dcloud.uts

open class UTSObject
