/*
 * Checks the Umeng functions against the replacement MobclickAgent and UmengUpdateAgent. Before
 * each context is made, the path of a fresh temporary properties file goes in umeng.online.config,
 * and the tests write the online parameters to that file. Results are read from the returned
 * objects and from Robolectric's captured log. The property is cleared after each test so it
 * cannot leak into other tests in the same JVM.
 */
package com.mibera.ane.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.mibera.ane.CorgiExtension;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UmengTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File onlineConfig;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void load() throws Exception {
		onlineConfig = folder.newFile("online.properties");
		System.setProperty("umeng.online.config", onlineConfig.getPath());
		context = new CorgiExtension().createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		functions = context.getFunctions();
	}

	@After
	public void unset() {
		System.clearProperty("umeng.online.config");
	}

	private FREObject call(String name, FREObject... args) {
		return functions.get(name).call(context, args);
	}

	private static String lastLog(String tag) {
		// Throws IndexOutOfBoundsException if nothing has been logged under the tag.
		return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
	}

	@Test
	public void resumeRefreshesOnlineParamsAndPauseClosesTheSession() throws Exception {
		Files.write(onlineConfig.toPath(), "welcome=hello\n".getBytes());
		call("Umeng_onResume");
		assertEquals("hello", call("Umeng_getOnlineParam", FREObject.newObject("welcome")).getAsString());
		// The update stub defaults to Wi-Fi only, so this message shows the update setting was
		// changed to any network before the check.
		assertTrue(lastLog("UmengUpdateAgent"), lastLog("UmengUpdateAgent").contains("on any network"));

		Files.write(onlineConfig.toPath(), "welcome=again\n".getBytes());
		// The file now says "again", but the loaded parameters keep "hello" until the next resume
		// reloads them.
		call("Umeng_onPause");
		// This message is only logged when a session for the same activity class was opened by the
		// earlier resume.
		assertTrue(lastLog("MobclickAgent"), lastLog("MobclickAgent").startsWith("session closed"));
		call("Umeng_onResume");
		assertEquals("again", call("Umeng_getOnlineParam", FREObject.newObject("welcome")).getAsString());
	}

	@Test
	public void onlineParamThatTheServerLacksIsNull() throws Exception {
		Files.write(onlineConfig.toPath(), "welcome=hello\n".getBytes());
		call("Umeng_onResume");
		// Properties gives null for an absent name, and the function passes that back as a null
		// result.
		assertNull(call("Umeng_getOnlineParam", FREObject.newObject("missing")));
	}
}
