/*
 * A HashMap whose with method puts a pair and returns the map itself, so puts can be chained.
 */
package telefonica.internship.bcardoso.stimuli;

import java.util.HashMap;

@SuppressWarnings("all")
final class MapBuilder extends HashMap {
	MapBuilder() { }

	public final MapBuilder with(Object c, Object m) {
		super.put(c, m);
		return this;
	}
}
