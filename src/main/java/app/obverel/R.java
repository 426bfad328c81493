package app.obverel;

public final class R {

    public static final class color {
        public static int colorAccent = 2131099700;
        public static int colorPrimary = 2131099701;
        public static int colorPrimaryDark = 2131099702;
        public static int ic_launcher_background = 2131099737;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131230858;
        public static int ic_launcher_foreground = 2131230859;
        public static int splash = 2131230878;
        public static int splash_icon = 2131230879;
        public static int widget_background = 2131230883;
        public static int widget_cell_empty = 2131230884;
        public static int widget_cell_high = 2131230885;
        public static int widget_cell_low = 2131230886;
        public static int widget_cell_max = 2131230887;
        public static int widget_cell_medium = 2131230888;

        private drawable() {
        }
    }

    public static final class id {
        public static int cell_day_0 = 2131296338;
        public static int cell_day_1 = 2131296339;
        public static int cell_day_2 = 2131296340;
        public static int cell_day_3 = 2131296341;
        public static int cell_day_4 = 2131296342;
        public static int cell_day_5 = 2131296343;
        public static int cell_day_6 = 2131296344;
        public static int day_label_0 = 2131296371;
        public static int day_label_1 = 2131296372;
        public static int day_label_2 = 2131296373;
        public static int day_label_3 = 2131296374;
        public static int day_label_4 = 2131296375;
        public static int day_label_5 = 2131296376;
        public static int day_label_6 = 2131296377;
        public static int streak_count = 2131296471;
        public static int streak_icon = 2131296472;
        public static int streak_label = 2131296473;
        public static int weekly_total_count = 2131296515;
        public static int weekly_total_label = 2131296516;
        public static int widget_root = 2131296518;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int widget_layout = 2131492928;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131623966;
        public static int custom_url_scheme = 2131624017;
        public static int package_name = 2131624036;
        public static int title_activity_main = 2131624039;
        public static int widget_description = 2131624041;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131689477;
        public static int AppTheme_NoActionBar = 2131689478;
        public static int AppTheme_NoActionBarLaunch = 2131689479;

        private style() {
        }
    }

    public static final class xml {
        public static int config = 2131820545;
        public static int file_paths = 2131820546;
        public static int qadha_widget_info = 2131820548;

        private xml() {
        }
    }

    private R() {
    }
}
