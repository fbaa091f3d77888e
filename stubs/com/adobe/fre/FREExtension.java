// Stand-in for the Adobe AIR runtime's Java API (a host program, not rebuilt here).
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
