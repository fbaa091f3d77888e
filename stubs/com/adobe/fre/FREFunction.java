// Stand-in for the Adobe AIR runtime's Java API (a host program, not rebuilt here).
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
