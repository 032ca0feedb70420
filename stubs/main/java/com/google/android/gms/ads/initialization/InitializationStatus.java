// Plain stand-in for Google Mobile Ads (outside code not served here): the status handed over when initialisation completes.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
