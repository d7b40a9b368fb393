/*
 * Describes one file by image URI, file name and type, compares by all three values, and passes
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same strings in the same order, and CREATOR is the entry point the platform uses to rebuild
 * instances.
 */
package com.norletor.photoerase.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Objects;

@Keep
public class FileBean implements Parcelable {

    private String imgUri;

    //文件名
    private String fileName;

    //文件类型
    private String type;

    public FileBean() {
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a FileBean even
     * with identical fields; null fields compare equal through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FileBean that = (FileBean) o;
        return Objects.equals(imgUri, that.imgUri) && Objects.equals(fileName, that.fileName) && Objects.equals(type, that.type);
    }

    public String getFileName() {
        return fileName;
    }

    public String getImgUri() {
        return imgUri;
    }

    public String getType() {
        return type;
    }

    /**
     * Hashes the same three fields that equals compares, so equal beans always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(imgUri, fileName, type);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FileBean{" +
                "imgUri='" + imgUri + '\'' +
                ", fileName='" + fileName + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes imgUri, fileName, type in that order; the Parcel constructor reads them back in that
     * order, so reordering one side shifts every value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUri);
        dest.writeString(this.fileName);
        dest.writeString(this.type);
    }

    public FileBean(String imgUri, String fileName, String type) {
        this.imgUri = imgUri;
        this.fileName = fileName;
        this.type = type;
    }

    protected FileBean(Parcel in) {
        this.imgUri = in.readString();
        this.fileName = in.readString();
        this.type = in.readString();
    }

    public static final Creator<FileBean> CREATOR = new Creator<FileBean>() {
        @Override
        public FileBean createFromParcel(Parcel source) {
            return new FileBean(source);
        }

        @Override
        public FileBean[] newArray(int size) {
            return new FileBean[size];
        }
    };
}
