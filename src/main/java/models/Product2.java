/*
 * Holds one list row's values. Some getter names differ from their fields: getProductId reads id,
 * getImageUrl reads image and getOffer reads lastPrice, so a rename must follow the field, not the
 * getter's name.
 */
package models;

/**
 * A product as a row of a list: a salon's products, the member's offers or the won items.
 */
public class Product2 {

    private int id;
    private String name;
    private String image;
    private String lastPrice;
    /**
     * Each row shows only one of the two dates: ProductAdapter shows closingDate, and
     * BekleyenlerAdapter shows lastBidDate.
     */
    private String lastBidDate;
    private String closingDate;

    public int getProductId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getImageUrl() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getOffer() { return lastPrice; }
    public void setLastPrice(String lastPrice) { this.lastPrice = lastPrice; }

    public String getLastBidDate() { return lastBidDate; }
    public void setLastBidDate(String lastBidDate) { this.lastBidDate = lastBidDate; }

    public String getClosingDate() { return closingDate; }
    public void setClosingDate(String closingDate) { this.closingDate = closingDate; }
}
