/* Stand-in for Google Play services' OnFailureListener (Play services is not on these machines). See README, "Stand-ins". */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
