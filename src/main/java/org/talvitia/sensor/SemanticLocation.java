package org.talvitia.sensor;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * A place cluster holding a smoothed position, visit counts and weekday and hour profiles.
 * Instances are serialized by SemanticLocations, so changing fields can make stored files
 * unreadable.
 */
public final class SemanticLocation implements Serializable, Comparable {
	/**
	 * Static, so it is not serialized. SemanticLocations.load sets it to the highest loaded id +
	 * 1.
	 */
	static int nextId = 0;
	
	private int id;
	
	private long firstSeen, lastSeen;
	
	private int daysSeen, consecutiveDays;
	
	private int count;
	
	private MovingAverage latitude, longitude, accuracy, weekday, hourOfDay;
	private MovingAverage dayBucket;

	private double total;
	
	public int rank;
	
	private String dayKey;
	
	public SemanticLocation(double latitude, double longitude, double accuracy, Date visit) {
		this.id = nextId++;
		
		this.total = 0.0;
		this.count = 0;
		
		this.latitude = new MovingAverage();
		this.longitude = new MovingAverage();
		
		this.accuracy = new MovingAverage();
		
		
		this.weekday = new MovingAverage();
		this.dayBucket = new MovingAverage();

		this.hourOfDay = new MovingAverage();
		
		this.firstSeen = visit.getTime();
		this.lastSeen = visit.getTime();
		
		// The first visit goes through update, so a new location starts with count 1 and daysSeen
		// 1.
		this.update(latitude, longitude, accuracy, visit);
	}
	

	/**
	 * Calculates the haversine distance between the given lat & lon and 
	 * this semantic location, using the earth radius in meters.
	 * 
	 * @param lat1
	 * @param lng1
	 */
	public final int distanceMeters(double lat1, double lng1) {
		
		double lat0 = this.latitude.getValue();
		double lng0 = this.longitude.getValue();

		double dLat = Math.toRadians(lat1 - lat0);
		double dLng = Math.toRadians(lng1 - lng0);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat0)) * Math.cos(Math.toRadians(lat1)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		double d = c * 6371000.0;
		// Rounds half up to an int.
		return (int) (d + 0.5);
	}
	
	
	public final void recordConsecutive() {
		// SemanticLocations.visit increments this on each repeat visit.
		this.consecutiveDays++;
	}
	
	
	/**
	 * Updates the cluster with a new visit.
	 * @param latitude
	 * @param longitude
	 * @param accuracy
	 * @param visit
	 */
	public final void update(double latitude, double longitude, double accuracy, Date visit) {
		this.total += 1;
		
		this.count++;
		this.latitude.update(latitude);
		this.longitude.update(longitude);
		this.lastSeen = visit.getTime();
		
		this.accuracy.update(accuracy);
		
		/*
		 * Figure out which weekdays it was. Important: While Sundays are always 1, Mondays always 2, ..., 
		 * Saturdays are 7! 
		 */

		Calendar cl = Calendar.getInstance();
		cl.setTime(visit);
		int dow =  cl.get(Calendar.DAY_OF_WEEK);
		// check it if this is weekend
		boolean isWeekend = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;   
		
		// Smoothed share of weekend visits, between 0 and 1.
		this.weekday.update(isWeekend ? 1 : 0);
		
		/*
		 * Figure out which day of the week.
		 */		
		this.dayBucket.update(NumberUtils.dayOfWeek(visit));
		
		cl= Calendar.getInstance();
		cl.setTime(visit);
		int h = cl.get(Calendar.HOUR_OF_DAY);
		
		
		// shift the hours so that 7 o'clock maps to 0
		this.hourOfDay.update((h + 17) % 24);
		
		
		/*
		 * Update the instances of this cluster. 'daysSeen' counts the
		 * days on which this cluster has been seen. 
		 */
		cl = Calendar.getInstance();
		cl.setTimeInMillis(visit.getTime());
		
		String day = cl.get(Calendar.YEAR) + "_" + cl.get(Calendar.DAY_OF_YEAR);
		// Counts changes of day between successive updates, not distinct days: visits on days A,
		// B, A give 3. dayKey starts null, so the first visit counts.
		if (!day.equals(this.dayKey)) {
			this.daysSeen++;
		}
		
		this.dayKey = day;
	}
	
	
	public final void setTotal(int total) {
		this.total = total;
	}

	
	public final int getId() {
		return this.id;
	}
	
	
	public final int getCount() {
		return this.count;
	}
	
	
	@Override
	public final int compareTo(Object other) {
		// Sorts by count descending, so locations with more visits come first.
		return ((SemanticLocation) other).count - this.count;
	}



	public final double getFraction() {
		if (this.total != 0) {
			// setTotal overwrites total with the count over all locations. Example: a count of 3
			// out of a total of 12 gives 0.25.
			return ((double) this.count) / this.total;
		} else {
			return 0;
		}
	}
	

	public final double getLatitude() {
		return this.latitude.getValue();
	}
	

	public final double getLongitude() {
		return this.longitude.getValue();
	}
	
	/**
	 * @return The number of days between the first and last sighting.
	 */
	public final int getDurationDays() {
		// Counts whole days, truncated: 36 hours gives 1.
		return (int) ((this.lastSeen - this.firstSeen) / 86400000L);
	}
	
	
	/**
	 * Returns the number of times we have seen this cluster, 
	 * aggregated to full days.
	 */
	public final int getDaysSeen() {
		return this.daysSeen;
	}
	
	
	public final int getConsecutiveDays() {
		return this.consecutiveDays;
	}


	@Override
	public final String toString() {
		return "Loc ID " + this.id + "\t: " + SemanticLocations.describe(rank) + "(" + rank + "): \t" + NumberUtils.formatDouble(this.latitude.getValue()) + ", " + NumberUtils.formatDouble(this.longitude.getValue()) + ",\tn = " + this.count + ", frac = " + NumberUtils.roundTo(this.getFraction(), 100.0) + ", \tacc: " + (int) this.accuracy.getValue() + ", \tdays seen: " + this.daysSeen + ", consecutively: " + this.consecutiveDays + ", \tw: " + NumberUtils.roundTo(this.weekday.getValue(), 10.0) + ", d: " + NumberUtils.roundTo(this.dayBucket.getValue(), 10.0) + ", h: " + NumberUtils.roundTo(((this.hourOfDay.getValue() + 7.0) % 24.0), 10.0);
			
	}
}
