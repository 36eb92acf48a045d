/*
 * Holds one value. With no SerializedName, Gson binds it only from a JSON field named exactly
 * auctionKey.
 */
package com.solriro.streaming.data.network.model;

public class AuctionKey {

    String auctionKey;


    public String getAuctionKey() {
        return auctionKey;
    }

    public void setAuctionKey(String auctionKey) {
        this.auctionKey = auctionKey;
    }

    @Override
    public String toString() {
        return "AuctionKey{" +
            "auctionKey='" + auctionKey + '\'' +
            '}';
    }
}
