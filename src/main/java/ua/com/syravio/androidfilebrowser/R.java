package ua.com.syravio.androidfilebrowser;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int dir_up = 2131165290;
        public static final int file_icon = 2131165293;
        public static final int folder_icon = 2131165294;
        public static final int folder_icon_light = 2131165295;
        public static final int ic_launcher = 2131165315;

        private drawable() {}
    }

    public static final class id {
        public static final int currentDirectoryTextView = 2131230882;
        public static final int fileListView = 2131230920;
        public static final int selectCurrentDirectoryButton = 2131231018;
        public static final int startBrowse4FileHideNonReadButtonID = 2131231042;
        public static final int startFileBrowser4FileButtonID = 2131231043;
        public static final int startFileBrowserButtonID = 2131231044;
        public static final int upDirectoryButton = 2131231113;

        private id() {}
    }

    public static final class layout {
        public static final int main = 2131361916;
        public static final int ua_com_syravio_filebrowser_layout = 2131361948;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131492902;
        public static final int hello = 2131492979;

        private string() {}
    }
}
