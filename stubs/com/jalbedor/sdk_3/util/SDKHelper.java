// Stand-in for the private jalbedor SDK's com.jalbedor.sdk_3.util.SDKHelper: only its listener type is used
// (LockApplication implements it); nothing calls it back, as there is no SDK service.
package com.jalbedor.sdk_3.util;

public class SDKHelper {

    public interface SDKHelperListener {
        void success();
    }
}
