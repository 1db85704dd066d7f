package com.example.playdemo;

public final class R {

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int btn_collect = 2130837535;
        public static final int btn_collected_control = 2130837536;
        public static final int ic_launcher = 2130837604;
        public static final int last = 2130837619;
        public static final int bar_dn = 2130837525;
        public static final int bar_up = 2130837526;
        public static final int mediacontroller_bg = 2130837638;
        public static final int mediacontroller_pause01 = 2130837639;
        public static final int btn_scale = 2130837550;
        public static final int next = 2130837669;
        public static final int video_volumn_bg = 2130837730;
        public static final int mediacontroller_pause_button = 2130837641;
        public static final int icon = 2130837607;
        public static final int fill = 2130837591;
        public static final int mediacontroller_seekbar_thumb = 2130837648;
        public static final int mediacontroller_play_button = 2130837644;
        public static final int mediacontroller_seekbar02 = 2130837647;
        public static final int a = 2130837504;
        public static final int pause = 2130837683;
        public static final int ib_play = 2130837602;
        public static final int a1 = 2130837505;
        public static final int video_brightness_bg = 2130837727;
        public static final int play = 2130837685;
        public static final int progress_btn_normal = 2130837686;
        public static final int video_num_front = 2130837729;
        public static final int mediacontroller_seekbar = 2130837645;
        public static final int btn_play_download_normal = 2130837548;
        public static final int progress_btn_press = 2130837687;
        public static final int btn_play_back_press = 2130837543;
        public static final int ib_pause = 2130837601;
        public static final int mediacontroller_play01 = 2130837642;
        public static final int mediacontroller_play02 = 2130837643;
        public static final int btn_play_back = 2130837541;
        public static final int video_num_bg = 2130837728;
        public static final int btn_play_collected = 2130837546;
        public static final int btn_play_collect_press = 2130837545;
        public static final int btn_play_collect_normal = 2130837544;
        public static final int btn_play_download_press = 2130837549;
        public static final int btn_play_download = 2130837547;
        public static final int thumb_bar = 2130837717;
        public static final int mediacontroller_seekbar01 = 2130837646;
        public static final int mediacontroller_pause02 = 2130837640;
        public static final int btn_play_back_normal = 2130837542;
    }

    public static final class id {
        public static final int operation_full = 2131296384;
        public static final int ll_function = 2131296426;
        public static final int video_loading = 2131296380;
        public static final int surface_view = 2131296379;
        public static final int operation_bg = 2131296383;
        public static final int mediacontroller_time_current = 2131296431;
        public static final int mediacontroller_back = 2131296608;
        public static final int mediacontroller_name = 2131296425;
        public static final int TextView01 = 2131296436;
        public static final int rl_playView = 2131296377;
        public static final int mediacontroller_play_pause = 2131296429;
        public static final int operation_volume_brightness = 2131296382;
        public static final int relativeLayout3 = 2131296430;
        public static final int ib_dowmload = 2131296428;
        public static final int TextView02 = 2131296437;
        public static final int mediacontroller_file_name = 2131296609;
        public static final int operation_percent = 2131296385;
        public static final int surface = 2131296438;
        public static final int mediacontroller_time_total = 2131296433;
        public static final int relativeLayout2 = 2131296435;
        public static final int ib_back = 2131296424;
        public static final int ib_pause = 2131296434;
        public static final int mediacontroller_seekbar = 2131296432;
        public static final int ib_collect = 2131296427;
        public static final int relativeLayout1 = 2131296328;
        public static final int action_settings = 2131296626;
        public static final int layout_top = 2131296607;
    }

    public static final class layout {
        public static final int mediacontroller_top = 2130903096;
        public static final int videoview = 2130903155;
        public static final int mediacontroller = 2130903095;
        public static final int mediaplayer = 2130903097;
    }

    public static final class menu {
        public static final int main = 2131427328;
    }

    public static final class string {
        public static final int VideoView_error_text_invalid_progressive_playback = 2131165192;
        public static final int init_decoders = 2131165187;
        public static final int mediacontroller_play_pause = 2131165189;
        public static final int vitamio_theme_app_name = 2131165190;
        public static final int app_name = 2131165184;
        public static final int VideoView_error_title = 2131165191;
        public static final int VideoView_error_button = 2131165194;
        public static final int VideoView_error_text_unknown = 2131165193;
        public static final int video_layout_loading = 2131165188;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int MediaController_Text = 2131230723;
        public static final int MediaController_SeekBar = 2131230722;
    }

    public static final class raw {
        public static final int libarm = 2131034115;
        public static final int pub = 2131034116;
    }
}
