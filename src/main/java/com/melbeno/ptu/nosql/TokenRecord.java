/*
 * A DynamoDB mapper entity for the TokenRecord table with a single attribute, its hash key
 * tokenId, read through the annotated getter and filled through the setter.
 */
package com.melbeno.ptu.nosql;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/** A stored token, loaded by its id (ActivationManager.fetchStoredToken). */
@DynamoDBTable(tableName = "TokenRecord")
public class TokenRecord {
    private String _tokenId;

    @DynamoDBHashKey(attributeName = "tokenId")
    public String getTokenId() {
        return _tokenId;
    }

    public void setTokenId(final String _tokenId) {
        this._tokenId = _tokenId;
    }
}
