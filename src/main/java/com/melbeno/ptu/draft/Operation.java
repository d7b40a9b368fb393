/*
 * One recorded edit on a layer, identified by a type string from OperationType. A mask operation
 * uses maskPath, an out_line operation uses the outline fields, and a filter operation uses
 * filterBeans. toString prints only the fields that belong to the type. clone relies on
 * Object.clone, which is shallow, so a clone shares the same filterBeans list.
 */
package com.melbeno.ptu.draft;

import com.melbeno.ptu.bean.FilterBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class Operation implements Cloneable {
   private String type;
    /**
     * Package-visible, unlike the other fields; read through getFilterBeans.
     */
    List<FilterBean> filterBeans;    //filter

    //out_line
    private int outLineProgress;
    private int outLineColor;
    private String outLineFilePath;
    private boolean isShowOutLine;
    private boolean isLineBlur;

    private String maskPath;

    public Operation(String type) {
        this.type = type;
    }

    @Override
    public Operation clone() throws CloneNotSupportedException {
        return (Operation) super.clone();
    }

    public List<FilterBean> getFilterBeans() {
        return filterBeans;
    }

    public String getMaskPath() {
        return maskPath;
    }

    /**
     * Returns the same value as getMaskPath.
     */
    public String getMaskPathValue() {
        return maskPath;
    }

    public int getOutLineColor() {
        return outLineColor;
    }

    public String getOutLineFilePath() {
        return outLineFilePath;
    }

    public int getOutLineProgress() {
        return outLineProgress;
    }

    public String getType() {
        return type;
    }

    public boolean isLineBlur() {
        return isLineBlur;
    }

    public boolean isShowOutLine() {
        return isShowOutLine;
    }

    public void setFilterBeans(List<FilterBean> filterBeans) {
        this.filterBeans = filterBeans;
    }

    public void setLineBlur(boolean lineBlur) {
        isLineBlur = lineBlur;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
    }

    public void setOutLineFilePath(String outLineFilePath) {
        this.outLineFilePath = outLineFilePath;
    }

    public void setOutLineProgress(int outLineProgress) {
        this.outLineProgress = outLineProgress;
    }

    public void setShowOutLine(boolean showOutLine) {
        isShowOutLine = showOutLine;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The mask check comes first and is written so that it does not call a method on type. Any
        // type other than mask or out_line, including filter, prints filterBeans.
        if (OperationType.MASK.equals(type)) {
            return "Operation{" +
                    "\ntype='" + type + '\'' +
                    "\n, maskPath='" + maskPath + '\'' +
                    '}';
        } else if (type.equals(OperationType.OUT_LINE)) {
            return "Operation{" +
                    "\ntype='" + type + '\'' +
                    "\n, outLineProgress=" + outLineProgress +
                    "\n, outLineColor=" + outLineColor +
                    "\n, outLineFilePath='" + outLineFilePath + '\'' +
                    "\n, isShowOutLine=" + isShowOutLine +
                    "\n, isLineBlur=" + isLineBlur +
                    '}';
        } else {
            return "Operation{" +
                    "\ntype='" + type + '\'' +
                    "\n, filterBeans=" + filterBeans +
                    '}';
        }
    }

    /**
     * Source retention means the annotation is not kept at runtime; only its String constants are
     * used as type values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {
        String MASK = "mask";
        String OUT_LINE = "out_line";
        String FILTER = "filter";
    }


}
