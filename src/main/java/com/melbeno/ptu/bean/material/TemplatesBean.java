/*
 * Plain data holders for a template catalogue: a list of categories, templates grouped as a list
 * of lists, two shared URL strings, a root URL and a page limit. Each template gives a background
 * size and URL, a cover URL, a keyword and a list of child elements, each placed by centre point,
 * size and angle. The getters and setters only store and return references, with no copying or
 * checks. The one piece of logic is TemplateCateBean.getName, which picks between two strings
 * based on the app-wide language check.
 */
package com.melbeno.ptu.bean.material;

import com.melbeno.ptu.BaseApplication;

import java.util.List;

public class TemplatesBean {
    private List<TemplateCateBean> cates;
    /**
     * Nested lists: the outer list groups templates and each inner list holds TemplateBean
     * entries; either level may be null until the setter runs.
     */
    private List<List<TemplateBean>> templates;
    private String cover_join_url;

    private String rootUrl;
    private String background_join_url;
    /**
     * Defaults to 10 and stays 10 unless setLimit is called with another value.
     */
    private int limit = 10;

    public String getBackground_join_url() {
        return background_join_url;
    }

    public List<TemplateCateBean> getCates() {
        return cates;
    }

    public String getCover_join_url() {
        return cover_join_url;
    }

    public int getLimit() {
        return limit;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public List<List<TemplateBean>> getTemplates() {
        return templates;
    }

    public void setBackground_join_url(String background_join_url) {
        this.background_join_url = background_join_url;
    }

    public void setCates(List<TemplateCateBean> cates) {
        this.cates = cates;
    }

    public void setCover_join_url(String cover_join_url) {
        this.cover_join_url = cover_join_url;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setTemplates(List<List<TemplateBean>> templates) {
        this.templates = templates;
    }

    /**
     * Category entry with two label strings and an int index; the index is stored as given and not
     * checked against any list size.
     */
    public static class TemplateCateBean {
        private String ch;
        private String en;
        private int index;

        public String getCh() {
            return ch;
        }

        public String getEn() {
            return en;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Returns ch when BaseApplication.isChinese() is true and en otherwise. If the chosen
         * field is null, it returns the four-letter text "null" rather than a null reference, so
         * callers can show the result without a null check; the other field is never used as a
         * fallback.
         */
        public String getName(){
            if (BaseApplication.isChinese()){
                return ch != null ? ch : "null";
            }else{
                return en != null ? en : "null";
            }
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * One element placed on a template: text fields (content, font, fontsize, color, alignment,
     * effect), an image URL, a border, and geometry given as a centre point plus width, height and
     * angle rather than a top-left corner.
     */
    public static class TempChildBean {
        private int alignment;
        private double angle;
        private String bordercolor;
        private double borderwidth;
        /**
         * Centre coordinates, together with width and height, fix where the element sits; for
         * example centerx 100 and width 40 span x from 80 to 120 before the angle is applied.
         */
        private double centerx;
        private double centery;
        private String color;
        private String content;
        private int effect;
        private String font;
        private int fontsize;
        private double height;
        private String imageurl;
        private String type;
        private double width;

        public int getAlignment() {
            return alignment;
        }

        public double getAngle() {
            return angle;
        }

        public String getBordercolor() {
            return bordercolor;
        }

        public double getBorderwidth() {
            return borderwidth;
        }

        public double getCenterx() {
            return centerx;
        }

        public double getCentery() {
            return centery;
        }

        public String getColor() {
            return color;
        }

        public String getContent() {
            return content;
        }

        public int getEffect() {
            return effect;
        }

        public String getFont() {
            return font;
        }

        public int getFontsize() {
            return fontsize;
        }

        public double getHeight() {
            return height;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getType() {
            return type;
        }

        public double getWidth() {
            return width;
        }

        public void setAlignment(int alignment) {
            this.alignment = alignment;
        }

        public void setAngle(double angle) {
            this.angle = angle;
        }

        public void setBordercolor(String bordercolor) {
            this.bordercolor = bordercolor;
        }

        public void setBorderwidth(double borderwidth) {
            this.borderwidth = borderwidth;
        }

        public void setCenterx(double centerx) {
            this.centerx = centerx;
        }

        public void setCentery(double centery) {
            this.centery = centery;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEffect(int effect) {
            this.effect = effect;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public void setFontsize(int fontsize) {
            this.fontsize = fontsize;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWidth(double width) {
            this.width = width;
        }
    }

    /**
     * One template: its background size and URL, a cover URL, a search keyword and the child
     * elements drawn over the background.
     */
    public static class TemplateBean {
        private double backgroundheight;
        private String backgroundurl;
        private double backgroundwidth;
        private String coverurl;
        private String keyword;
        /**
         * Null until setMaterials runs; the list reference is stored as given.
         */
        private List<TempChildBean> materials;

        public double getBackgroundheight() {
            return backgroundheight;
        }

        public String getBackgroundurl() {
            return backgroundurl;
        }

        public double getBackgroundwidth() {
            return backgroundwidth;
        }

        public String getCoverurl() {
            return coverurl;
        }

        public String getKeyword() {
            return keyword;
        }

        public List<TempChildBean> getMaterials() {
            return materials;
        }

        public void setBackgroundheight(double backgroundheight) {
            this.backgroundheight = backgroundheight;
        }

        public void setBackgroundurl(String backgroundurl) {
            this.backgroundurl = backgroundurl;
        }

        public void setBackgroundwidth(double backgroundwidth) {
            this.backgroundwidth = backgroundwidth;
        }

        public void setCoverurl(String coverurl) {
            this.coverurl = coverurl;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setMaterials(List<TempChildBean> materials) {
            this.materials = materials;
        }

        /**
         * Prints only coverurl, so two templates that share a cover print the same text even when
         * their other fields differ.
         */
        @Override
        public String toString() {
            return  "TemplateBean{" +
                    "coverurl='" + coverurl + '\'' +
                    '}';
        }
    }
}
