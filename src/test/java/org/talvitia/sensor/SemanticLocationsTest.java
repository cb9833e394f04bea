/*
 * Robolectric tests for the averaging helpers, an averaging sensor stopped without a start, and
 * the SemanticLocations store of visited places. Visits go through the visit helper, which records
 * each day at 09:00 at longitude 11.0 with accuracy 10, so places differ only in latitude. The
 * tests check lookup by radius and accuracy, the rank each visit pattern earns, and that places
 * saved to a file under the app's files directory load back with their counts and ids.
 */
package org.talvitia.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvitia.sns.ExponentialAverage;
import org.talvitia.upload.KalmanFilter;

@RunWith(RobolectricTestRunner.class)
public class SemanticLocationsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private final File file = new File(context.getFilesDir(), "places/semantic");

	private static Date day(int day) {
		// GregorianCalendar counts months from 0, so every day falls in the same first month and
		// only the day of the month changes.
		return new GregorianCalendar(2026, 0, day, 9, 0).getTime();
	}

	/** Visits the place at the given latitude (about 1.1 km apart per 0.01) on each of the days. */
	private static SemanticLocation visit(SemanticLocations places, double latitude, int... days) {
		// Stays null when no days are given; otherwise the place returned by the last visit is
		// returned.
		SemanticLocation place = null;
		for (int day : days)
			place = places.visit(day(day), latitude, 11.0, 10);
		return place;
	}

	@Test
	public void averagesSmoothTowardNewValues() {
		KalmanFilter kalman = new KalmanFilter();
		// Two equal readings of 10 pull the estimate up to 6.667 and then 8.75, toward but not
		// onto the reading.
		assertEquals(6.667, kalman.update(10), 0.001);
		assertEquals(8.75, kalman.update(10), 0.001);

		ExponentialAverage exponential = new ExponentialAverage();
		assertEquals(10, exponential.update(10), 0);
		// The first value is taken as it is; then 20 moves the average 5% of the gap, 10 + 0.05 ×
		// 10 = 10.5.
		assertEquals(10.5, exponential.update(20), 1e-9);
		exponential.reset();
		// After reset the next value is again taken as it is.
		assertEquals(4, exponential.update(4), 0);

		MovingAverage moving = new MovingAverage();
		assertEquals(10, moving.update(10), 0);
		// Only 1% of the gap is taken here, 10 + 0.01 × 10 = 10.1.
		assertEquals(10.1, moving.update(20), 1e-9);
		// a share held at 0 by weekday visits moves 1% toward a weekend visit
		MovingAverage weekend = new MovingAverage();
		weekend.update(0);
		assertEquals(0.01, weekend.update(1), 1e-9);
	}

	@Test
	public void averagingSensorStopsWithoutAStart() {
		TimedAveragingSensor sensor = new TimedAveragingSensor() {
			protected void onInit() {}
			protected void onRelease() {}
			protected double readValue() { return 1; }
			public String getName() { return "Averaging"; }
		};
		// Passes if onStop returns without throwing, although onStart never ran.
		sensor.onStop();
	}

	@Test
	public void findTakesTheClosestPlaceWithinTheRadiusAndAccuracy() {
		// Radius of 100 m for matching a position to a place.
		SemanticLocations places = new SemanticLocations(context, file, 100);
		SemanticLocation near = visit(places, 48.0, 1);
		SemanticLocation other = visit(places, 48.01, 1);
		// 0.0008 degrees of latitude are 89 m, 0.0012 are 133 m.
		assertEquals(89, near.distanceMeters(48.0008, 11.0));
		assertEquals(near, places.find(48.0008, 11.0, 0));
		// 133 m lies outside the 100 m radius with accuracy 0, but an accuracy of 50 lets the same
		// point match.
		assertNull(places.find(48.0012, 11.0, 0));
		assertEquals(near, places.find(48.0012, 11.0, 50));
		// 48.0095 is 0.0005 degrees, about 56 m, from the second place, so the closer place wins.
		assertEquals(other, places.find(48.0095, 11.0, 0));
		// Counts visits: one to each place.
		assertEquals(2, places.totalCount());
		// a wider radius takes the place as well
		SemanticLocations wide = new SemanticLocations(context, new File(file.getParentFile(), "wide"), 200);
		// With a 200 m radius, 133 m is inside, so the visited place is found.
		assertEquals(visit(wide, 48.0, 1).getId(), wide.find(48.0012, 11.0, 0).getId());
	}

	@Test
	public void ranksFollowRepeatsDaysAndOrder() {
		SemanticLocations places = new SemanticLocations(context, file, 100);
		// Home has five days and work four; repeated also has four but is created later, so order
		// decides between them; single has four visits on one day; passing has one visit.
		SemanticLocation home = visit(places, 48.0, 1, 2, 3, 4, 5);
		SemanticLocation work = visit(places, 48.01, 1, 2, 3, 4);
		SemanticLocation single = visit(places, 48.02, 6, 6, 6, 6);
		SemanticLocation repeated = visit(places, 48.03, 1, 2, 3, 4);
		SemanticLocation passing = visit(places, 48.04, 7);
		assertEquals("Home", SemanticLocations.describe(home.rank));
		assertEquals("Work", SemanticLocations.describe(work.rank));
		assertEquals("Repeated", SemanticLocations.describe(repeated.rank));
		assertEquals("Single", SemanticLocations.describe(single.rank));
		assertEquals("Passing", SemanticLocations.describe(passing.rank));
		assertEquals("Unknown", SemanticLocations.describe(0));
	}

	@Test
	public void savedPlacesLoadAndIdsContinueAfterThem() {
		// Ids start from 1 in each store file, so loading must carry ids on past the saved ones.
		SemanticLocations places = new SemanticLocations(context, file, 100);
		SemanticLocation home = visit(places, 48.0, 1);
		SemanticLocation work = visit(places, 48.01, 1);
		// Known places are saved when they are visited again.
		visit(places, 48.0, 2);

		// another store starts its ids again from 1
		new SemanticLocations(context, new File(file.getParentFile(), "other"), 100);
		SemanticLocations loaded = new SemanticLocations(context, file, 100);
		assertEquals(home.getId(), loaded.find(48.0, 11.0, 10).getId());
		assertEquals(2, loaded.find(48.0, 11.0, 10).getCount());
		assertEquals(work.getId(), loaded.find(48.01, 11.0, 10).getId());
		// One visit to work and two to home give 3.
		assertEquals(3, loaded.totalCount());
		assertEquals(work.getId() + 1, visit(loaded, 48.05, 3).getId());

		// a save that fails keeps the places, and the next one writes them all
		file.delete();
		file.mkdir();
		visit(loaded, 48.0, 4);
		assertEquals(5, loaded.totalCount());
		// Removing the empty directory lets the next save write all six visits.
		file.delete();
		visit(loaded, 48.0, 5);
		assertEquals(6, new SemanticLocations(context, file, 100).totalCount());
	}
}
