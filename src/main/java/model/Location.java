/*
 * Plain holder of a latitude and longitude pair, both 0 until set; this is model.Location, not
 * android.location.Location, which the tests also import.
 */
package model;

/**
 * Coordinates of a place picked from the Places suggestions.
 */
public class Location {
    private double latitude, longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
