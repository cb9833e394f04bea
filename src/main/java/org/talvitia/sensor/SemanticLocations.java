package org.talvitia.sensor;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import org.talvitia.sns.SnsLogger;

/**
 * Keeps track of frequent places.
 * 
 */

public class SemanticLocations {
	private static final String TAG = SemanticLocations.class.getSimpleName();
	
	private Context context;

	// all locations
	private ArrayList locations = new ArrayList();

	// path for persisting the locations
	private File file;

	// used to figure out if subsequent visits are consecutive
	private int lastLocationId = -1;

	// the day of last clean up
	private int lastDay;

	// e.g., 100m
	private double accuracyMeters;

	/**
	 * Creates a new semantic locations instance, stored in 'file'.
	 * 
	 * @param file
	 */
	public SemanticLocations(Context context, File file, double accuracyMeters) {
		this.context = context;
		
		// e.g., 100 --> 100m
		this.accuracyMeters = accuracyMeters;

		this.file = file;
		File dir = this.file.getParentFile();

		boolean success;
		boolean exists = dir.isDirectory();

		if (!exists) {
			success = dir.mkdirs();
		} else {
			success = exists;
		}

		// A failure is only logged. load below still runs and falls back to an empty list on
		// error.
		if (!success) {
			Log.w(TAG, "Could not create directory " + dir + ", #.isDirectory() == " + dir.isDirectory());
		} else {
			Log.i(TAG, "Storing semantic locations in " + dir);
		}		

		this.load();
	}	
	

	/**
	 * Creates a ranking: "Important" frequent locations get high ranks.
	 * 
	 * @param scc
	 */
	private int rankOf(SemanticLocation scc) {

		/*
		 * A place which we have seen only once is not really
		 * something to consider. Rank is 1 (least).
		 */
		if (scc.getCount() == 1 || scc.getConsecutiveDays() < 3) {
			return 1;
		} else if (scc.getDaysSeen() == 1) {
			return 2;
		} else {

			// This is the position in the list, which is ordered by count descending as of the
			// last sort in findOrCreate. Newly added locations sit unsorted at the end.
			int order = 0;
			boolean found = false;
			Iterator i = this.locations.iterator();
			while (i.hasNext()) {
				SemanticLocation cluster = (SemanticLocation) i.next();
				if (cluster.getId() == scc.getId()) {
					found = true;
					break;
				}
				order++;
			}
			if (!found) {
				Log.w(TAG, "getOrderOfLocation(..) - did not find location, but always should!");
			}
			if (order == 0) {
				// most important cluster should always be the home
				return 5;
			} else if (order == 1) {
				// second most are, of course, work locations
				return 4;
			} else {
				/*
				 * Else we can exclude that the location is the work place. It
				 * could be, however, the home or a frequently visited place
				 * (students bar, ...).
				 */
				return 3;
			}
		}
	}

	
	public final static String describe(int rank) {
		String s;
		if (rank == 5) {
			s = "Home";
		} else if (rank == 4) {
			s = "Work";
		} else if (rank == 3) {
			s = "Repeated";
		} else if (rank == 2) {
			s = "Single";
		} else if (rank == 1) {
			s = "Passing";
		} else {
			s = "Unknown";
		}
		return s;
	}


	/**
	 * Synchronized with find. A matched location is updated, re-ranked, sorted and saved.
	 */
	private synchronized SemanticLocation findOrCreate(Date visit, double latitude, double longitude, double accuracy) {
		SemanticLocation scc = this.find(latitude, longitude, accuracy);

		if (scc != null) {
			scc.update(latitude, longitude, accuracy, visit);
			scc.rank = this.rankOf(scc);
			// Keeps the list ordered by count for rankOf, using SemanticLocation.compareTo.
			Collections.sort(this.locations);
			
			this.save();
		} else {
			scc = new SemanticLocation(latitude, longitude, accuracy, visit);
			this.locations.add(scc);
		}
		return scc;
	}


	/**
	 * Return the number of all locations. Useful to calculate the fraction of
	 * visits of some cluster.
	 */
	public final int totalCount() {
		int count = 0;
		for (SemanticLocation s : (ArrayList<SemanticLocation>) this.locations) {
			count += s.getCount();
		}
		return count;
	}
	

	/**
	 * Returns the closest location if it lies within the accuracy range, null otherwise.
	 * 
	 * @param latitude
	 * @param longitude
	 * @param accuracy
	 */

	public final synchronized SemanticLocation find(double latitude, double longitude, double accuracy) {	
		// An empty list leaves closest null, so null is returned.
		int min = Integer.MAX_VALUE;
		SemanticLocation closest = null;

		
		for (SemanticLocation scc : (ArrayList<SemanticLocation>) this.locations) {
			int d = scc.distanceMeters(latitude, longitude);
			if (d < min) {
				min = d;
				closest = scc;
			}
		}

		// The match radius is accuracyMeters plus the fix's own accuracy, compared with strict
		// less-than. Example: with accuracyMeters 100 and accuracy 30, the closest location must
		// be under 130.
		if (closest != null && closest.distanceMeters(latitude, longitude) < (this.accuracyMeters + accuracy)) {
			return closest;
		} else {
			return null;
		}
	}


	/**
	 * Adds an observation to the clustering.
	 * 
	 * @param visit
	 * @param latitude
	 * @param longitude
	 * @param accuracy
	 */
	public final SemanticLocation visit(Date visit, double latitude, double longitude, double accuracy) {

		// find or create location
		SemanticLocation scc = this.findOrCreate(visit, latitude, longitude, accuracy);

		// count consecutive visits
		if (scc.getId() == this.lastLocationId) {
			// Consecutive means the same location as the previous call, regardless of the time
			// between them.
			scc.recordConsecutive();
		}
		this.lastLocationId = scc.getId();

		// update ranking
		int total = this.totalCount();
		// Every location gets the new total and a fresh rank, because one visit shifts every
		// location's fraction and order.
		Iterator i = this.locations.iterator();
		while (i.hasNext()) {
			SemanticLocation l = (SemanticLocation) i.next();
			l.setTotal(total);
			l.rank = this.rankOf(l);
		}
		
		// clean-up
		int now = NumberUtils.dayOfWeek(new Date(System.currentTimeMillis()));
		// Runs once whenever the day value from NumberUtils.dayOfWeek changes.
		if (now != this.lastDay) {
			this.lastDay = now;

			int lc = this.locations.size();

			// no locations are removed at the moment
			int lc2 = this.locations.size();
			Log.i(TAG, "New day " + now + ": cleaning up frequent locations - before: " + lc + ", after: " + lc2);
		}
		
		return scc;
	}

	
	public final void load() {
		try {
			int maxId = 0;
			int totalLocationCount = 0;
			
			if (!this.file.isFile()) {
				
				Log.i(TAG, "semantic locations file '" + this.file + "' does not yet exist. Creating it ...");
				this.locations = new ArrayList();
				// Writes an empty list first so the read below finds a valid file.
				this.save();
			}
		
			ObjectInputStream is = new ObjectInputStream(new FileInputStream(this.file));
			try {
				this.locations = (ArrayList) is.readObject();
			} finally {
				is.close();
			}
			
			// calculate total count
			for (SemanticLocation s : (ArrayList<SemanticLocation>) this.locations) {
				totalLocationCount += s.getCount();
				maxId = s.getId() > maxId ? s.getId() : maxId;
			}
			
			for (SemanticLocation s : (ArrayList<SemanticLocation>) this.locations) {
				s.setTotal(totalLocationCount);
			}
			// Ids continue after the largest stored one, so new ids do not collide after a
			// restart. An empty file gives 1.
			SemanticLocation.nextId = maxId + 1;
			
			Log.i(TAG, "loaded " + this.locations.size() + " locations from " + this.file);			
			Log.i(TAG, "totalLocationCount: " + totalLocationCount + ", nextId: " + SemanticLocation.nextId);
			
		} catch (ClassNotFoundException e) {
			// An incompatible stored class resets both the in-memory list and the file.
			Log.w(TAG, e + " in loadSem() -- reseting semantic location file: " + this.file, e);	
			this.locations = new ArrayList();
			this.save();
		} catch (Throwable e) {
			Log.w(TAG, "could not load frequent locations from " + this.file, e);
			// Other read errors leave the file untouched but start with an empty list in memory.
			this.locations = new ArrayList();
			
			SnsLogger.logError(context, "FrequentLocations", "loadSemLocs()", e);
		}
	}

	
	public final void save() {	
		try {			
			// Overwrites the whole file with the full list each time.
			ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(this.file));
			try {
				os.writeObject(this.locations);
			} finally {
				os.close();
			}
			
			Log.i(TAG, "saved " + this.locations.size() + " locations to " + this.file);
		} catch (Throwable e) {
			// The locations stay in memory, so the next save writes them all again.
			Log.e(TAG, "could not save frequent locations to " + this.file, e);
			
			SnsLogger.logError(context, "FrequentLocations", "saveSemLoc()", e);
		}
	}
}
