// Stand-in for the Adobe AIR runtime's Java API (a host program, not rebuilt here): an object holds
// an int, a double or a String, or is a flash.geom.Rectangle whose properties the host can read.
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

public class FREObject {
	private static final String RECTANGLE = "flash.geom.Rectangle";
	private static final String[] RECTANGLE_PROPERTIES = {"x", "y", "width", "height"};

	private final Object mValue;
	private final Map<String, FREObject> mProperties = new LinkedHashMap<String, FREObject>();

	private FREObject(Object value) {
		mValue = value;
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException {
		return new FREObject(value);
	}

	public static FREObject newObject(String className, FREObject[] constructorArgs) throws FRETypeMismatchException,
			FREInvalidObjectException, FREASErrorException, FRENoSuchNameException, FREWrongThreadException {
		// Only flash.geom.Rectangle can be built in this stub, and any other class name throws
		// FRENoSuchNameException; the AIR runtime can construct any ActionScript class it finds.
		if (!RECTANGLE.equals(className)) {
			throw new FRENoSuchNameException(className);
		}
		FREObject rectangle = new FREObject(RECTANGLE);
		for (int i = 0; i < constructorArgs.length; i++) {
			rectangle.mProperties.put(RECTANGLE_PROPERTIES[i], constructorArgs[i]);
		}
		return rectangle;
	}

	public FREObject getProperty(String name) {
		return mProperties.get(name);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (Integer) as(Integer.class);
	}

	public double getAsDouble() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return ((Number) as(Number.class)).doubleValue();
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		return (String) as(String.class);
	}

	private Object as(Class<?> type) throws FRETypeMismatchException {
		if (!mProperties.isEmpty() || !type.isInstance(mValue)) {
			throw new FRETypeMismatchException(this + " is no " + type.getSimpleName());
		}
		return mValue;
	}

	@Override
	public String toString() {
		return mProperties.isEmpty() ? String.valueOf(mValue) : mValue + "" + mProperties;
	}
}
