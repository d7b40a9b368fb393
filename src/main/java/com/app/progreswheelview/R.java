package com.app.progreswheelview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int barWidth = 2130968706;
        public static final int countText = 2130969050;
        public static final int countTextColor = 2130969051;
        public static final int countTextSize = 2130969052;
        public static final int defTextColor = 2130969126;
        public static final int defTextSize = 2130969127;
        public static final int definition = 2130969132;
        public static final int definitionText = 2130969133;
        public static final int lineBarWidth = 2130969550;
        public static final int lineDefTextSize = 2130969551;
        public static final int lineProgressColor = 2130969553;
        public static final int marginBtwText = 2130969609;
        public static final int percentage = 2130969929;
        public static final int progressColor = 2130969962;
        public static final int rimColor = 2130970006;
        public static final int underLineColor = 2130970855;
        public static final int underLineSize = 2130970856;
        public static final int value = 2130970861;
        public static final int valueDefTextSize = 2130970862;
        public static final int valuePercentage = 2130970863;

        private attr() {
        }
    }

    public static final class id {
        public static final int wheelprogress = 2131297996;

        private id() {
        }
    }

    public static final class layout {
        public static final int sample_progress_wheel = 2131493170;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820622;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] ProgressLine = new int[]{2130969132, 2130969550, 2130969551, 2130969553, 2130970855, 2130970856, 2130970861, 2130970862, 2130970863};
        public static final int ProgressLine_definition = 0;
        public static final int ProgressLine_lineBarWidth = 1;
        public static final int ProgressLine_lineDefTextSize = 2;
        public static final int ProgressLine_lineProgressColor = 3;
        public static final int ProgressLine_underLineColor = 4;
        public static final int ProgressLine_underLineSize = 5;
        public static final int ProgressLine_value = 6;
        public static final int ProgressLine_valueDefTextSize = 7;
        public static final int ProgressLine_valuePercentage = 8;
        public static final int[] ProgressWheel = new int[]{2130968703, 2130968705, 2130968706, 2130968941, 2130969050, 2130969051, 2130969052, 2130969126, 2130969127, 2130969133, 2130969262, 2130969609, 2130969929, 2130969962, 2130969963, 2130970006, 2130970007, 2130970451};
        public static final int ProgressWheel_barColor = 0;
        public static final int ProgressWheel_barSpinCycleTime = 1;
        public static final int ProgressWheel_barWidth = 2;
        public static final int ProgressWheel_circleRadius = 3;
        public static final int ProgressWheel_countText = 4;
        public static final int ProgressWheel_countTextColor = 5;
        public static final int ProgressWheel_countTextSize = 6;
        public static final int ProgressWheel_defTextColor = 7;
        public static final int ProgressWheel_defTextSize = 8;
        public static final int ProgressWheel_definitionText = 9;
        public static final int ProgressWheel_fillRadius = 10;
        public static final int ProgressWheel_marginBtwText = 11;
        public static final int ProgressWheel_percentage = 12;
        public static final int ProgressWheel_progressColor = 13;
        public static final int ProgressWheel_progressIndeterminate = 14;
        public static final int ProgressWheel_rimColor = 15;
        public static final int ProgressWheel_rimWidth = 16;
        public static final int ProgressWheel_spinSpeed = 17;

        private styleable() {
        }
    }
}
