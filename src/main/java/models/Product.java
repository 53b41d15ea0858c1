/*
 * Holds one product's detail. ProductLoadTask fills it with one setter per JSON key of the
 * service's reply, and UrunDetay reads it back.
 */
package models;

/**
 * A product's detail, as UrunDetay shows it.
 */
public class Product {

    private String name;
    private String description;
    /**
     * Prices stay as strings exactly as the service sent them.
     */
    private String lastOfferPrice;
    private String lastBidder;
    private String imageUrl;
    /**
     * The only numeric field; ProductLoadTask reads it from kalanSure with getLong.
     */
    private long remainingMillis;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getLastOfferPrice() { return lastOfferPrice; }
    public void setLastOfferPrice(String lastOfferPrice) { this.lastOfferPrice = lastOfferPrice; }

    public String getLastBidder() { return lastBidder; }
    public void setLastBidder(String lastBidder) { this.lastBidder = lastBidder; }

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public long getRemainingMillis() { return remainingMillis; }
    public void setRemainingMillis(long remainingMillis) { this.remainingMillis = remainingMillis; }
}
