/*
 * Registers three native functions that forward AIR calls to the analytics and update libraries.
 * The resume and pause functions pass the current activity to the analytics agent's matching
 * calls, so script code should call them in pairs as the app enters and leaves the foreground.
 * Resume also refreshes online configuration and runs an update check, and getOnlineParam reads
 * one configuration value by name.
 */
package com.mibera.ane.extensions;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Map;

public class Umeng {

	public Umeng(FREContext context,  Map<String, FREFunction> funcs) {
		funcs.put("Umeng_onResume", new onResume());
		funcs.put("Umeng_onPause", new onPause());
		funcs.put("Umeng_getOnlineParam", new getOnlineParam());
	}
	
	private class onResume implements FREFunction 
	{
    	@Override
		public FREObject call(FREContext context, FREObject[] args) 
    	{
    		Activity activity = context.getActivity();
            MobclickAgent.onResume(activity);
            // Refreshing online configuration on each resume keeps the values read by
            // getOnlineParam current.
            MobclickAgent.updateOnlineConfig(activity);
    		
            UmengUpdateAgent.setUpdateOnlyWifi(false); // 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该语句
    		// An update check runs on every resume call.
    		UmengUpdateAgent.update(activity);
    		return null;
		}
    }
	
	private class onPause implements FREFunction 
	{
    	@Override
		public FREObject call(FREContext context, FREObject[] args) 
    	{
    		MobclickAgent.onPause(context.getActivity());
			return null;
		}
    }
	
    private class getOnlineParam implements FREFunction
    {
    	@Override
		public FREObject call(FREContext context, FREObject[] args)
    	{
    		try {
    			String paramName = args[0].getAsString();
    			String paramString = MobclickAgent.getConfigParams(context.getActivity(), paramName);
    			// A missing value, like any conversion failure caught below, makes the function
    			// return null to script code.
    			if (paramString != null) 
    			{
    				return FREObject.newObject(paramString);
    			} 
			} 
    		catch (IllegalStateException e) 
			{
				e.printStackTrace();
			} 
    		catch (FRETypeMismatchException e) 
			{
				e.printStackTrace();
			} 
    		catch (FREInvalidObjectException e) 
			{
				e.printStackTrace();
			} 
    		catch (FREWrongThreadException e) 
			{
				e.printStackTrace();
			}
			return null;
		}
    }
}
