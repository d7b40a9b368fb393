/*
 * A LitePal row counting the uses of one limited feature: the full constructor sets the limit and
 * starts every use as left, and the setters then overwrite each count on its own, with no check
 * that uses left and uses made add up to the limit.
 */
package com.melbeno.ptu.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Use counter of a limited feature (HighFunManager.Feature), stored with LitePal: the limit read
 * from raw/app ("l"), the uses left (-1 for unlimited) and the uses made.
 */
public class HighFunBean extends LitePalSupport {

    private String name;
    private int limitUseCount;
    private int unUsedCount;
    private int usedCount;
    private int limitUseArrayIndex;

    /**
     * Leaves the name null and every count at 0.
     */
    public HighFunBean() {
    }

    public HighFunBean(String name, int limitUseCount) {
        this.name = name;
        this.limitUseCount = limitUseCount;
        // All uses start as left: a limit of 3 gives 3 left and 0 made, and a limit of -1 gives -1
        // left.
        this.unUsedCount = limitUseCount;
    }

    public String getName() {
        return name;
    }

    public int getLimitUseCount() {
        return limitUseCount;
    }

    public void setLimitUseCount(int limitUseCount) {
        this.limitUseCount = limitUseCount;
    }

    public int getUnUsedCount() {
        return unUsedCount;
    }

    public void setUnUsedCount(int unUsedCount) {
        this.unUsedCount = unUsedCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    /**
     * Uses made and uses left are stored apart, so a caller that records a use must lower one and
     * raise the other itself.
     */
    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getLimitUseArrayIndex() {
        return limitUseArrayIndex;
    }

    /**
     * This index is only stored and returned here; nothing in this class reads it.
     */
    public void setLimitUseArrayIndex(int limitUseArrayIndex) {
        this.limitUseArrayIndex = limitUseArrayIndex;
    }

    @Override
    public String toString() {
        return "HighFunBean{name='" + name + "', limitUseCount=" + limitUseCount + ", unUsedCount=" + unUsedCount
                + ", usedCount=" + usedCount + ", limitUseArrayIndex=" + limitUseArrayIndex + '}';
    }
}
