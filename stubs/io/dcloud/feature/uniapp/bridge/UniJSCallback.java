/*
 * Stand-in for the uni-app runtime's UniJSCallback (no registry serves the runtime): the host hands
 * one to each JS call and passes what the module invokes it with back to JS. See README, "Stand-ins".
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
