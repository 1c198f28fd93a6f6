/*
 * Stand-in for the UTS runtime's JsonNotNull (no registry serves the runtime): marks a property that
 * the JS side always receives. See README, "Stand-ins".
 */
package io.dcloud.uts

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class JsonNotNull
