package me.dm7.barcodescanner.zxing;

public final class R {
    public static final class color {
        public static final int viewfinder_border = 2131361869;
        public static final int viewfinder_laser = 2131361870;
        public static final int viewfinder_mask = 2131361871;
    }
    
    public static final class id {
        public static final int camera_preview = 2131230897;
        public static final int view_finder_view = 2131230898;
    }
    
    public static final class integer {
        public static final int viewfinder_border_length = 2131492869;
        public static final int viewfinder_border_width = 2131492870;
    }
    
    public static final class layout {
        public static final int merge_camera_preview_view_finder = 2130903101;
    }
    
}
