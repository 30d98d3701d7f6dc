package com.tencent.rtmp.liteavsdk;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f13005d;
        public static final int close = 0x7f13009d;
        public static final int exit = 0x7f130110;
        public static final int a_cache = 0x7f13001a;
        public static final int bit_rate = 0x7f130078;
        public static final int fps = 0x7f130135;
        public static final int ijkplayer_dummy = 0x7f13018d;
        public static final int load_cost = 0x7f1301b8;
        public static final int media_information = 0x7f1301e6;
        public static final int mi__selected_audio_track = 0x7f1301f4;
        public static final int mi__selected_subtitle_track = 0x7f1301f5;
        public static final int mi__selected_video_track = 0x7f1301f6;
        public static final int mi_bit_rate = 0x7f1301f7;
        public static final int mi_channels = 0x7f1301f8;
        public static final int mi_codec = 0x7f1301f9;
        public static final int mi_frame_rate = 0x7f1301fa;
        public static final int mi_language = 0x7f1301fb;
        public static final int mi_length = 0x7f1301fc;
        public static final int mi_media = 0x7f1301fd;
        public static final int mi_pixel_format = 0x7f1301fe;
        public static final int mi_player = 0x7f1301ff;
        public static final int mi_profile_level = 0x7f130200;
        public static final int mi_resolution = 0x7f130201;
        public static final int mi_sample_rate = 0x7f130202;
        public static final int mi_stream_fmt1 = 0x7f130203;
        public static final int mi_type = 0x7f130204;
        public static final int recent = 0x7f13033f;
        public static final int sample = 0x7f130388;
        public static final int seek_cost = 0x7f130393;
        public static final int seek_load_cost = 0x7f130394;
        public static final int settings = 0x7f13039e;
        public static final int show_info = 0x7f1303d6;
        public static final int tcp_speed = 0x7f130422;
        public static final int toggle_player = 0x7f130584;
        public static final int toggle_ratio = 0x7f130585;
        public static final int toggle_render = 0x7f130586;
        public static final int tracks = 0x7f130589;
        public static final int v_cache = 0x7f1305e5;
        public static final int vdec = 0x7f1305e6;
        public static final int VideoView_ar_16_9_fit_parent = 0x7f13000a;
        public static final int VideoView_ar_4_3_fit_parent = 0x7f13000b;
        public static final int VideoView_ar_aspect_fill_parent = 0x7f13000c;
        public static final int VideoView_ar_aspect_fit_parent = 0x7f13000d;
        public static final int VideoView_ar_aspect_wrap_content = 0x7f13000e;
        public static final int VideoView_ar_match_parent = 0x7f13000f;
        public static final int VideoView_error_button = 0x7f130010;
        public static final int VideoView_error_text_invalid_progressive_playback = 0x7f130011;
        public static final int VideoView_error_text_unknown = 0x7f130012;
        public static final int VideoView_player_AndroidMediaPlayer = 0x7f130013;
        public static final int VideoView_player_IjkExoMediaPlayer = 0x7f130014;
        public static final int VideoView_player_IjkMediaPlayer = 0x7f130015;
        public static final int VideoView_player_none = 0x7f130016;
        public static final int VideoView_render_none = 0x7f130017;
        public static final int VideoView_render_surface_view = 0x7f130018;
        public static final int VideoView_render_texture_view = 0x7f130019;
        public static final int N_A = 0x7f130002;
        public static final int TrackType_video = 0x7f130009;
        public static final int TrackType_audio = 0x7f130004;
        public static final int TrackType_subtitle = 0x7f130006;
        public static final int TrackType_timedtext = 0x7f130007;
        public static final int TrackType_metadata = 0x7f130005;
        public static final int TrackType_unknown = 0x7f130008;

        private string() {
        }
    }

    public static final class id {
        public static final int fill = 0x7f0a0313;
        public static final int none = 0x7f0a0628;

        private id() {
        }
    }
}
