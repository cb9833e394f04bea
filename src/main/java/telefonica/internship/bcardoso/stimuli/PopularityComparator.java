/*
 * Orders SoundCloud track JSON objects by ascending favourite count, breaking ties by ascending
 * playback count.
 */
package telefonica.internship.bcardoso.stimuli;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * SoundCloud sound popularity comparator
 * 
 */
final class PopularityComparator implements Comparator {
	PopularityComparator(SoundActivity ignored) { }
	
	/**
	 * Missing counts read as 0 through optInt; for example, 3 against 5 favourites returns -2, so
	 * the less favourited track sorts first.
	 */
	@Override
	public final int compare(Object lhsObj, Object rhsObj) {
		JSONObject lhs = (JSONObject) lhsObj;
		JSONObject rhs = (JSONObject) rhsObj;
		
		// check favourite count, then playback count
		return lhs.optInt("favoritings_count") == rhs.optInt("favoritings_count") ? lhs.optInt("playback_count") - rhs.optInt("playback_count") : lhs.optInt("favoritings_count") - rhs.optInt("favoritings_count"); 
	}
}
