/*
 * Reads the calls system property, splits it on semicolons into calls and each call on whitespace
 * into a function name and its arguments, then looks the name up in the context's function table
 * and calls it. The activity is attached before the table is read. After each call the main looper
 * is run idle and the status events gathered so far are printed and cleared. The extension is
 * disposed once every call has run.
 */
package com.mibera.ane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Does the AIR runtime's part under Robolectric: loads the extension, attaches an activity and
 * calls the functions named in -Dcalls="name arg arg;name ...", printing each result and the
 * status events dispatched.
 */
@RunWith(RobolectricTestRunner.class)
public class CorgiExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREExtension extension = new CorgiExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		Map<String, FREFunction> functions = context.getFunctions();
		List<String> events = context.getStatusEvents();
		// With no property the default "" still yields one call whose name is empty, so the run
		// prints ": not in the function table"; a trailing semicolon adds no call, since split
		// drops trailing empty strings.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			FREFunction function = functions.get(words[0]);
			if (function == null) {
				System.out.println(words[0] + ": not in the function table");
				continue;
			}
			FREObject[] args = new FREObject[words.length - 1];
			for (int i = 1; i < words.length; i++) {
				args[i - 1] = argument(words[i]);
			}
			System.out.println(call.trim() + " -> " + function.call(context, args));
			// Work posted to the main looper, such as the stub AdView's load result, only runs
			// here, so its events are printed with the call that caused them.
			shadowOf(Looper.getMainLooper()).idle();
			for (String event : events) {
				System.out.println("  status event " + event);
			}
			// events is the context's own list, so clearing it keeps one call's events from being
			// printed again after the next.
			events.clear();
		}
		extension.dispose();
	}

	/**
	 * "12" becomes an int, "0.5" or "1e3" a double, and "left" a String.
	 */
	private static FREObject argument(String word) throws Exception {
		if (word.matches("-?\\d+")) {
			return FREObject.newObject(Integer.parseInt(word));
		}
		try {
			return FREObject.newObject(Double.parseDouble(word));
		} catch (NumberFormatException e) {
			return FREObject.newObject(word);
		}
	}
}
