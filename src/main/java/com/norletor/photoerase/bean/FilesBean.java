/*
 * Groups a root URI, creation and update time strings, a user id, an email and a list of FileBean
 * entries, and travels between components as a Parcelable. getList never returns null, and addAll
 * builds on it to merge entries without repeating an image URI. Serialization writes the five
 * strings and then the list, and the Parcel constructor reads them back in that same order into a
 * fresh ArrayList.
 */
package com.norletor.photoerase.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Keep
public class FilesBean implements Parcelable {

    private String rootUri;

    private String creatTime;

    private String updateTime;

    private String userId;

    private String email;


    private List<FileBean> list;

    public FilesBean(String rootUri, String creatTime, String updateTime, List<FileBean> list) {
        this.rootUri = rootUri;
        this.creatTime = creatTime;
        this.updateTime = updateTime;
        this.list = list;
    }

    /**
     * Stamps both times with the current moment in yyyy-MM-dd HH:mm:ss form, formatted from two
     * separate Date objects, and leaves the list null.
     */
    public static FilesBean getDefault() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return new FilesBean(
                "https://photo-storage.example/",
                simpleDateFormat.format(new Date()),
                simpleDateFormat.format(new Date()),
                null);
    }

    public void addAll(@Nullable List<FileBean> fileBeans) {
        if (fileBeans == null) {
            return;
        }
        // getList hands back a new empty list when none is stored, and setList keeps it so the
        // additions below land in this bean rather than in a discarded copy.
        List<FileBean> list = getList();
        setList(list);
        // Accepted items join list at once, so a repeated URI later in the same input is also
        // skipped; for example stored [a] with input [a, empty, b, b] adds a single b.
        for (FileBean fileBean : fileBeans) {
            String imgUri = fileBean.getImgUri();
            if (TextUtils.isEmpty(imgUri)) {
                continue;
            }
            // 只添加尚未存在相同 imgUri 的项
            boolean n = true;
            for (FileBean bean : list) {
                if (imgUri.equals(bean.getImgUri())) {
                    n = false;
                    break;
                }
            }
            if (n) {
                list.add(fileBean);
            }
        }
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getEmail() {
        return email;
    }

    /**
     * When no list is stored, the new empty list returned here is not kept, so changes made to it
     * are lost unless it is passed to setList.
     */
    @NonNull
    public List<FileBean> getList() {
        if (list != null) {
            return list;
        }
        return new ArrayList<>();
    }

    public String getRootUri() {
        return rootUri;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setList(List<FileBean> list) {
        this.list = list;
    }

    public void setRootUri(String rootUri) {
        this.rootUri = rootUri;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves userId and email out of the text.
     */
    @Override
    public String toString() {
        return "FilesBean{" +
                "rootUri='" + rootUri + '\'' +
                ", creatTime='" + creatTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rootUri);
        dest.writeString(this.creatTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.userId);
        dest.writeString(this.email);
        dest.writeList(this.list);
    }

    protected FilesBean(Parcel in) {
        this.rootUri = in.readString();
        this.creatTime = in.readString();
        this.updateTime = in.readString();
        this.userId = in.readString();
        this.email = in.readString();
        // Allocates the target list before readList, which fills an existing list instead of
        // returning one.
        this.list = new ArrayList<FileBean>();
        in.readList(this.list, FileBean.class.getClassLoader());
    }

    public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
        @Override
        public FilesBean createFromParcel(Parcel source) {
            return new FilesBean(source);
        }

        @Override
        public FilesBean[] newArray(int size) {
            return new FilesBean[size];
        }
    };
}
