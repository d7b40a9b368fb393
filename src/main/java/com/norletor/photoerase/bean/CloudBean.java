/*
 * Carries an index, a total count, a float progress and an optional FilesBean, filled through
 * setters or one of three constructors; any field a constructor does not take stays 0, 0.0 or
 * null.
 */
package com.norletor.photoerase.bean;

import androidx.annotation.Keep;

@Keep
public class CloudBean {
    private int index;

    private int sum;

    private float progress;

    private FilesBean filesBean;

    public CloudBean() {
    }

    public FilesBean getFilesBean() {
        return filesBean;
    }

    public int getIndex() {
        return index;
    }

    public float getProgress() {
        return progress;
    }

    public int getSum() {
        return sum;
    }

    public void setFilesBean(FilesBean filesBean) {
        this.filesBean = filesBean;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    /**
     * Prints only index and progress; sum and filesBean are left out of the text.
     */
    @Override
    public String toString() {
        return "CloudBean{" +
                "index=" + index +
                ", progress=" + progress +
                '}';
    }

    /**
     * Leaves sum at 0 and filesBean null, so getSum returns 0 until setSum is called.
     */
    public CloudBean(int index, float progress) {
        this.index = index;
        this.progress = progress;
    }

    public CloudBean(int index, int sum, float progress) {
        this.index = index;
        this.sum = sum;
        this.progress = progress;
    }

    public CloudBean(int index, int sum, float progress, FilesBean filesBean) {
        this.index = index;
        this.sum = sum;
        this.progress = progress;
        this.filesBean = filesBean;
    }
}
