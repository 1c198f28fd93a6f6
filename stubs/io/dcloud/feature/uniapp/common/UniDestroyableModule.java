/*
 * Stand-in for the uni-app runtime's UniDestroyableModule (no registry serves the runtime): the base
 * of a native module; the host sets mUniSDKInstance when it loads the module and calls destroy() when
 * the page closes. See README, "Stand-ins".
 */
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniDestroyableModule {
    public UniSDKInstance mUniSDKInstance;

    public abstract void destroy();
}
