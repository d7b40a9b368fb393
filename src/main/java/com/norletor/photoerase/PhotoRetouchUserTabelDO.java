/*
 * Holds one user record that the AWS DynamoDB mapper stores in a fixed table keyed by mail, with
 * account fields, answer fields, numeric limit and question values, and several VIP flags. Getters
 * feed the mapper through their attribute annotations, while the free-trial, auto-renewal and
 * subscription-valid flags have no attribute annotations and travel only in the Parcel form. The
 * class is Parcelable so it can be passed between Android components, and writeToParcel and the
 * Parcel constructor must keep the same field order. Some getters do not return the raw field:
 * three VIP getters map null to false and getUploadBaseUri reads remote configuration.
 */
package com.norletor.photoerase;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.norletor.photoerase.util.RemoteConfig;

/**
 * Keep stops code shrinking from removing or renaming the members the mapper finds by reflection.
 */
@DynamoDBTable(tableName = "knockoutandroid-mobilehub-417936383-PhotoRetouchUserTabel")
@Keep
public class PhotoRetouchUserTabelDO implements Parcelable {

    private String _mail;
    private String _answerone;
    private String _answerthree;
    private String _answertwo;
    private String _area;
    private String _hwId;
    private Double _limit;
    private Boolean _monthVip;
    private String _password;
    private Boolean _permanentVip;
    private Boolean _quarterVip;
    private Double _questions;
    private String _uploadBaseUri;
    private Boolean _vip;
    private String _vipEndTime;
    private String _vipStartTime;
    private Boolean _yearVip;
    private Boolean isFreeTrial;
    private Boolean isAutoRenewal;
    private Boolean isSubIsvalid;
    private String _nickname;

    /**
     * Turns a nullable Boolean into a primitive with null read as false; used by the monthly,
     * permanent and quarterly VIP getters.
     */
    public boolean booleanValue(Boolean value) {
        if (value == null) {
            return false;
        }
        return value;
    }

    /**
     * @return mail
     */
    @DynamoDBAttribute(attributeName = "mail")
    @DynamoDBHashKey(attributeName = "mail")
    public String getMail() {
        // mail is both an attribute and the table's hash key, so it identifies the record and must
        // be set before the mapper saves or loads it.
        return _mail;
    }

    /**
     * @param _mail mail
     */
    public void setMail(final String _mail) {
        this._mail = _mail;
    }

    /**
     *
     * @return nickName
     */
    @DynamoDBAttribute(attributeName = "nickname")
    public String getNickname() { return _nickname; }

    /**
     *
     * @param _nickname nickname
     */
    public void setNickname(final String _nickname) { this._nickname = _nickname; }

    /**
     * @return answerone
     */
    @DynamoDBAttribute(attributeName = "answerone")
    public String getAnswerone() {
        return _answerone;
    }

    /**
     * @param _answerone answerone
     */
    public void setAnswerone(final String _answerone) {
        this._answerone = _answerone;
    }

    /**
     * @return answerthree
     */
    @DynamoDBAttribute(attributeName = "answerthree")
    public String getAnswerthree() {
        return _answerthree;
    }

    /**
     * @param _answerthree answerthree
     */
    public void setAnswerthree(final String _answerthree) {
        this._answerthree = _answerthree;
    }

    /**
     * @return answertwo
     */
    @DynamoDBAttribute(attributeName = "answertwo")
    public String getAnswertwo() {
        return _answertwo;
    }

    /**
     * @param _answertwo answertwo
     */
    public void setAnswertwo(final String _answertwo) {
        this._answertwo = _answertwo;
    }

    /**
     * @return area
     */
    @DynamoDBAttribute(attributeName = "area")
    public String getArea() {
        return _area;
    }

    /**
     * @param _area area
     */
    public void setArea(final String _area) {
        this._area = _area;
    }

    /**
     * @return hwId
     */
    @DynamoDBAttribute(attributeName = "hw_id")
    public String getHwId() {
        return _hwId;
    }

    /**
     * @param _hwId hwId
     */
    public void setHwId(final String _hwId) {
        this._hwId = _hwId;
    }

    /**
     * @return limit
     */
    @DynamoDBAttribute(attributeName = "limit")
    public Double getLimit() {
        // Null until set; the mapper stores it as a number.
        return _limit;
    }

    /**
     * @param _limit limit
     */
    public void setLimit(final Double _limit) {
        this._limit = _limit;
    }

    /**
     * @return monthVip
     */
    @DynamoDBAttribute(attributeName = "month_vip")
    public Boolean getMonthVip() {
        // Null, meaning never set or not stored, reads as false here, unlike getVip and
        // getYearVip, which return the field as it is and so can return null after a null set.
        return booleanValue(_monthVip);
    }

    /**
     * @param _monthVip monthVip
     */
    public void setMonthVip(final Boolean _monthVip) {
        this._monthVip = _monthVip;
    }

    /**
     * @return password
     */
    @DynamoDBAttribute(attributeName = "password")
    public String getPassword() {
        return _password;
    }

    /**
     * @param _password password
     */
    public void setPassword(final String _password) {
        this._password = _password;
    }

    /**
     * @return permanentVip
     */
    @DynamoDBAttribute(attributeName = "permanent_vip")
    public Boolean getPermanentVip() {
        return booleanValue(_permanentVip);
    }

    /**
     * @param _permanentVip permanentVip
     */
    public void setPermanentVip(final Boolean _permanentVip) {
        this._permanentVip = _permanentVip;
    }

    /**
     * @return quarterVip
     */
    @DynamoDBAttribute(attributeName = "quarter_vip")
    public Boolean getQuarterVip() {
        return booleanValue(_quarterVip);
    }

    /**
     * @param _quarterVip quarterVip
     */
    public void setQuarterVip(final Boolean _quarterVip) {
        this._quarterVip = _quarterVip;
    }

    /**
     * @return questions
     */
    @DynamoDBAttribute(attributeName = "questions")
    public Double getQuestions() {
        return _questions;
    }

    /**
     * @param _questions questions
     */
    public void setQuestions(final Double _questions) {
        this._questions = _questions;
    }

    /**
     * @return uploadBaseUri
     */
    @DynamoDBAttribute(attributeName = "uploadBaseUri")
    public String getUploadBaseUri() {
        // The stored _uploadBaseUri field is not read; the value comes from RemoteConfig, and a
        // fixed base address is used only when that returns null, so an empty string passes
        // through unchanged.
        String updateUrl = RemoteConfig.getFileUpdateUrl();
        return updateUrl == null ? "https://files.example/buckets/" : updateUrl;
    }

    /**
     * @param _uploadBaseUri uploadBaseUri
     */
    public void setUploadBaseUri(final String _uploadBaseUri) {
        this._uploadBaseUri = _uploadBaseUri;
    }

    /**
     * @return vip
     */
    @DynamoDBAttribute(attributeName = "vip")
    public Boolean getVip() {
        return _vip;
    }

    /**
     * @param _vip vip
     */
    public void setVip(final Boolean _vip) {
        this._vip = _vip;
    }

    /**
     * @return vipEndTime
     */
    @DynamoDBAttribute(attributeName = "vip_end_time")
    public String getVipEndTime() {
        return _vipEndTime;
    }

    /**
     * @param _vipEndTime vipEndTime
     */
    public void setVipEndTime(final String _vipEndTime) {
        this._vipEndTime = _vipEndTime;
    }

    /**
     * @return vipStartTime
     */
    @DynamoDBAttribute(attributeName = "vip_start_time")
    public String getVipStartTime() {
        return _vipStartTime;
    }

    /**
     * @param _vipStartTime vipStartTime
     */
    public void setVipStartTime(final String _vipStartTime) {
        this._vipStartTime = _vipStartTime;
    }

    /**
     * @return yearVip
     */
    @DynamoDBAttribute(attributeName = "year_vip")
    public Boolean getYearVip() {
        return _yearVip;
    }

    /**
     * @param _yearVip yearVip
     */
    public void setYearVip(final Boolean _yearVip) {
        this._yearVip = _yearVip;
    }

    /**
     * Only _vip, _yearVip and the three local flags get defaults; the other Boolean and Double
     * fields start as null.
     */
    public PhotoRetouchUserTabelDO() {
        _vip = false;
        _yearVip = false;
        isFreeTrial = false;
        isAutoRenewal = false;
        isSubIsvalid = false;
    }

    public boolean isFreeTrial() {
        return isFreeTrial;
    }

    /**
     * Returns whether the value changed: with the flag false, setFreeTrial(false) returns false
     * and stores nothing, while setFreeTrial(true) stores true and returns true. The comparison
     * unboxes the field.
     */
    public boolean setFreeTrial(boolean value) {
        if (isFreeTrial == value) {
            return false;
        }
        isFreeTrial = value;
        return true;
    }

    public boolean isAutoRenewal() {
        return isAutoRenewal;
    }

    /**
     * Same change-reporting rule as setFreeTrial.
     */
    public boolean setAutoRenewal(boolean value) {
        if (isAutoRenewal == value) {
            return false;
        }
        isAutoRenewal = value;
        return true;
    }

    public boolean isSubIsvalid() {
        return isSubIsvalid;
    }

    /**
     * Same change-reporting rule as setFreeTrial.
     */
    public boolean setSubIsvalid(boolean value) {
        if (isSubIsvalid == value) {
            return false;
        }
        isSubIsvalid = value;
        return true;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so _uploadBaseUri shows the stored value rather than what
        // getUploadBaseUri returns, and the VIP Booleans print null where their getters may give
        // false.
        return "PhotoRetouchUserTabelDO{" +
                "_mail='" + _mail + '\'' +
                ", _answerone='" + _answerone + '\'' +
                ", _answerthree='" + _answerthree + '\'' +
                ", _answertwo='" + _answertwo + '\'' +
                ", _area='" + _area + '\'' +
                ", _hwId='" + _hwId + '\'' +
                ", _limit=" + _limit +
                ", _monthVip=" + _monthVip +
                ", _password='" + _password + '\'' +
                ", _permanentVip=" + _permanentVip +
                ", _quarterVip=" + _quarterVip +
                ", _questions=" + _questions +
                ", _uploadBaseUri='" + _uploadBaseUri + '\'' +
                ", _vip=" + _vip +
                ", _vipEndTime='" + _vipEndTime + '\'' +
                ", _vipStartTime='" + _vipStartTime + '\'' +
                ", _yearVip=" + _yearVip +
                ", isFreeTrial=" + isFreeTrial +
                ", isAutoRenewal=" + isAutoRenewal +
                ", isSubIsvalid=" + isSubIsvalid +
                ", _nickname='" + _nickname + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings use writeString and boxed numbers and flags use writeValue, and both keep nulls.
        // This sequence is the exact order the Parcel constructor reads back, so a new field must
        // be added at the same place in both.
        dest.writeString(this._mail);
        dest.writeString(this._answerone);
        dest.writeString(this._answerthree);
        dest.writeString(this._answertwo);
        dest.writeString(this._area);
        dest.writeString(this._hwId);
        dest.writeValue(this._limit);
        dest.writeValue(this._monthVip);
        dest.writeString(this._password);
        dest.writeValue(this._permanentVip);
        dest.writeValue(this._quarterVip);
        dest.writeValue(this._questions);
        dest.writeString(this._uploadBaseUri);
        dest.writeValue(this._vip);
        dest.writeString(this._vipEndTime);
        dest.writeString(this._vipStartTime);
        dest.writeValue(this._yearVip);
        dest.writeValue(this.isFreeTrial);
        dest.writeValue(this.isAutoRenewal);
        dest.writeValue(this.isSubIsvalid);
        dest.writeString(this._nickname);
    }

    protected PhotoRetouchUserTabelDO(Parcel in) {
        // These defaults are overwritten by the reads below, so a null written for one of these
        // Booleans comes back as null, not false.
        _vip = false;
        _yearVip = false;
        isFreeTrial = false;
        isAutoRenewal = false;
        isSubIsvalid = false;
        this._mail = in.readString();
        this._answerone = in.readString();
        this._answerthree = in.readString();
        this._answertwo = in.readString();
        this._area = in.readString();
        this._hwId = in.readString();
        // readValue takes a class loader; the one for Double or Boolean is enough because only
        // those boxed types were written.
        this._limit = (Double) in.readValue(Double.class.getClassLoader());
        this._monthVip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this._password = in.readString();
        this._permanentVip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this._quarterVip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this._questions = (Double) in.readValue(Double.class.getClassLoader());
        this._uploadBaseUri = in.readString();
        this._vip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this._vipEndTime = in.readString();
        this._vipStartTime = in.readString();
        this._yearVip = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isFreeTrial = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isAutoRenewal = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isSubIsvalid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this._nickname = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild the object from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<PhotoRetouchUserTabelDO> CREATOR = new Creator<PhotoRetouchUserTabelDO>() {
        @Override
        public PhotoRetouchUserTabelDO createFromParcel(Parcel source) {
            return new PhotoRetouchUserTabelDO(source);
        }

        @Override
        public PhotoRetouchUserTabelDO[] newArray(int size) {
            return new PhotoRetouchUserTabelDO[size];
        }
    };
}
