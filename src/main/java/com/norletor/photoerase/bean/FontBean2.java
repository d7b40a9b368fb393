/*
 * Describes a font by name, two image strings, a file name, an integer save type and an English
 * flag, with a runtime Typeface kept alongside. Extending LitePalSupport lets the LitePal library
 * persist the stored fields, while @Column(ignore = true) keeps the Typeface out of the database.
 * Setters return this so a font can be configured in one chained expression.
 */
package com.norletor.photoerase.bean;

import android.graphics.Typeface;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class FontBean2 extends LitePalSupport implements Cloneable {

    private String name;          //字体名字
    private String image;
    private String image1;
    private String file;          //字体文件名

    private int fontSaveType;
    @Column(ignore = true)
    private Typeface typeface;    //字体，不需要存储

    //是否是英文
    private boolean english;

    /**
     * Object.clone makes a shallow copy, so the clone shares the same Typeface instance rather
     * than loading its own.
     */
    @Override
    public FontBean2 clone() throws CloneNotSupportedException {
        FontBean2 clone = (FontBean2) super.clone();
        if (typeface != null) {
            clone.setTypeface(typeface);
        }
        return clone;
    }

    /**
     * Marks the font with a file marker string and save type 1 and attaches the platform default
     * typeface, returning this for chaining.
     */
    public FontBean2 useDefault() {
        this.file = "Typeface.DEFAULT";
        this.fontSaveType = 1;
        this.typeface = Typeface.DEFAULT;
        return this;
    }

    public FontBean2 setEnglish(boolean e) {
        this.english = e;
        return this;
    }

    public FontBean2 setFile(String file) {
        this.file = file;
        return this;
    }

    public FontBean2 setFontSaveType(int fontSave) {
        this.fontSaveType = fontSave;
        return this;
    }

    public FontBean2 setImage(String imageUrl) {
        this.image = imageUrl;
        return this;
    }

    public FontBean2 setImage1(String imageUrl) {
        this.image1 = imageUrl;
        return this;
    }

    public String getFile() {
        return file;
    }

    public int getFontSaveType() {
        return fontSaveType;
    }

    public String getImage() {
        return image;
    }

    public String getImage1() {
        return image1;
    }

    public String getName() {
        return name;
    }

    /**
     * Null until setTypeface or useDefault runs, including on instances loaded from the database,
     * since the field is never stored.
     */
    public Typeface getTypeface() {
        return typeface;
    }

    public FontBean2 setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isEn() {
        return english;
    }

    public FontBean2 setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }


    @Override
    public String toString() {
        return "FontBean{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", image1='" + image1 + '\'' +
                ", file='" + file + '\'' +
                ", fontSaveType=" + fontSaveType +
                ", typeface=" + typeface +
                ", isEn=" + english +
                '}';
    }
}
