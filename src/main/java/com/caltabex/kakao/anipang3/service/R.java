package com.caltabex.kakao.anipang3.service;

public final class R {
    private R() {}
    
    public static final class color {
        public static int color_notif_text = 2131099727;
        public static int color_notif_title = 2131099728;
        public static int staticSplashScreenBackgroundColor = 2131100424;
        
        private color() {}
    }
    
    public static final class drawable {
        public static int app_icon_round = 2131230818;
        public static int ic_notif = 2131231036;
        public static int ic_notif_large = 2131231037;
        public static int ic_notif_white = 2131231038;
        public static int icon = 2131231044;
        public static int icon_small_noti = 2131231045;
        public static int notif_background = 2131231340;
        public static int toast_border = 2131231379;
        public static int toast_default_profile_image = 2131231380;
        public static int unity_static_splash = 2131231476;
        
        private drawable() {}
    }
    
    public static final class id {
        public static int notif_background = 2131362558;
        public static int notif_image = 2131362559;
        public static int notif_message = 2131362560;
        public static int notif_title = 2131362561;
        public static int notification_background = 2131362562;
        public static int unitySurfaceView = 2131362785;
        
        private id() {}
    }
    
    public static final class layout {
        public static int notification_default = 2131558635;
        
        private layout() {}
    }
    
    public static final class mipmap {
        public static int app_icon = 2131689472;
        public static int app_icon_round = 2131689473;
        
        private mipmap() {}
    }
    
    public static final class string {
        public static int FreeformWindowOrientation_landscape = 2131886088;
        public static int FreeformWindowOrientation_portrait = 2131886089;
        public static int FreeformWindowSize_maximize = 2131886090;
        public static int FreeformWindowSize_phone = 2131886091;
        public static int FreeformWindowSize_tablet = 2131886092;
        public static int app_name = 2131886135;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886168;
        public static int default_web_client_id = 2131886196;
        public static int firebase_database_url = 2131886283;
        public static int game_view_content_description = 2131886285;
        public static int gcm_defaultSenderId = 2131886286;
        public static int google_api_key = 2131886287;
        public static int google_app_id = 2131886288;
        public static int google_crash_reporting_api_key = 2131886289;
        public static int google_storage_bucket = 2131886290;
        public static int project_id = 2131886564;
        
        private string() {}
    }
    
    public static final class style {
        public static int BaseUnityTheme = 2131951890;
        public static int NotificationText = 2131951959;
        public static int NotificationTitle = 2131951960;
        public static int UnityThemeSelector = 2131952380;
        public static int UnityThemeSelector_Translucent = 2131952381;
        
        private style() {}
    }
    
    public static final class xml {
        public static int filepaths = 2132082692;
        public static int network_security_config = 2132082695;
        
        private xml() {}
    }
}
