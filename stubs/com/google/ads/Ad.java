// Stand-in for the AdMob SDK 6 (an ad service, not rebuilt here): no ad server is asked.
package com.google.ads;

public interface Ad {
}
