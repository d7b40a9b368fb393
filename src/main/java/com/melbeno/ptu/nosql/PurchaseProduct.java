/*
 * A DynamoDB mapper entity for the PurchaseProduct table, keyed by name alone, and also kept as
 * JSON by SettingsStore. The mapper reads the key and attribute annotations from the getters and
 * fills a loaded item through the matching setters, so each getter and setter pair must keep the
 * same property name.
 */
package com.melbeno.ptu.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/** A product with its prices and descriptions, loaded by name and kept as JSON in SettingsStore. */
@DynamoDBTable(tableName = "PurchaseProduct")
public class PurchaseProduct {
    private String name;
    private String originalPrice;
    private String price;
    private String chineseDescription;
    private String englishDescription;

    /**
     * name is the only key, so loading by a name finds at most one product.
     */
    @DynamoDBHashKey(attributeName = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @DynamoDBAttribute(attributeName = "originalPrice")
    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * Both prices are stored and returned as text, so no number format or currency is applied
     * here.
     */
    @DynamoDBAttribute(attributeName = "price")
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @DynamoDBAttribute(attributeName = "chineseDescription")
    public String getChineseDescription() {
        return chineseDescription;
    }

    public void setChineseDescription(String chineseDescription) {
        this.chineseDescription = chineseDescription;
    }

    @DynamoDBAttribute(attributeName = "englishDescription")
    public String getEnglishDescription() {
        return englishDescription;
    }

    public void setEnglishDescription(String englishDescription) {
        this.englishDescription = englishDescription;
    }
}
