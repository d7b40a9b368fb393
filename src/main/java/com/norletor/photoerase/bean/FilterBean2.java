/*
 * Plain mutable settings object with an enabled flag, an integer type, strength and size, x/y
 * pairs named pro and max, and invert and smooth flags. Several setters assign two or four fields
 * in one call, and a copy constructor duplicates every field so one instance can be changed
 * without touching another.
 */
package com.norletor.photoerase.bean;

public class FilterBean2 {
    private boolean enabled;

    private int type;

    private int strength;

    private int proX;
    private int proY;

    private int maxX;

    private int maxY;

    private boolean invert;

    private boolean smooth;

    private int size;

    public int getType() {
        return type;
    }

    public int getStrength() {
        return strength;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getProX() {
        return proX;
    }

    public int getProY() {
        return proY;
    }

    public int getSize() {
        return size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isInvert() {
        return invert;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setProX(int proX) {
        this.proX = proX;
    }

    public void setProY(int proY) {
        this.proY = proY;
    }

    /**
     * Updates only the x pair; the y values keep whatever they held.
     */
    public void setMaxXAndProX(int maxX, int proX) {
        this.maxX = maxX;
        this.proX = proX;
    }

    /**
     * Arguments arrive as the x pair then the y pair, max before pro, which differs from the field
     * declaration order, so positional calls must follow this signature.
     */
    public void setRegion(int maxX, int proX, int maxY, int proY) {
        this.maxX = maxX;
        this.proX = proX;
        this.maxY = maxY;
        this.proY = proY;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    public void setInvertAndSmooth(boolean i, boolean s) {
        this.invert = i;
        this.smooth = s;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Leaves every other field at its Java default: false flags and zero numbers.
     */
    public FilterBean2(int size) {
        this.size = size;
    }

    public FilterBean2(boolean enabled, int type) {
        this.enabled = enabled;
        this.type = type;
    }

    public FilterBean2(boolean enabled, int type, int size) {
        this.enabled = enabled;
        this.type = type;
        this.size = size;
    }

    /**
     * Copies all ten fields one by one; a field added to the class must also be copied here, or
     * copies will reset it to its default.
     */
    public FilterBean2(FilterBean2 bean) {
        this.enabled = bean.enabled;
        this.smooth = bean.smooth;
        this.invert = bean.invert;
        this.type = bean.type;
        this.size = bean.size;
        this.strength = bean.strength;
        this.maxX = bean.maxX;
        this.maxY = bean.maxY;
        this.proX = bean.proX;
        this.proY = bean.proY;
    }

    /**
     * Labels itself FilterBean and prints only the four region values.
     */
    @Override
    public String toString() {
        return "FilterBean{" +
                "maxX=" + maxX +
                ", maxY=" + maxY +
                ", proX=" + proX +
                ", proY=" + proY +
                '}';
    }
}
