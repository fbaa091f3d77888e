/*
 * Drives the AdMob functions through the context's function table on a Robolectric activity and
 * checks the banner view, its holder and the status events. load gives each test a fresh activity
 * and context. call wraps Java values in FREObjects, calls the function and runs the main looper
 * idle, so the stub AdView's posted load result reaches the listener first. holder and banner then
 * find the view laid over the content. Native graphics mode lets drawnAlpha read real pixels.
 */
package com.mibera.ane.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.AdView;
import com.mibera.ane.CorgiExtension;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdmobTest {
	private Activity activity;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void load() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = new CorgiExtension().createContext("");
		context.setActivity(activity);
		functions = context.getFunctions();
	}

	private FREObject call(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			// Integers and Doubles go to the matching newObject overloads; any other argument is
			// cast to String, so another type throws ClassCastException.
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i])
					: args[i] instanceof Double ? FREObject.newObject((Double) args[i]) : FREObject.newObject((String) args[i]);
		}
		FREObject result = functions.get(name).call(context, objects);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** The holder laid over the content last, or null. */
	private ViewGroup holder() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
	}

	private AdView banner() {
		ViewGroup holder = holder();
		// The AdView is taken to be the holder's first child.
		return holder == null || holder.getChildCount() == 0 ? null : (AdView) holder.getChildAt(0);
	}

	@Test
	public void showAdLaysTheBannerOverTheContent() throws Exception {
		call("admob_showAD");
		assertNotNull(banner());
		assertEquals(View.VISIBLE, holder().getVisibility());
		// Events are stored as code/level, so the code here is ADMOB and the level AD_RECEIVED.
		assertEquals(Arrays.asList("ADMOB/AD_RECEIVED"), context.getStatusEvents());
	}

	@Test
	public void hideAdIsHonouredBeforeTheFirstShow() throws Exception {
		// No banner exists yet, so this only records the hidden state that the build in enableAD
		// then applies.
		call("admob_hideAD");
		call("admob_enableAD");
		assertNotNull(banner());
		assertEquals(View.INVISIBLE, holder().getVisibility());
		call("admob_showAD");
		assertEquals(View.VISIBLE, holder().getVisibility());
		call("admob_hideAD");
		assertEquals(View.INVISIBLE, holder().getVisibility());
	}

	@Test
	public void removeDisableRestartAndEnable() throws Exception {
		call("admob_showAD");
		call("admob_removeAD");
		assertNull(banner());
		call("admob_enableAD");
		AdView first = banner();
		assertNotNull(first);
		call("admob_disableAD");
		assertNull(banner());

		call("admob_showAD");
		first = banner();
		call("admob_restartAD");
		// restartAD replaces the view with a new AdView, not the same instance reshown.
		assertNotSame(first, banner());
		assertNotNull(banner());

		// enableAD shows a hidden banner but leaves the hidden flag, which the next build honours
		call("admob_hideAD");
		call("admob_enableAD");
		assertEquals(View.VISIBLE, holder().getVisibility());
		call("admob_restartAD");
		assertEquals(View.INVISIBLE, holder().getVisibility());
	}

	@Test
	public void setPositionMovesTheBannerKeepingItsSizeAndAlpha() throws Exception {
		call("admob_showAD");
		// The arguments are x, y and alpha.
		call("admob_setPosition", 10, 20, 0.5);
		AdView banner = banner();
		// 320x50 is the banner's pixel size on the default screen; setPosition changes only left
		// and top.
		assertEquals(Arrays.asList(10, 20, 320, 50), Arrays.asList(banner.getLeft(), banner.getTop(), banner.getWidth(), banner.getHeight()));
		// An alpha of 0.5 gives 255 * 0.5 = 127.5, so the delta of 1 accepts 127 or 128.
		assertEquals(128, drawnAlpha(banner), 1);

		call("admob_setPosition", 30, 40, 1.5);
		assertEquals(Arrays.asList(30, 40, 320, 50), Arrays.asList(banner.getLeft(), banner.getTop(), banner.getWidth(), banner.getHeight()));
		// The out-of-range 1.5 leaves the drawn alpha at 128, so the earlier 0.5 stays.
		assertEquals(128, drawnAlpha(banner), 1);

		// A String for x makes the call return null and leaves the banner at 30, 40.
		assertNull(call("admob_setPosition", "left", 0, 1.0));
		assertEquals(Arrays.asList(30, 40), Arrays.asList(banner.getLeft(), banner.getTop()));
	}

	private static int drawnAlpha(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		int saved = canvas.save(); // as a parent draws a child, so the banner's alpha layer is merged back
		view.draw(canvas);
		canvas.restoreToCount(saved);
		// The stub AdView fills itself with an opaque colour, so any alpha below 255 at this pixel
		// comes from the view's own alpha.
		return Color.alpha(bitmap.getPixel(1, 1));
	}

	@Test
	public void getAdRectGivesPositionAndSizeOrNull() throws Exception {
		// Before any banner is shown there is no rect to give.
		assertNull(call("admob_getADRect"));
		call("admob_showAD");
		call("admob_setPosition", 10, 20, 1.0);
		FREObject rect = call("admob_getADRect");
		// The stub's toString prints the class name and then the properties in x, y, width, height
		// order.
		assertEquals("flash.geom.Rectangle{x=10, y=20, width=320, height=50}", rect.toString());
		// getAsInt throws unless the stored value is an Integer, so this also checks that the
		// rectangle is built from ints.
		assertEquals(50, rect.getProperty("height").getAsInt());
	}

	@Test
	public void tapOnTheBannerIsReported() throws Exception {
		call("admob_showAD");
		// The stub AdView's click calls onPresentScreen, which is reported as AD_CLICKED.
		banner().performClick();
		assertEquals(Arrays.asList("ADMOB/AD_RECEIVED", "ADMOB/AD_CLICKED"), context.getStatusEvents());
	}

	@Test
	public void bannerSizeFollowsTheScreenInDp() throws Exception {
		// 936x120 is IAB_BANNER's 468x60 dp at xhdpi's density 2; 480x75 is BANNER's 320x50 at
		// hdpi's 1.5; 600x100 is SMART_BANNER, the full 300 dp width at 2 with a height of 50 dp.
		String[][] cases = {{"w480dp-h800dp-xhdpi", "936x120"}, {"w800dp-h400dp-hdpi", "480x75"}, {"w300dp-h500dp-xhdpi", "600x100"}};
		for (String[] screen : cases) {
			RuntimeEnvironment.setQualifiers(screen[0]);
			// The activity and context are rebuilt so the new qualifiers apply to them.
			load();
			call("admob_showAD");
			assertEquals(screen[0], screen[1], banner().getWidth() + "x" + banner().getHeight());
		}
	}

	@Test
	public void blankAppIdFailsAndNoAppIdGivesNoView() throws Exception {
		Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		metaData.putString("Admob AppId", " ");
		// Fetched again so the functions come from a table built after the meta-data changed.
		functions = context.getFunctions();
		call("admob_showAD");
		assertNotNull(banner());
		// The stub trims the blank id to empty and fails the load, so the view is still added but
		// only AD_ERROR is reported.
		assertEquals(Arrays.asList("ADMOB/AD_ERROR"), context.getStatusEvents());

		call("admob_removeAD");
		metaData.remove("Admob AppId");
		functions = context.getFunctions();
		call("admob_showAD");
		// Without an app id, no view is laid over the content at all.
		assertNull(banner());
	}
}
