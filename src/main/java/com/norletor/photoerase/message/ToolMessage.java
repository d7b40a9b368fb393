/*
 * ObjectMessage that can carry a label, a tool id, a mode and a list of names as well as the
 * inherited value, and each constructor sets a different one of these. Fields a constructor does
 * not set keep their defaults: 0 for toolId and mode, and null for label and names. mode has no
 * setter, so only the three-int constructor can set it.
 */
package com.norletor.photoerase.message;

import java.util.ArrayList;

public class ToolMessage extends ObjectMessage {

    public static final int CODE_1018 = 1018;
    public static final int CODE_1019 = 1019;
    public static final int CODE_2028 = 2028;
    public static final int CODE_1000_T=1000;
    public static final int CODE_1001_T=1001;
    public static final int CODE_1002_T=1002;
    public static final int CODE_1003_T=1003;
    public static final int CODE_1005_T=1005;
    public static final int CODE_1006_T=1006;
    public static final int CODE_10118=10118;
    public static final int CODE_1004_T=1004;
    public static final int CODE_1007_T=1007;


    public static final int CODE_251=251;


    public static final int CODE_1008=1008;
    public static final int CODE_1009=1009;
    public static final int CODE_1010=1010;
    public static final int CODE_1011=1011;
    public static final int CODE_1012=1012;
    public static final int CODE_1013=1013;
    public static final int CODE_1014=1014;
    public static final int CODE_1015=1015;
    public static final int CODE_1016=1016;
    public static final int CODE_1017=1017;

    private String label;

    public ToolMessage(int type) {
        super(type);
    }

    public String getLabel() {
        return label;
    }

    private int toolId = 0;
    private ArrayList<String> names;
    private int mode = 0;

    public ArrayList<String> getNames() {
        return names;
    }

    public int getToolId() {
        return toolId;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns null unless the inherited value is an Integer array, and only the Object constructor
     * stores a value.
     */
    public Integer[] getIds() {
        return getIntegers();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setToolId(int toolId) {

        this.toolId = toolId;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
    }

    public ToolMessage(int type, String label) {
        super(type);
        this.label = label;
    }


    public ToolMessage(int type, int toolId) {
        super(type);
        this.toolId = toolId;
    }

    /**
     * Java picks the most specific overload by static type, so a String argument goes to label, an
     * int to toolId and an ArrayList to names. Only an Integer array or another object reaches
     * this constructor and becomes the inherited value.
     */
    public ToolMessage(int type, Object value) {
        super(type, value);
    }

    public ToolMessage(int type, int toolId, int mode) {
        super(type);
        this.toolId = toolId;
        this.mode = mode;
    }

    public ToolMessage(int type, ArrayList<String> names) {
        super(type);
        this.names = names;
    }
}
