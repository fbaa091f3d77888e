/*
 * Checks that the extension hands out one context whatever type is asked for, that the context
 * gives its identifier, and that once an activity is attached its function table holds exactly the
 * eleven admob_ and Umeng_ names.
 */
package com.mibera.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.adobe.fre.FREContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class CorgiExtensionTest {

	@Test
	public void handsOutOneSharedContextWithEveryFunction() {
		CorgiExtension extension = new CorgiExtension();
		extension.initialize();
		FREContext context = extension.createContext("main");
		assertSame(context, extension.createContext("other"));
		assertEquals("CorgiExtension.ExtensionContext", ((CorgiExtContext) context).getIdentifier());

		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// The key set is compared as a set, so order is ignored but any extra or missing name
		// fails.
		assertEquals(new TreeSet<String>(Arrays.asList("admob_showAD", "admob_hideAD", "admob_removeAD",
				"admob_restartAD", "admob_enableAD", "admob_disableAD", "admob_getADRect", "admob_setPosition",
				"Umeng_onResume", "Umeng_onPause", "Umeng_getOnlineParam")), context.getFunctions().keySet());
	}
}
