/*
 * A plain, mutable holder for one name and one normalised phone number, built by ContactsHelper.
 */
package lib.util.contacts.entity;

/**
 * One person from the phone's address book, with one of their numbers.
 */
public class ContactUser {

    public String name;
    public String mobile;

    public ContactUser(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }
}
