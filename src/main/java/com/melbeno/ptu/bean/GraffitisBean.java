package com.melbeno.ptu.bean;

import java.util.List;

/**
 * The graffiti pens, read with Gson from assets/json/GraffitiPenMaterials.json.
 */
public class GraffitisBean {

    private List<GraffitiBean> graffitiList;

    public List<GraffitiBean> getGraffitiList() {
        return graffitiList;
    }

    @Override
    public String toString() {
        return "GraffitisBean{graffitiList=" + graffitiList + '}';
    }

    /**
     * One pen: type is a GraffitiCanvas.StyleType (7 toggles the eraser), classType the simple name
     * of its style class, colorAdjustment whether its colour can be changed.
     */
    public static class GraffitiBean {
        private String id;
        private String name;
        private int type;
        private String classType;
        private boolean colorAdjustment;

        public GraffitiBean(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getClassType() {
            return classType;
        }

        public boolean isColorAdjustment() {
            return colorAdjustment;
        }

        @Override
        public String toString() {
            return "GraffitiBean{id='" + id + "', name='" + name + "', type=" + type + ", classType='" + classType
                    + "', colorAdjustment=" + colorAdjustment + '}';
        }
    }
}
