/*
 * Loads a properties resource through the system class loader and caches one loader per resource
 * name. getInstance builds the loader on the first request for a name and returns that same
 * instance afterwards. getProperty returns null for a missing key.
 */
package miscellaneous;

import api.exceptions.DicoCoreSetupException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class PropertyLoader {
	
	private final Properties properties;
	private static final Map<String, PropertyLoader> LOADED;
	
	static {
		LOADED = new HashMap<>();
	}
	
	private PropertyLoader(final String propertyFile) {
		
		properties = new Properties();
		
		// A read failure is rethrown as DicoCoreSetupException. A missing resource yields a null
		// stream, which Properties.load rejects with a NullPointerException.
		try (InputStream in = ClassLoader.getSystemResourceAsStream(propertyFile)) {
			properties.load(in);
		} catch (final IOException ioe) {
			throw new DicoCoreSetupException(ioe.getMessage(), ioe);
		}
		
	}

	public String getProperty(final String propertyKey) {
		return properties.getProperty(propertyKey);
	}
	
	public static PropertyLoader getInstance(final String propertyFile) {
		if(!LOADED.containsKey(propertyFile)) {
			LOADED.put(propertyFile, new PropertyLoader(propertyFile));
		}
		
		return LOADED.get(propertyFile);
		
	}

}
