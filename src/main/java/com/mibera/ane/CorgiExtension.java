/*
 * Entry point the AIR runtime uses to obtain the native context. createContext ignores the
 * requested type and returns one context, created on the first call and reused afterwards.
 */
package com.mibera.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CorgiExtension implements FREExtension 
{
	private static String EXTENSION_NAME = "CorgiExtension";
	private CorgiExtContext extCtx;
    
    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String contextType) {
    	if(extCtx == null)extCtx=new CorgiExtContext(EXTENSION_NAME);
        return extCtx;
    }

    @Override
    public void dispose() {
    }

}
