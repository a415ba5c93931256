package httpserver;

import java.util.HashMap;

/**
 * Request parameters or headers by name; a missing one reads as "".
 */
public class RequestParams extends HashMap<String, String> {

	/**
	 * Never null: a missing name reads as "", so a caller cannot tell an absent value from an
	 * empty one.
	 */
	public String get(String name) {
		String value = super.get(name);
		return value == null ? "" : value;
	}
}
