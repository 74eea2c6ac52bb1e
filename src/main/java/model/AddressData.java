/*
 * Holds one record synced from the backend, either a gaushala or a contact person, with its
 * latitude and longitude inherited from model.Location. The fields for both kinds sit side by side
 * in one bean, so code reading a record must know which kind it holds. Every field starts as null.
 * Getters return exactly what the setters last stored, with no checks or formatting. Phone numbers
 * and pincodes are strings, kept as received.
 */
package model;

/**
 * A gaushala (Detail table) or a contact person (Admin table) as synced from the Parse backend.
 */
public class AddressData extends Location {
    /**
     * Gaushala address and contact fields; the two contact numbers and the pincode are strings so
     * leading zeros and spacing stay as given.
     */
    private String address, area, city, contactNumber1, contactNumber2, contactPerson, email;
    private String gausalaname, inchargePersonNumber, mobileNumber, pincode, state, remarks;
    /**
     * Separate from contactPerson and mobileNumber: name and mobileno are their own fields, so
     * setting one pair leaves the other null.
     */
    private String name, mobileno, date;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContactNumber1() {
        return contactNumber1;
    }

    public void setContactNumber1(String contactNumber1) {
        this.contactNumber1 = contactNumber1;
    }

    public String getContactNumber2() {
        return contactNumber2;
    }

    public void setContactNumber2(String contactNumber2) {
        this.contactNumber2 = contactNumber2;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGausalaname() {
        return gausalaname;
    }

    public void setGausalaname(String gausalaname) {
        this.gausalaname = gausalaname;
    }

    public String getInchargePersonNumber() {
        return inchargePersonNumber;
    }

    public void setInchargePersonNumber(String inchargePersonNumber) {
        this.inchargePersonNumber = inchargePersonNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
