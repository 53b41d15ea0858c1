/*
 * Holds the two strings an offer row shows; the price stays a string, so nothing here parses or
 * formats a number.
 */
package models;

/**
 * One offer on a product: who made it and for how much.
 */
public class Offer {

    private String userName;
    private String price;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
