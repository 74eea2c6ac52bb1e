/*
 * Adds to a synced record its distance from the search point and an admin marker; both are plain
 * stored values with no computation here.
 */
package model;

/**
 * A search result: a gaushala or contact person with its distance from the search point, or the
 * "Admin" marker row that heads the contact persons.
 */
public class AddressDetail extends AddressData {
    /**
     * The search tests compare it with Location.distanceBetween, so it holds metres.
     */
    private double distance;
    private String admin;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }
}
