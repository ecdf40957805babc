/*
 * Holds a quote as six String fields with plain getters and setters. It implements Serializable so
 * instances can be written by Java object serialization, and since it declares no serialVersionUID
 * the runtime computes one from the class shape.
 */
package cn.brirevio.artist.data.weipan;

import java.io.Serializable;

public class ProductQuote implements Serializable{


    /**
     * Prices are kept as Strings, so any arithmetic or comparison needs parsing first, and the
     * caller must handle null or non-numeric values.
     */
    private String latestPrice;
    private String priceAtBeginning;
    private String priceAtEndLastday;
    private String highestPrice;
    private String lowwestPrice;
    private String productContract;

    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public String getPriceAtBeginning() {
        return priceAtBeginning;
    }

    public void setPriceAtBeginning(String priceAtBeginning) {
        this.priceAtBeginning = priceAtBeginning;
    }

    public String getPriceAtEndLastday() {
        return priceAtEndLastday;
    }

    public void setPriceAtEndLastday(String priceAtEndLastday) {
        this.priceAtEndLastday = priceAtEndLastday;
    }

    public String getHighestPrice() {
        return highestPrice;
    }

    public void setHighestPrice(String highestPrice) {
        this.highestPrice = highestPrice;
    }

    /**
     * The field and both accessors keep the lowwest spelling, so any name-based mapping must use
     * it as it stands.
     */
    public String getLowwestPrice() {
        return lowwestPrice;
    }

    public void setLowwestPrice(String lowwestPrice) {
        this.lowwestPrice = lowwestPrice;
    }

    public String getProductContract() {
        return productContract;
    }

    public void setProductContract(String productContract) {
        this.productContract = productContract;
    }
}
