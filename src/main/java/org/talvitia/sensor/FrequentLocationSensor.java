package org.talvitia.sensor;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvitia.sns.SnsLogger;
import org.talvitia.sns.StorageUtils;

/**
 * Takes the position during the alarm window, adds it to the frequent places kept by
 * SemanticLocations and reports it as LocF with the kind of place under "Sem" (see
 * SemanticLocations.describe). Without a fix the kind is "Unknown".
 */
public final class FrequentLocationSensor extends AlarmableSensor implements LocationListener {

	private LocationManager locationManager;
	
	private SemanticLocations semanticLocations;
	
	// the latest fix of the window, null if there is none
	private Location location;
	
	// the place of that fix, null if there is none
	private SemanticLocation place;


	@Override
	protected void beginSampling(Context c, Looper looper) {
		if (semanticLocations == null) {
			File file = new File(StorageUtils.getDirectory(c, "locations"), "semantic_locations");
			semanticLocations = new SemanticLocations(c, file, 100);
		}
		this.place = null;
		
		locationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		// the last known fix stands until a new one comes in
		this.location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		// updates are delivered on the given looper, which is the alarm's handler thread
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this, looper);
	}


	@Override
	protected void finishSampling() {
		locationManager.removeUpdates(this);
		
		if (this.location != null) {
			this.place = semanticLocations.visit(new Date(location.getTime()), location.getLatitude(), location.getLongitude(), location.getAccuracy());
		}
		Log.i(this.simpleName, this.getName() + ": " + this.place);
	}


	@Override
	public void onLocationChanged(Location l) {
		if (this.alarmActive) {
			this.location = l;
		}
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}


	@Override
	public void onProviderEnabled(String provider) {
	}


	@Override
	public void onProviderDisabled(String provider) {
	}


	@Override
	public String getName() {
		return "LocF";
	}


	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			JSONObject value = new JSONObject();
			if (this.place != null) {
				value.put("Lat", location.getLatitude());
				value.put("Lng", location.getLongitude());
				value.put("Acc", location.getAccuracy());
				value.put("Id", place.getId());
			}
			value.put("Sem", SemanticLocations.describe(this.place != null ? place.rank : 0));
			
			obj.put("SensId", this.getName());
			obj.put("SensVal", value);
		} catch (JSONException e) {
			SnsLogger.logError(this.context, "FrequentLocationSensor", "jsonify() - " + this.simpleName, e);
		}
		return obj;
	}
}
