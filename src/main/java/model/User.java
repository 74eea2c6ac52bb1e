/*
 * Plain bean for the registered user's name, phone number and email, all null until set; no checks
 * such as Utility.isValidMobile are applied here.
 */
package model;

/**
 * The registered user, stored in the user table.
 */
public class User {
    private String name, phoneNumber, email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
