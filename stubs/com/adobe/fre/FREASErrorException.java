// Stand-in for the Adobe AIR runtime's Java API (a host program, not rebuilt here).
package com.adobe.fre;

public class FREASErrorException extends Exception {
	public FREASErrorException(String message) {
		super(message);
	}
}
