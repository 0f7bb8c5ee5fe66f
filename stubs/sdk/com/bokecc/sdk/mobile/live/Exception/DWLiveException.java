// Stand-in for the CC (bokecc) live SDK's error.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
}
