/*
 * Native context that exposes the ad and analytics functions to the AIR runtime. Each getFunctions
 * call builds a fresh map and new Admob and Umeng helpers, which register their named functions
 * into it and are bound to this context.
 */
package com.mibera.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.mibera.ane.extensions.Admob;
import com.mibera.ane.extensions.Umeng;

import java.util.HashMap;
import java.util.Map;

public class CorgiExtContext extends FREContext {
    
	private static final String CTX_NAME = "ExtensionContext";

	private String identifier;
        
    public CorgiExtContext(String extensionName) {
        // For the name "CorgiExtension" this gives "CorgiExtension.ExtensionContext".
        this.identifier=extensionName+"."+CTX_NAME;
    }
   
   public String getIdentifier() {
	   return identifier;
   }
    
    @Override
    public void dispose() {
    }
 
    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> funcs = new HashMap<String, FREFunction>();
        new Admob(this, funcs);
        new Umeng(this,funcs);
        return funcs;
    }
}
