package be.jalrato.myboardbuddy;

public final class R {
  private R() {}

  public static final class attr {
    /** Custom attribute for textColor selection state. Is used on SimpleSpinner
     */
    public static final int selectedTextColor = 0x7f010308;

    private attr() {}
  }

  public static final class color {
    /** Top actionbar background
     */
    public static final int actionbarBackground = 0x7f05001b;
    /** Generic colors
     */
    public static final int background_color = 0x7f05001e;
    public static final int black = 0x7f050023;
    public static final int black_transperent = 0x7f050024;
    public static final int card_view_background = 0x7f05002d;
    public static final int colorAccent = 0x7f050033;
    public static final int colorPrimary = 0x7f050034;
    public static final int colorPrimaryDark = 0x7f050035;
    public static final int colorPrimary_disabled = 0x7f050036;
    public static final int color_states_materialbutton = 0x7f050037;
    public static final int color_states_materialbutton_text = 0x7f050038;
    public static final int contentitem_progressbar_background = 0x7f050039;
    public static final int filter_text_color = 0x7f050066;
    public static final int high_contrast_text_color = 0x7f050069;
    public static final int hyperlink_inverse_text_color = 0x7f05006c;
    public static final int hyperlink_text_color = 0x7f05006d;
    public static final int ic_launcher_background = 0x7f05006e;
    public static final int player_toolbar_button = 0x7f05024b;
    public static final int player_toolbar_spinner = 0x7f05024c;
    public static final int player_toolbar_text = 0x7f05024d;
    public static final int purple_200 = 0x7f050256;
    public static final int purple_500 = 0x7f050257;
    public static final int purple_700 = 0x7f050258;
    public static final int splash_background = 0x7f050260;
    public static final int statusBarColor = 0x7f050261;
    public static final int teal_200 = 0x7f050268;
    public static final int teal_700 = 0x7f050269;
    public static final int view_background = 0x7f05026f;
    public static final int white = 0x7f050270;

    private color() {}
  }

  public static final class drawable {
    public static final int button = 0x7f070060;
    public static final int check = 0x7f070061;
    public static final int ic_baseline_brightness_4_24 = 0x7f070067;
    public static final int ic_baseline_invert_colors_24 = 0x7f070068;
    public static final int ic_baseline_settings_24 = 0x7f070069;
    public static final int ic_launcher_foreground = 0x7f07006c;
    public static final int launcher = 0x7f070074;
    public static final int splash_background = 0x7f07009e;

    private drawable() {}
  }

  public static final class id {
    public static final int advanced_settings_item = 0x7f080045;
    public static final int button_action = 0x7f08005b;
    public static final int connect_button = 0x7f080075;
    public static final int fragment_container = 0x7f0800b8;
    public static final int grayscale_item = 0x7f0800c0;
    public static final int image_permission_granted = 0x7f0800cf;
    public static final int invert_item = 0x7f0800d1;
    public static final int material_button = 0x7f0800e6;
    public static final int open_wifi_button = 0x7f08012e;
    public static final int progress_bar = 0x7f080140;
    public static final int recyclerview = 0x7f080146;
    public static final int textview_description = 0x7f0801b1;
    public static final int textview_step = 0x7f0801b2;
    public static final int toolbar = 0x7f0801b8;
    public static final int videoLayout = 0x7f0801c9;

    private id() {}
  }

  public static final class layout {
    public static final int activity_base = 0x7f0b001c;
    public static final int app_bar = 0x7f0b001d;
    public static final int connect_button = 0x7f0b001e;
    public static final int fragment_automatic_connection = 0x7f0b002f;
    public static final int fragment_manual_connection = 0x7f0b0030;
    public static final int fragment_video = 0x7f0b0031;
    public static final int view_request = 0x7f0b0088;

    private layout() {}
  }

  public static final class menu {
    public static final int menu_main = 0x7f0c0002;
    public static final int menu_video = 0x7f0c0003;

    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;
    public static final int ic_launcher_foreground = 0x7f0d0001;
    public static final int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int action_label_accept = 0x7f0f001b;
    public static final int action_label_back = 0x7f0f001c;
    public static final int action_label_cancel = 0x7f0f001d;
    public static final int action_label_confirm = 0x7f0f001e;
    public static final int action_label_negative = 0x7f0f001f;
    public static final int action_label_positive = 0x7f0f0020;
    public static final int action_label_reject = 0x7f0f0021;
    public static final int action_label_retry = 0x7f0f0022;
    public static final int action_label_settings = 0x7f0f0023;
    public static final int app_name = 0x7f0f0025;
    public static final int automatic_connect_button = 0x7f0f0027;
    public static final int connect_button = 0x7f0f0030;
    public static final int fallback_button = 0x7f0f0035;
    public static final int fallback_rationale = 0x7f0f0036;
    public static final int grayscale = 0x7f0f0037;
    public static final int invert = 0x7f0f003a;
    public static final int location_permission_rationale = 0x7f0f003d;
    public static final int location_permissions_request_rationale = 0x7f0f003e;
    public static final int location_request_button = 0x7f0f003f;
    public static final int location_request_description = 0x7f0f0040;
    public static final int location_request_title = 0x7f0f0041;
    public static final int location_service_description = 0x7f0f0042;
    public static final int location_service_request_button = 0x7f0f0043;
    public static final int location_service_request_title = 0x7f0f0044;
    public static final int manual_connect_button = 0x7f0f0054;
    public static final int retry_button = 0x7f0f0092;
    public static final int settings = 0x7f0f0094;
    public static final int settings_permission_request_rationale = 0x7f0f0095;
    public static final int settings_request_button = 0x7f0f0096;
    public static final int settings_request_description = 0x7f0f0097;
    public static final int settings_request_title = 0x7f0f0098;
    public static final int status_connected_to = 0x7f0f009a;
    public static final int status_disconnected = 0x7f0f009b;
    public static final int stream_host_found = 0x7f0f009c;
    public static final int stream_host_not_found = 0x7f0f009d;
    public static final int switch_wifi = 0x7f0f009e;
    public static final int wifi_connection_request_button = 0x7f0f009f;
    public static final int wifi_connection_request_button_enable = 0x7f0f00a0;
    public static final int wifi_connection_request_description_bad = 0x7f0f00a1;
    public static final int wifi_connection_request_description_good = 0x7f0f00a2;
    public static final int wifi_connection_request_description_maybe = 0x7f0f00a3;
    public static final int wifi_connection_request_description_not = 0x7f0f00a4;
    public static final int wifi_connection_request_description_not_enabled = 0x7f0f00a5;
    public static final int wifi_connection_request_title = 0x7f0f00a6;
    public static final int wifi_not_enabled = 0x7f0f00a7;
    public static final int wifi_permission_rationale = 0x7f0f00a8;
    public static final int wifi_request_button = 0x7f0f00a9;
    public static final int wifi_request_description = 0x7f0f00aa;
    public static final int wifi_request_title = 0x7f0f00ab;

    private string() {}
  }

  public static final class style {
    /** Default Theme
     */
    public static final int AppTheme = 0x7f100008;
    public static final int AppTheme_AppBarOverlay = 0x7f100009;
    public static final int AppTheme_Button = 0x7f10000a;
    public static final int AppTheme_CircularProgressBar = 0x7f10000b;
    public static final int AppTheme_Design_TextInputLayout = 0x7f10000c;
    public static final int AppTheme_Dialog = 0x7f10000d;
    public static final int AppTheme_Dialog_Fragment = 0x7f10000e;
    public static final int AppTheme_MaterialCardView = 0x7f10000f;
    public static final int AppTheme_Player_Toolbar_ImageButton = 0x7f100010;
    public static final int AppTheme_Player_Toolbar_Text = 0x7f100011;
    public static final int AppTheme_PopupOverlay = 0x7f100012;
    public static final int AppTheme_Splash = 0x7f100013;
    public static final int AppTheme_TabLayout = 0x7f100014;
    public static final int AppTheme_Text = 0x7f100015;
    public static final int AppTheme_Text_Regular = 0x7f100016;
    public static final int AppTheme_Text_light = 0x7f100017;
    public static final int Theme_MyBoardBuddy = 0x7f100272;
    public static final int Theme_MyBoardBuddy_Video = 0x7f100273;

    private style() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a SimpleSpinner.
       @see #SimpleSpinner_selectedTextColor
     */
    public static final int[] SimpleSpinner = {
      0x7f010308
    };
    public static final int SimpleSpinner_selectedTextColor = 0;

    private styleable() {}
  }
}
