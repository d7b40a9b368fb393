/*
 * Request message that bundles paging fields (offset, length, page number), a path or an id array,
 * a flag, and a cloud and a local file bean, under one of eight type codes from 1000 to 1007. Each
 * constructor fills a different subset and leaves the rest at their defaults: 0 for the ints and
 * null for the references. Every field also has a getter and a setter, so a receiver reads
 * whichever fields the type calls for; nothing checks that they were set.
 */
package com.norletor.photoerase.message;

import com.norletor.photoerase.bean.CloudBean;
import com.norletor.photoerase.bean.FilesBean;

public class MediaRequest extends  Message2{

    public static final int CODE_1000=1000;
    public static final int CODE_1001=1001;
    public static final int CODE_1002=1002;
    public static final int CODE_1003=1003;
    public static final int CODE_1004=1004;
    public static final int CODE_1005=1005;
    public static final int CODE_1006=1006;
    public static final int CODE_1007=1007;

    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly as well as through the accessors; cloudFile and localFile are private.
     */
    int offset;
    int length;
    int pageNumber;
    Integer[] ids;
    String path;
    private CloudBean cloudFile;
    private FilesBean localFile;
    int flag;

    public MediaRequest(int type) {
        super(type);
    }

    public int getLength() {
        return length;
    }

    public CloudBean getCloudFile() {
        return cloudFile;
    }

    public String getPath() {
        return path;
    }

    public Integer[] getIds() {
        return ids;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public FilesBean getLocalFile() {
        return localFile;
    }

    public int getOffset() {
        return offset;
    }

    public int getFlag() {
        return flag;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setCloudFile(CloudBean cloudFile) {
        this.cloudFile = cloudFile;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIds(Integer[] ids) {
        this.ids = ids;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setLocalFile(FilesBean localFile) {
        this.localFile = localFile;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Paging constructor with a path; ids stays null.
     */
    public MediaRequest(int type, int offset,int length, int pageNumber, String path) {
        super(type);
       this.offset=offset;
       this.length=length;
        this.pageNumber=pageNumber;
        this.path=path;
    }

    /**
     * Same paging fields with an id array instead of a path; path stays null.
     */
    public MediaRequest(int type, int offset,int length, int pageNumber, Integer[] ids) {
        super(type);
        this.offset=offset;
        this.length=length;
        this.pageNumber=pageNumber;
        this.ids=ids;
    }

    public MediaRequest(int type, int offset,int length, int pageNumber) {
        super(type);
        this.offset=offset;
        this.length=length;
        this.pageNumber=pageNumber;

    }
    public MediaRequest(int type, CloudBean fBean) {
        super(type);
        this.cloudFile=fBean;
    }
    public MediaRequest(int type,int flag, CloudBean fBean) {
        super(type);
        this.flag=flag;
        this.cloudFile=fBean;
    }

    /**
     * The CloudBean is stored as cloudFile, and the FilesBean parameter named cloudFile is stored
     * as localFile.
     */
    public MediaRequest(int type, CloudBean cloudBean,FilesBean cloudFile) {
        super(type);
        this.cloudFile=cloudBean;
        this.localFile=cloudFile;
    }
    public MediaRequest(int type,int f, CloudBean cloudBean,FilesBean cloudFile) {
        super(type);
        this.flag=f;
        this.cloudFile=cloudBean;
        this.localFile=cloudFile;
    }
}
