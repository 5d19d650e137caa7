/*
 * Shows the device position as a toast: it picks an enabled location provider, shows the last
 * known fix at once if there is one, then asks for a fresh update and shows that too. The
 * LocationManager and the chosen provider are kept in fields so the anonymous listener can
 * unregister itself through them.
 */
package com.alvatix.dpstop.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

public class GetLocation {	
	private Context context;
	
	private LocationManager locationManager;
	private String provider;
	private Location location;
	
	public GetLocation(Context context){
		this.context = context;
	}
	
	public void getLocation(){
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		// Only enabled providers are listed, and GPS wins over network when both are on.
		List<String> providerList = locationManager.getProviders(true);
		if (providerList.contains(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		} else if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else {
			Toast.makeText(context, "没有可用的定位器", Toast.LENGTH_SHORT).show();
			// With no provider, no update request is made and no position is shown.
			return;
		}
		// This can be null, for example right after a provider is switched on; then only the later
		// update shows a position.
		location = locationManager.getLastKnownLocation(provider);
		if (location != null) {
			navigateTo(location);
		}
		// Updates come at most every 5 seconds (5*1000 ms) and after at least 1 metre of movement.
		// The listener is removed after its first update, so it shows one position and lets go.
		locationManager.requestLocationUpdates(provider,5*1000, 1,	new LocationListener() {
		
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
			public void onLocationChanged(Location location) {
				if (location != null) {
					navigateTo(location);
				}
				locationManager.removeUpdates(this);
			}
		});
	}
	
	private void navigateTo(Location currentLocation){
		 // Longitude comes first, then latitude on a second line.
		 String currentPosition = "经度="+currentLocation.getLongitude()+"\n纬度="+
		 currentLocation.getLatitude();
		 Toast.makeText(context, currentPosition, Toast.LENGTH_SHORT).show();
	}
}
