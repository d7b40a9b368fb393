package com.melbeno.ptu.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * An activation code: the first six characters are the hash key, the product the range key, and
 * {@link #getCode()} holds the rest of the code that ActivationManager compares.
 */
@DynamoDBTable(tableName = "TokenCode")
public class TokenCodeDO {
    private String _tokenId;
    private String _product;
    private String _code;

    @DynamoDBHashKey(attributeName = "tokenId")
    @DynamoDBAttribute(attributeName = "tokenId")
    public String getTokenId() {
        return _tokenId;
    }

    public void setTokenId(final String _tokenId) {
        this._tokenId = _tokenId;
    }

    @DynamoDBRangeKey(attributeName = "product")
    @DynamoDBAttribute(attributeName = "product")
    public String getProduct() {
        return _product;
    }

    public void setProduct(final String _product) {
        this._product = _product;
    }

    @DynamoDBAttribute(attributeName = "code")
    public String getCode() {
        return _code;
    }

    public void setCode(final String _code) {
        this._code = _code;
    }
}
