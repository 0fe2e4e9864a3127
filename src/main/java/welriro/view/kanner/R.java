package welriro.view.kanner;

public final class R {
    public static final class drawable {
        public static final int dot_blur = 2130837608;
        public static final int dot_focus = 2130837609;
        public static final int ic_launcher = 2130837646;
        public static final int loading = 2130837787;
    }
    public static final class id {
        public static final int ll_dot = 2131100314;
        public static final int v_dot1 = 2131100315;
        public static final int v_dot2 = 2131100316;
        public static final int vp = 2131100313;
    }
    public static final class layout {
        public static final int kanner_layout = 2130903180;
    }
    public static final class string {
        public static final int app_name = 2131165203;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131296265;
        public static final int AppTheme = 2131296266;
    }
}
