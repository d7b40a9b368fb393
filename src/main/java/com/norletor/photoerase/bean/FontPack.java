/*
 * Groups a named font collection with a cover, a description, a full font list and a hot font
 * list, exposed through plain accessors.
 */
package com.norletor.photoerase.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class FontPack {

  /**
   * Source-retention annotation whose four int constants run from 0 to 3; it exists only in
   * source, so nothing can read it by reflection at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Option {
    int OPTION_0 = 0;
    int OPTION_1 = 1;
    int OPTION_2 = 2;
    int OPTION_3 = 3;
  }

  private String cover;
  private String name;

  private String description;

  private List<FontBean2> fontList;
  private List<FontBean2> hotFonts;

  public List<FontBean2> getHotFonts() {
    return hotFonts;
  }

  public String getCover() {
    return cover;
  }

  public String getDescription() {
    return description;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns the stored reference, which is null until setFontList runs.
   */
  public List<FontBean2> getFontList() {
    return fontList;
  }

  public void setHotFonts(List<FontBean2> hotFonts) {
    this.hotFonts = hotFonts;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setFontList(List<FontBean2> fontList) {
    this.fontList = fontList;
  }

}
