/*
 * Stand-in for the location library im.delight.android.location (see README, "Stand-ins"), which no
 * reachable registry serves: written from the app's callers, with only the members they call,
 * backed by the platform LocationManager.
 */
package im.delight.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Random;

public class SimpleLocation {

    /** Told of every new position while updates run. */
    public interface Listener {
        void onPositionChanged();
    }

    private static final long DEFAULT_INTERVAL = 10 * 60 * 1000;

    private final LocationManager manager;
    private final String provider;
    private final long interval;
    private final Random random = new Random();
    private Location position;
    private Listener listener;
    private int blurRadius;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            position = location;
            if (listener != null) {
                listener.onPositionChanged();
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
    };

    /** Coarse positions from the network provider, every ten minutes, starting from the last known one. */
    public SimpleLocation(Context context) {
        this(context, false, false, DEFAULT_INTERVAL, false);
    }

    public SimpleLocation(Context context, boolean requireFine, boolean passive, long interval, boolean requireNewLocation) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        provider = passive ? LocationManager.PASSIVE_PROVIDER
                : requireFine || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.GPS_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
        this.interval = interval;
        if (!requireNewLocation) {
            try {
                position = manager.getLastKnownLocation(provider);
            } catch (SecurityException noPermission) {
                position = null;
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Reported positions are moved at random by up to this many metres. */
    public void setBlurRadius(int metres) {
        blurRadius = metres;
    }

    public void beginUpdates() {
        endUpdates();
        manager.requestLocationUpdates(provider, interval, 0, updates, Looper.getMainLooper());
    }

    public void endUpdates() {
        manager.removeUpdates(updates);
    }

    public double getLatitude() {
        return position == null ? 0.0 : position.getLatitude() + blur() / 111320.0;
    }

    public double getLongitude() {
        return position == null ? 0.0
                : position.getLongitude() + blur() / (111320.0 * Math.cos(Math.toRadians(position.getLatitude())));
    }

    public double getAltitude() {
        return position == null ? 0.0 : position.getAltitude();
    }

    /** The distance in metres between two points. */
    public static double calculateDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

    private double blur() {
        return blurRadius <= 0 ? 0 : (random.nextDouble() * 2 - 1) * blurRadius;
    }
}
