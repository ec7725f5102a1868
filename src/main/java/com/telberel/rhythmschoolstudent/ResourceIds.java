/*
 * Defines named int constants inside one static nested class, so other code can write a name such
 * as ResourceIds.ViewIds.toolbar instead of a bare number. The code has no logic, no changing
 * state and no required call order: every field is a static final int set once from a literal. The
 * 761 values rise by exactly one from 2131230720 to 2131231480, so each value belongs to just one
 * name. Fields are declared in the order String.compareTo gives their names, which compares
 * character codes, so the order is not dictionary order.
 */
package com.telberel.rhythmschoolstudent;

/**
 * Declared final, so no subclass can add to it. Its only declared member is the nested class
 * below, so every value is reached through a two-level name, for example
 * ResourceIds.ViewIds.btn_login for 2131230794.
 */
public final class ResourceIds {

    /**
     * As a static nested class it needs no enclosing ResourceIds object, and every field is
     * static, so reading a value never creates an instance. The first field, ALT, is 2131230720
     * and the last, year, is 2131231480. The gap is 2131231480 − 2131230720 = 760, one less than
     * the 761 fields, which shows that no value in the run is skipped or used twice.
     */
    public static final class ViewIds {
        
        /**
         * ALT holds the lowest value in the class. Because the values step by one in declaration
         * order, a field's position follows from its value: subtract 2131230720 and add one. For
         * example, btn_login is 2131230794, which is 74 above ALT, so it is the 75th field.
         */
        public static final int ALT = 2131230720;
        
        /**
         * Names that start with an uppercase letter come first because String.compareTo compares
         * raw character codes, and uppercase letters (65 to 90) sort below lowercase ones (97 to
         * 122). That is why BaseQuickAdapter_databinding_support, at 2131230721, sits between ALT
         * and CTRL and not among the lowercase names.
         */
        public static final int BaseQuickAdapter_databinding_support = 2131230721;
        
        public static final int BaseQuickAdapter_dragging_support = 2131230722;
        
        public static final int BaseQuickAdapter_swiping_support = 2131230723;
        
        public static final int BaseQuickAdapter_viewholder_support = 2131230724;
        
        public static final int CTRL = 2131230725;
        
        public static final int FUNCTION = 2131230726;
        
        /**
         * FixedBehind follows FUNCTION because the comparison is case-sensitive. At the second
         * character, 'U' (85) is lower than 'i' (105). A case-insensitive sort would put
         * FixedBehind first, so anyone searching for a name here should not expect alphabetical
         * order.
         */
        public static final int FixedBehind = 2131230727;
        
        public static final int FixedFront = 2131230728;
        
        public static final int META = 2131230729;
        
        public static final int MatchLayout = 2131230730;
        
        public static final int SHIFT = 2131230731;
        
        public static final int SYM = 2131230732;
        
        public static final int Scale = 2131230733;
        
        /**
         * Translate, at 2131230734, is the 15th and last name that starts with an uppercase
         * letter. action0, the next field at 2131230735, opens the lowercase run, which takes the
         * remaining 746 values up to year.
         */
        public static final int Translate = 2131230734;
        
        /**
         * action0 sorts before action_bar because the digit '0' (48) is lower than '_' (95). The
         * same rule, with '_' lower than every lowercase letter, places action_text (2131230754)
         * ahead of actionbarLayoutId (2131230755).
         */
        public static final int action0 = 2131230735;
        
        public static final int action_bar = 2131230736;
        
        public static final int action_bar_activity_content = 2131230737;
        
        public static final int action_bar_container = 2131230738;
        
        public static final int action_bar_root = 2131230739;
        
        public static final int action_bar_spinner = 2131230740;
        
        public static final int action_bar_subtitle = 2131230741;
        
        public static final int action_bar_title = 2131230742;
        
        public static final int action_clear = 2131230743;
        
        public static final int action_container = 2131230744;
        
        public static final int action_context_bar = 2131230745;
        
        public static final int action_divider = 2131230746;
        
        public static final int action_image = 2131230747;
        
        public static final int action_menu_divider = 2131230748;
        
        public static final int action_menu_presenter = 2131230749;
        
        public static final int action_mode_bar = 2131230750;
        
        public static final int action_mode_bar_stub = 2131230751;
        
        public static final int action_mode_close_button = 2131230752;
        
        public static final int action_send = 2131230753;
        
        public static final int action_text = 2131230754;
        
        public static final int actionbarLayoutId = 2131230755;
        
        public static final int actions = 2131230756;
        
        public static final int activity_chooser_view_content = 2131230757;
        
        public static final int add = 2131230758;
        
        public static final int addCourseAndMeeting = 2131230759;
        
        public static final int album_checked = 2131230760;
        
        public static final int album_layout = 2131230761;
        
        public static final int album_name = 2131230762;
        
        public static final int album_recycleview = 2131230763;
        
        public static final int album_shadow = 2131230764;
        
        public static final int album_size = 2131230765;
        
        public static final int album_thumbnail = 2131230766;
        
        public static final int alertTitle = 2131230767;
        
        public static final int all = 2131230768;
        
        public static final int always = 2131230769;
        
        public static final int appbar = 2131230770;
        
        public static final int async = 2131230771;
        
        public static final int auto = 2131230772;
        
        public static final int auto_focus = 2131230773;
        
        public static final int basic = 2131230774;
        
        public static final int beginning = 2131230775;
        
        public static final int bg_view = 2131230776;
        
        public static final int blocking = 2131230777;
        
        public static final int bottom = 2131230778;
        
        /**
         * btnCancel through btnSubmitSubject are eight camelCase names holding 2131230779 to
         * 2131230786. They all come before the btn_ names because their fourth character is an
         * uppercase letter, and uppercase letters sort below '_'.
         */
        public static final int btnCancel = 2131230779;
        
        public static final int btnCenter = 2131230780;
        
        public static final int btnDownloadFile = 2131230781;
        
        public static final int btnLeft = 2131230782;
        
        public static final int btnRight = 2131230783;
        
        public static final int btnSendVerifyCode = 2131230784;
        
        public static final int btnSubmit = 2131230785;
        
        public static final int btnSubmitSubject = 2131230786;
        
        /**
         * The btn_ run goes from btn_bind_mobile at 2131230787 to btn_take_self_photo at
         * 2131230811, which is 25 values. Some names in it differ from a camelCase name above only
         * in spelling style. For example, btnSubmit is 2131230785 and btn_submit is 2131230809.
         * They are distinct ints, so using one in place of the other still compiles but refers to
         * a different value.
         */
        public static final int btn_bind_mobile = 2131230787;
        
        /**
         * btn_cancel (2131230788) and btnCancel (2131230779) are nine apart. A check against one
         * never matches the other, even though the two names read the same apart from case and the
         * underscore.
         */
        public static final int btn_cancel = 2131230788;
        
        public static final int btn_check_the_seating = 2131230789;
        
        public static final int btn_confirm = 2131230790;
        
        public static final int btn_create_group = 2131230791;
        
        public static final int btn_done = 2131230792;
        
        public static final int btn_exit_app = 2131230793;
        
        public static final int btn_login = 2131230794;
        
        public static final int btn_more = 2131230795;
        
        public static final int btn_next = 2131230796;
        
        public static final int btn_ok = 2131230797;
        
        public static final int btn_press_to_speak = 2131230798;
        
        public static final int btn_qr_code_sign = 2131230799;
        
        public static final int btn_register = 2131230800;
        
        public static final int btn_restart_app = 2131230801;
        
        public static final int btn_save_seat = 2131230802;
        
        public static final int btn_send = 2131230803;
        
        /**
         * btn_send_verify_code is 2131230804, 20 above btnSendVerifyCode at 2131230784. The gap
         * comes only from how many names sort between them, so it says nothing about how the two
         * are related.
         */
        public static final int btn_send_verify_code = 2131230804;
        
        public static final int btn_set_mode_keyboard = 2131230805;
        
        public static final int btn_set_mode_voice = 2131230806;
        
        public static final int btn_show_subject_info = 2131230807;
        
        public static final int btn_sign = 2131230808;
        
        public static final int btn_submit = 2131230809;
        
        public static final int btn_submit_or_next = 2131230810;
        
        public static final int btn_take_self_photo = 2131230811;
        
        /**
         * buttonPanel comes after btn_take_self_photo because the comparison is settled at the
         * second character, where 't' (116) is lower than 'u' (117). The rest of either name is
         * never looked at.
         */
        public static final int buttonPanel = 2131230812;
        
        public static final int camera_img = 2131230813;
        
        public static final int camera_layout = 2131230814;
        
        public static final int cancel_action = 2131230815;
        
        public static final int capture_flashlight = 2131230816;
        
        public static final int capture_frame = 2131230817;
        
        public static final int capture_preview_view = 2131230818;
        
        public static final int capture_viewfinder_view = 2131230819;
        
        /**
         * cbLoopViewPager (2131230820) comes before cb_choose (2131230821) because 'L' sorts below
         * '_'. A name that is a prefix of a longer one always sorts first, so cb_choose comes
         * before cb_choose_subject_item at 2131230822.
         */
        public static final int cbLoopViewPager = 2131230820;
        
        public static final int cb_choose = 2131230821;
        
        public static final int cb_choose_subject_item = 2131230822;
        
        public static final int cb_item_tag = 2131230823;
        
        public static final int cb_vote_sub_item = 2131230824;
        
        public static final int center = 2131230825;
        
        public static final int center_horizontal = 2131230826;
        
        public static final int center_vertical = 2131230827;
        
        public static final int chains = 2131230828;
        
        public static final int changing = 2131230829;
        
        public static final int chat_menu_container = 2131230830;
        
        public static final int checkbox = 2131230831;
        
        public static final int child_grid = 2131230832;
        
        public static final int child_image = 2131230833;
        
        public static final int choose_ok_btn = 2131230834;
        
        public static final int choose_preview_btn = 2131230835;
        
        public static final int chronometer = 2131230836;
        
        public static final int cl_course = 2131230837;
        
        public static final int cl_exam_result = 2131230838;
        
        public static final int clip_horizontal = 2131230839;
        
        public static final int clip_vertical = 2131230840;
        
        public static final int close = 2131230841;
        
        public static final int collapseActionView = 2131230842;
        
        public static final int container = 2131230843;
        
        /**
         * content (2131230844), contentPanel (2131230845) and content_container (2131230846) are
         * three separate values. The bare prefix comes first, then 'P' (80) sorts before '_' (95).
         */
        public static final int content = 2131230844;
        
        public static final int contentPanel = 2131230845;
        
        public static final int content_container = 2131230846;
        
        public static final int content_layout = 2131230847;
        
        public static final int convenientBanner = 2131230848;
        
        public static final int conversation_recording = 2131230849;
        
        public static final int conversation_recording_range = 2131230850;
        
        public static final int conversation_recording_text = 2131230851;
        
        public static final int conversation_recording_text2 = 2131230852;
        
        public static final int conversation_recording_white = 2131230853;
        
        public static final int coordinator = 2131230854;
        
        public static final int course_name = 2131230855;
        
        public static final int course_scoring_view = 2131230856;
        
        public static final int course_table_view = 2131230857;
        
        public static final int course_time = 2131230858;
        
        public static final int crop_image = 2131230859;
        
        public static final int current_dir_textview = 2131230860;
        
        public static final int custom = 2131230861;
        
        public static final int customPanel = 2131230862;
        
        /**
         * The three customactivityoncrash_ fields hold 2131230863 to 2131230865. They follow
         * customPanel (2131230862) because, after the shared "custom", 'P' is lower than 'a'.
         */
        public static final int customactivityoncrash_error_activity_image = 2131230863;
        
        public static final int customactivityoncrash_error_activity_more_info_button = 2131230864;
        
        public static final int customactivityoncrash_error_activity_restart_button = 2131230865;
        
        public static final int day = 2131230866;
        
        /**
         * decode (2131230867), decode_failed, decode_succeeded and decor_content_parent
         * (2131230870) are in order because the prefix comes before its extensions, and "decod"
         * sorts below "decor" ('d' before 'r').
         */
        public static final int decode = 2131230867;
        
        public static final int decode_failed = 2131230868;
        
        public static final int decode_succeeded = 2131230869;
        
        public static final int decor_content_parent = 2131230870;
        
        public static final int default_activity_button = 2131230871;
        
        public static final int descreption = 2131230872;
        
        public static final int design_bottom_sheet = 2131230873;
        
        public static final int design_menu_item_action_area = 2131230874;
        
        public static final int design_menu_item_action_area_stub = 2131230875;
        
        public static final int design_menu_item_text = 2131230876;
        
        public static final int design_navigation_view = 2131230877;
        
        public static final int disableHome = 2131230878;
        
        public static final int done_cancel_bar = 2131230879;
        
        public static final int down = 2131230880;
        
        public static final int duration = 2131230881;
        
        public static final int ed_content = 2131230882;
        
        /**
         * edit_query (2131230883) sits between ed_content (2131230882) and edittext_layout
         * (2131230884). At the third character '_' beats 'i', and after "edit" '_' beats 't'.
         */
        public static final int edit_query = 2131230883;
        
        public static final int edittext_layout = 2131230884;
        
        public static final int emojicon = 2131230885;
        
        public static final int emojicon_menu_container = 2131230886;
        
        public static final int empty_txt = 2131230887;
        
        /**
         * encode_failed (2131230888) and encode_succeeded (2131230889) differ by one, the same as
         * decode_failed and decode_succeeded further up. That match comes only from each pair
         * sorting next to each other, not from any link between the values.
         */
        public static final int encode_failed = 2131230888;
        
        public static final int encode_succeeded = 2131230889;
        
        public static final int end = 2131230890;
        
        public static final int end_padder = 2131230891;
        
        public static final int enterAlways = 2131230892;
        
        public static final int enterAlwaysCollapsed = 2131230893;
        
        /**
         * The five camelCase et names hold 2131230894 to 2131230898, ahead of the 21 et_ names
         * from 2131230899 to 2131230919. Pairs such as etMobile (2131230896) and et_mobile
         * (2131230911), or etVerifyCode (2131230898) and et_verify_code (2131230919), are
         * different ints.
         */
        public static final int etCourseName = 2131230894;
        
        public static final int etLoginPassword = 2131230895;
        
        public static final int etMobile = 2131230896;
        
        public static final int etSearchKey = 2131230897;
        
        public static final int etVerifyCode = 2131230898;
        
        public static final int et_blank_answer = 2131230899;
        
        /**
         * et_confirm_new_password (2131230900) comes before et_confirm_password (2131230901)
         * because comparison stops at the first differing character, 'n' against 'p'. Name length
         * plays no part.
         */
        public static final int et_confirm_new_password = 2131230900;
        
        public static final int et_confirm_password = 2131230901;
        
        public static final int et_contact = 2131230902;
        
        public static final int et_content = 2131230903;
        
        public static final int et_group_desc = 2131230904;
        
        public static final int et_group_intro = 2131230905;
        
        public static final int et_group_name = 2131230906;
        
        public static final int et_hit = 2131230907;
        
        public static final int et_job_number = 2131230908;
        
        public static final int et_leave_reason = 2131230909;
        
        public static final int et_meeting_subject = 2131230910;
        
        public static final int et_mobile = 2131230911;
        
        public static final int et_name = 2131230912;
        
        public static final int et_new_password = 2131230913;
        
        public static final int et_password = 2131230914;
        
        public static final int et_question_and_answer = 2131230915;
        
        public static final int et_search = 2131230916;
        
        public static final int et_sendmessage = 2131230917;
        
        public static final int et_user_input = 2131230918;
        
        public static final int et_verify_code = 2131230919;
        
        public static final int exitUntilCollapsed = 2131230920;
        
        /**
         * expand_activities_button (2131230921) comes before expanded_menu (2131230922) because
         * after "expand" the '_' sorts below 'e'.
         */
        public static final int expand_activities_button = 2131230921;
        
        public static final int expanded_menu = 2131230922;
        
        public static final int extend_menu = 2131230923;
        
        public static final int extend_menu_container = 2131230924;
        
        /**
         * fab_expand_menu_button (2131230925) and fab_label (2131230926) come before fabsMenu
         * (2131230927) because, after "fab", '_' is lower than 's'.
         */
        public static final int fab_expand_menu_button = 2131230925;
        
        public static final int fab_label = 2131230926;
        
        public static final int fabsMenu = 2131230927;
        
        public static final int file_checkbox = 2131230928;
        
        /**
         * fill (2131230929), fill_horizontal, fill_vertical and filled (2131230932) show both
         * rules at once. The shortest prefix comes first, and '_' comes before the letter 'e'.
         */
        public static final int fill = 2131230929;
        
        public static final int fill_horizontal = 2131230930;
        
        public static final int fill_vertical = 2131230931;
        
        public static final int filled = 2131230932;
        
        public static final int finish_txt = 2131230933;
        
        public static final int fixed = 2131230934;
        
        /**
         * flAddCourseTips (2131230935) opens the fl group because 'A' is below '_'. flag, at
         * 2131230941, comes after fl_single_topic (2131230940) because "fl_" sorts below "fla".
         */
        public static final int flAddCourseTips = 2131230935;
        
        public static final int fl_content = 2131230936;
        
        public static final int fl_new_meeting = 2131230937;
        
        public static final int fl_press_talk = 2131230938;
        
        public static final int fl_seat = 2131230939;
        
        public static final int fl_single_topic = 2131230940;
        
        public static final int flag = 2131230941;
        
        public static final int forever = 2131230942;
        
        public static final int framelayout = 2131230943;
        
        public static final int fullWebView = 2131230944;
        
        public static final int ghost_view = 2131230945;
        
        public static final int gridview = 2131230946;
        
        public static final int group_divider = 2131230947;
        
        /**
         * gvFunctionComponent (2131230948) comes before the three gv_ names, 2131230949 to
         * 2131230951, by the same uppercase-before-underscore rule.
         */
        public static final int gvFunctionComponent = 2131230948;
        
        public static final int gv_course_interactive = 2131230949;
        
        public static final int gv_meeting_interactive = 2131230950;
        
        public static final int gv_themes = 2131230951;
        
        public static final int header = 2131230952;
        
        public static final int home = 2131230953;
        
        public static final int homeAsUp = 2131230954;
        
        public static final int hour = 2131230955;
        
        public static final int ib_view_more_picture = 2131230956;
        
        public static final int icon = 2131230957;
        
        public static final int icon_group = 2131230958;
        
        public static final int ifRoom = 2131230959;
        
        /**
         * image (2131230960) through imagebrowser_svp_pager (2131230964) come before
         * imgRichpushBtnBack (2131230965) and imgView (2131230966). At the third character, 'a' is
         * lower than 'g'.
         */
        public static final int image = 2131230960;
        
        public static final int image_items_ok = 2131230961;
        
        public static final int image_layout = 2131230962;
        
        public static final int image_loader_uri = 2131230963;
        
        public static final int imagebrowser_svp_pager = 2131230964;
        
        public static final int imgRichpushBtnBack = 2131230965;
        
        public static final int imgView = 2131230966;
        
        public static final int info = 2131230967;
        
        public static final int input_from = 2131230968;
        
        public static final int input_menu = 2131230969;
        
        public static final int italic = 2131230970;
        
        public static final int item_choose_layout = 2131230971;
        
        public static final int item_icon_imageview = 2131230972;
        
        public static final int item_line_allow_right = 2131230973;
        
        public static final int item_name = 2131230974;
        
        public static final int item_name_textview = 2131230975;
        
        public static final int item_touch_helper_previous_elevation = 2131230976;
        
        /**
         * items_recyclerview (2131230977) comes after item_touch_helper_previous_elevation
         * (2131230976) because, after "item", '_' sorts below 's'.
         */
        public static final int items_recyclerview = 2131230977;
        
        /**
         * The four camelCase iv names, 2131230978 to 2131230981, come before the iv_ names.
         * ivCover (2131230978) and iv_cover (2131230988) are ten apart, and ivFileIcon
         * (2131230979) and iv_file_icon (2131230994) are 15 apart.
         */
        public static final int ivCover = 2131230978;
        
        public static final int ivFileIcon = 2131230979;
        
        public static final int ivHelperImg = 2131230980;
        
        public static final int ivSubmitState = 2131230981;
        
        public static final int iv_add_file_img = 2131230982;
        
        public static final int iv_add_img = 2131230983;
        
        public static final int iv_avatar = 2131230984;
        
        public static final int iv_banner_right = 2131230985;
        
        public static final int iv_choose_theme = 2131230986;
        
        public static final int iv_close_dialog = 2131230987;
        
        public static final int iv_cover = 2131230988;
        
        /**
         * iv_del_img (2131230989) comes before iv_delete (2131230990) because, after "iv_del", '_'
         * is lower than 'e'.
         */
        public static final int iv_del_img = 2131230989;
        
        public static final int iv_delete = 2131230990;
        
        public static final int iv_expression = 2131230991;
        
        public static final int iv_face_checked = 2131230992;
        
        public static final int iv_face_normal = 2131230993;
        
        public static final int iv_file_icon = 2131230994;
        
        public static final int iv_item_allow = 2131230995;
        
        public static final int iv_item_ic = 2131230996;
        
        public static final int iv_logo = 2131230997;
        
        public static final int iv_preview = 2131230998;
        
        public static final int iv_qr_code = 2131230999;
        
        public static final int iv_select_school_allow = 2131231000;
        
        public static final int iv_show_img = 2131231001;
        
        public static final int iv_show_list = 2131231002;
        
        public static final int iv_sign_success = 2131231003;
        
        public static final int iv_subject_choose_item_img = 2131231004;
        
        public static final int iv_subject_state = 2131231005;
        
        public static final int iv_type_ic = 2131231006;
        
        public static final int iv_user_avatar = 2131231007;
        
        /**
         * label (2131231008), labeled (2131231009) and largeLabel (2131231010) sort by their third
         * character first: 'b' comes before 'r', so both "lab" names precede largeLabel.
         */
        public static final int label = 2131231008;
        
        public static final int labeled = 2131231009;
        
        public static final int largeLabel = 2131231010;
        
        public static final int launch_product_query = 2131231011;
        
        public static final int left = 2131231012;
        
        /**
         * line1 (2131231013) and line3 (2131231014) have adjacent values even though the digits in
         * their names differ by two. A value follows only its name's sort position among the
         * declared fields, never a number inside the name.
         */
        public static final int line1 = 2131231013;
        
        public static final int line3 = 2131231014;
        
        public static final int linear_layout = 2131231015;
        
        /**
         * listMode (2131231016), list_item, list_view and listen (2131231019) follow the order
         * uppercase, then '_', then lowercase, at the fifth character.
         */
        public static final int listMode = 2131231016;
        
        public static final int list_item = 2131231017;
        
        public static final int list_view = 2131231018;
        
        public static final int listen = 2131231019;
        
        /**
         * The ll_ run goes from ll_about_us at 2131231020 to ll_vote_result_content at 2131231067,
         * which is 48 values, the second-largest group sharing one prefix after tv_.
         */
        public static final int ll_about_us = 2131231020;
        
        public static final int ll_add_file = 2131231021;
        
        public static final int ll_bottom = 2131231022;
        
        public static final int ll_check_update = 2131231023;
        
        public static final int ll_choose_class = 2131231024;
        
        public static final int ll_choose_faculty = 2131231025;
        
        public static final int ll_choose_group_permission = 2131231026;
        
        public static final int ll_choose_member = 2131231027;
        
        public static final int ll_choose_participants = 2131231028;
        
        public static final int ll_choose_professional = 2131231029;
        
        public static final int ll_choose_room = 2131231030;
        
        public static final int ll_choose_school = 2131231031;
        
        public static final int ll_choose_semter = 2131231032;
        
        public static final int ll_choose_sign_type = 2131231033;
        
        public static final int ll_choose_time = 2131231034;
        
        public static final int ll_class = 2131231035;
        
        public static final int ll_clear_cache = 2131231036;
        
        public static final int ll_company_intro = 2131231037;
        
        public static final int ll_department = 2131231038;
        
        public static final int ll_empty_view = 2131231039;
        
        public static final int ll_face_container = 2131231040;
        
        public static final int ll_feedback = 2131231041;
        
        public static final int ll_from = 2131231042;
        
        public static final int ll_go_market = 2131231043;
        
        public static final int ll_group_list = 2131231044;
        
        public static final int ll_helper = 2131231045;
        
        public static final int ll_highly_recommented = 2131231046;
        
        public static final int ll_home_course = 2131231047;
        
        public static final int ll_home_meeting = 2131231048;
        
        public static final int ll_line = 2131231049;
        
        public static final int ll_meeting_info = 2131231050;
        
        public static final int ll_meeting_opt = 2131231051;
        
        public static final int ll_notice = 2131231052;
        
        public static final int ll_personal_info = 2131231053;
        
        public static final int ll_professional = 2131231054;
        
        public static final int ll_root = 2131231055;
        
        public static final int ll_scoring_ranking = 2131231056;
        
        public static final int ll_seat_opt = 2131231057;
        
        public static final int ll_statistics = 2131231058;
        
        public static final int ll_subject_content = 2131231059;
        
        public static final int ll_subject_num_content = 2131231060;
        
        public static final int ll_subject_opt = 2131231061;
        
        public static final int ll_subject_title = 2131231062;
        
        public static final int ll_top = 2131231063;
        
        public static final int ll_top_new = 2131231064;
        
        public static final int ll_update_gender = 2131231065;
        
        public static final int ll_update_mobile = 2131231066;
        
        public static final int ll_vote_result_content = 2131231067;
        
        /**
         * loPageTurningPoint (2131231068) sorts before load_more_load_end_view (2131231069)
         * because 'P' is lower than 'a'. The load_more_ names also come before loading
         * (2131231072), because '_' sorts below 'i'.
         */
        public static final int loPageTurningPoint = 2131231068;
        
        public static final int load_more_load_end_view = 2131231069;
        
        public static final int load_more_load_fail_view = 2131231070;
        
        public static final int load_more_loading_view = 2131231071;
        
        public static final int loading = 2131231072;
        
        public static final int loading_progress = 2131231073;
        
        public static final int loading_text = 2131231074;
        
        public static final int lv_conversations = 2131231075;
        
        public static final int main_bottom_menu_group = 2131231076;
        
        public static final int map = 2131231077;
        
        public static final int mask = 2131231078;
        
        public static final int masked = 2131231079;
        
        public static final int media_actions = 2131231080;
        
        public static final int media_font_layout = 2131231081;
        
        public static final int media_item = 2131231082;
        
        public static final int media_item_check = 2131231083;
        
        public static final int media_layout = 2131231084;
        
        public static final int media_recycleview = 2131231085;
        
        public static final int media_result = 2131231086;
        
        /**
         * The menu_ run holds 27 values, from menu_add_course at 2131231087 to
         * menu_view_semester_rank at 2131231113. It comes right before message, because "menu"
         * sorts below "mess".
         */
        public static final int menu_add_course = 2131231087;
        
        public static final int menu_add_group = 2131231088;
        
        public static final int menu_add_meeting = 2131231089;
        
        public static final int menu_course_error = 2131231090;
        
        public static final int menu_create_group = 2131231091;
        
        public static final int menu_del_bulletin = 2131231092;
        
        public static final int menu_del_group = 2131231093;
        
        /**
         * menu_del_meeting (2131231094) comes before menu_delete_course (2131231095). After
         * "menu_del", '_' beats 'e', even though the first word of the longer name keeps going.
         */
        public static final int menu_del_meeting = 2131231094;
        
        public static final int menu_delete_course = 2131231095;
        
        public static final int menu_exam_submit = 2131231096;
        
        public static final int menu_exist_group = 2131231097;
        
        public static final int menu_find_statistics = 2131231098;
        
        public static final int menu_group_members = 2131231099;
        
        public static final int menu_image_item_selected = 2131231100;
        
        public static final int menu_members_confirm = 2131231101;
        
        public static final int menu_person_info = 2131231102;
        
        public static final int menu_previous = 2131231103;
        
        public static final int menu_save_group = 2131231104;
        
        public static final int menu_save_meeting = 2131231105;
        
        public static final int menu_save_seat = 2131231106;
        
        /**
         * menu_search_meeting (2131231107) comes before menu_search_member (2131231108). The two
         * names first differ at the third letter of their last word, where 'e' sorts below 'm'.
         */
        public static final int menu_search_meeting = 2131231107;
        
        public static final int menu_search_member = 2131231108;
        
        public static final int menu_search_school = 2131231109;
        
        public static final int menu_send_feedback = 2131231110;
        
        public static final int menu_upload_answer = 2131231111;
        
        public static final int menu_upload_file = 2131231112;
        
        public static final int menu_view_semester_rank = 2131231113;
        
        public static final int message = 2131231114;
        
        public static final int middle = 2131231115;
        
        public static final int min = 2131231116;
        
        public static final int mini = 2131231117;
        
        public static final int modifyCourseTable = 2131231118;
        
        public static final int month = 2131231119;
        
        public static final int mtrl_child_content_container = 2131231120;
        
        public static final int mtrl_internal_children_alpha_tag = 2131231121;
        
        public static final int multi_picker_layout = 2131231122;
        
        public static final int multiply = 2131231123;
        
        public static final int name = 2131231124;
        
        public static final int nav_top_bar = 2131231125;
        
        public static final int navigation_header_container = 2131231126;
        
        public static final int never = 2131231127;
        
        public static final int none = 2131231128;
        
        public static final int normal = 2131231129;
        
        public static final int notification_background = 2131231130;
        
        public static final int notification_main_column = 2131231131;
        
        public static final int notification_main_column_container = 2131231132;
        
        public static final int open = 2131231133;
        
        /**
         * options1 to options3 hold 2131231134 to 2131231136, and optionspicker follows at
         * 2131231137, because digits (48 to 57) sort below every letter.
         */
        public static final int options1 = 2131231134;
        
        public static final int options2 = 2131231135;
        
        public static final int options3 = 2131231136;
        
        public static final int optionspicker = 2131231137;
        
        public static final int outline = 2131231138;
        
        public static final int outmost_container = 2131231139;
        
        public static final int packed = 2131231140;
        
        public static final int pager = 2131231141;
        
        public static final int parallax = 2131231142;
        
        /**
         * parent (2131231143), parentPanel (2131231144) and parent_matrix (2131231145) repeat the
         * pattern: bare name, then uppercase, then underscore.
         */
        public static final int parent = 2131231143;
        
        public static final int parentPanel = 2131231144;
        
        public static final int parent_matrix = 2131231145;
        
        public static final int pb_statistics = 2131231146;
        
        public static final int pb_vote_count = 2131231147;
        
        public static final int photo = 2131231148;
        
        public static final int photo_view = 2131231149;
        
        public static final int pick_album_txt = 2131231150;
        
        public static final int pin = 2131231151;
        
        public static final int play_control = 2131231152;
        
        public static final int popLayoutId = 2131231153;
        
        public static final int previous_dir_imagebutton = 2131231154;
        
        public static final int primary_menu = 2131231155;
        
        public static final int primary_menu_container = 2131231156;
        
        public static final int progress = 2131231157;
        
        public static final int progress_bar = 2131231158;
        
        public static final int progress_circular = 2131231159;
        
        public static final int progress_horizontal = 2131231160;
        
        public static final int pushPrograssBar = 2131231161;
        
        public static final int quit = 2131231162;
        
        public static final int radio = 2131231163;
        
        /**
         * rb_answer_error (2131231164) through rb_subject_num (2131231169) are constant variables
         * with distinct values. Any of them, or any other fields here, can serve together as case
         * labels in one switch on an int without a duplicate-label compile error.
         */
        public static final int rb_answer_error = 2131231164;
        
        public static final int rb_answer_success = 2131231165;
        
        public static final int rb_home = 2131231166;
        
        public static final int rb_message = 2131231167;
        
        public static final int rb_mine = 2131231168;
        
        public static final int rb_subject_num = 2131231169;
        
        public static final int recycler_view = 2131231170;
        
        /**
         * refreshLayout (2131231171) and refresh_layout (2131231172) differ by one character and
         * hold adjacent values. A typo that swaps one for the other still compiles and refers to
         * the other value.
         */
        public static final int refreshLayout = 2131231171;
        
        public static final int refresh_layout = 2131231172;
        
        public static final int restart_preview = 2131231173;
        
        public static final int return_scan_result = 2131231174;
        
        public static final int rg_answer_group = 2131231175;
        
        public static final int right = 2131231176;
        
        public static final int right_icon = 2131231177;
        
        public static final int right_side = 2131231178;
        
        public static final int rlRichpushTitleBar = 2131231179;
        
        public static final int rl_bottom = 2131231180;
        
        public static final int rl_face = 2131231181;
        
        /**
         * rvExamList, rvMembers and rvStatisticsDetails hold 2131231182 to 2131231184, ahead of
         * the 23 rv_ names from rv_course_all at 2131231185 to rv_vote_sub_items at 2131231207.
         */
        public static final int rvExamList = 2131231182;
        
        public static final int rvMembers = 2131231183;
        
        public static final int rvStatisticsDetails = 2131231184;
        
        public static final int rv_course_all = 2131231185;
        
        public static final int rv_course_members = 2131231186;
        
        public static final int rv_course_scoring_ranking = 2131231187;
        
        public static final int rv_course_template_all = 2131231188;
        
        public static final int rv_faculty_list = 2131231189;
        
        public static final int rv_files = 2131231190;
        
        /**
         * rv_group_list (2131231191) comes before rv_groups (2131231192) because, after
         * "rv_group", '_' is lower than 's'.
         */
        public static final int rv_group_list = 2131231191;
        
        public static final int rv_groups = 2131231192;
        
        public static final int rv_meeting_members = 2131231193;
        
        public static final int rv_members = 2131231194;
        
        public static final int rv_personnel_management_list = 2131231195;
        
        public static final int rv_question_answers_list = 2131231196;
        
        public static final int rv_resource_list = 2131231197;
        
        public static final int rv_school_list = 2131231198;
        
        public static final int rv_statistics = 2131231199;
        
        public static final int rv_student_list = 2131231200;
        
        public static final int rv_subject_answer_pic = 2131231201;
        
        public static final int rv_subject_choose_items = 2131231202;
        
        public static final int rv_subject_imgs = 2131231203;
        
        public static final int rv_subject_item_img = 2131231204;
        
        public static final int rv_subjects = 2131231205;
        
        public static final int rv_topbar = 2131231206;
        
        public static final int rv_vote_sub_items = 2131231207;
        
        public static final int save_image_matrix = 2131231208;
        
        public static final int save_non_transition_alpha = 2131231209;
        
        public static final int save_scale_type = 2131231210;
        
        public static final int screen = 2131231211;
        
        /**
         * scroll (2131231212), then scrollIndicatorDown, scrollIndicatorUp and scrollView, all
         * starting with an uppercase letter, and then scrollable (2131231216), because the
         * lowercase 'a' sorts after every uppercase letter.
         */
        public static final int scroll = 2131231212;
        
        public static final int scrollIndicatorDown = 2131231213;
        
        public static final int scrollIndicatorUp = 2131231214;
        
        public static final int scrollView = 2131231215;
        
        public static final int scrollable = 2131231216;
        
        /**
         * searchCourse (2131231217) comes before the ten search_ names, 2131231218 to 2131231227,
         * because 'C' sorts below '_'.
         */
        public static final int searchCourse = 2131231217;
        
        public static final int search_badge = 2131231218;
        
        public static final int search_bar = 2131231219;
        
        public static final int search_button = 2131231220;
        
        public static final int search_close_btn = 2131231221;
        
        public static final int search_edit_frame = 2131231222;
        
        public static final int search_go_btn = 2131231223;
        
        public static final int search_mag_icon = 2131231224;
        
        public static final int search_plate = 2131231225;
        
        public static final int search_src_text = 2131231226;
        
        public static final int search_voice_btn = 2131231227;
        
        public static final int seatView = 2131231228;
        
        public static final int second = 2131231229;
        
        public static final int sections = 2131231230;
        
        public static final int select_dialog_listview = 2131231231;
        
        public static final int select_dir_button = 2131231232;
        
        public static final int selected = 2131231233;
        
        public static final int sending_progress_bar = 2131231234;
        
        public static final int shortcut = 2131231235;
        
        public static final int showCustom = 2131231236;
        
        public static final int showHome = 2131231237;
        
        public static final int showTitle = 2131231238;
        
        public static final int sign_failed_helper = 2131231239;
        
        public static final int skip_view = 2131231240;
        
        public static final int slHelperContent = 2131231241;
        
        public static final int smallLabel = 2131231242;
        
        public static final int snackbar_action = 2131231243;
        
        public static final int snackbar_text = 2131231244;
        
        /**
         * snap (2131231245) and snapMargins (2131231246) follow snackbar_text (2131231244)
         * because, after "sna", 'c' sorts below 'p'.
         */
        public static final int snap = 2131231245;
        
        public static final int snapMargins = 2131231246;
        
        public static final int spacer = 2131231247;
        
        public static final int splash_container = 2131231248;
        
        public static final int split_action_bar = 2131231249;
        
        public static final int spread = 2131231250;
        
        public static final int spread_inside = 2131231251;
        
        public static final int src_atop = 2131231252;
        
        public static final int src_in = 2131231253;
        
        public static final int src_over = 2131231254;
        
        public static final int start = 2131231255;
        
        public static final int status_bar_latest_event_content = 2131231256;
        
        public static final int stretch = 2131231257;
        
        public static final int submenuarrow = 2131231258;
        
        /**
         * submit (2131231259), submit_area (2131231260), swipe_container (2131231261) and
         * swipe_refresh (2131231262) show the prefix-first rule and then the ordinary letter rule
         * at the second character.
         */
        public static final int submit = 2131231259;
        
        public static final int submit_area = 2131231260;
        
        public static final int swipe_container = 2131231261;
        
        public static final int swipe_refresh = 2131231262;
        
        public static final int tabMode = 2131231263;
        
        public static final int tag_transition_group = 2131231264;
        
        public static final int tag_unhandled_key_event_manager = 2131231265;
        
        public static final int tag_unhandled_key_listeners = 2131231266;
        
        public static final int tb_exam = 2131231267;
        
        public static final int tb_subject_result = 2131231268;
        
        /**
         * text (2131231269) is followed by text2, then the three textS names, textView,
         * text_input_password_toggle (2131231275) and textinput_counter (2131231276). That order
         * is digit, uppercase, underscore, lowercase at the fifth character.
         */
        public static final int text = 2131231269;
        
        public static final int text2 = 2131231270;
        
        public static final int textSpacerNoButtons = 2131231271;
        
        public static final int textSpacerNoTitle = 2131231272;
        
        public static final int textStart = 2131231273;
        
        public static final int textView = 2131231274;
        
        public static final int text_input_password_toggle = 2131231275;
        
        public static final int textinput_counter = 2131231276;
        
        public static final int textinput_error = 2131231277;
        
        public static final int textinput_helper_text = 2131231278;
        
        public static final int time = 2131231279;
        
        public static final int timepicker = 2131231280;
        
        public static final int title = 2131231281;
        
        public static final int titleDividerNoCustom = 2131231282;
        
        public static final int title_template = 2131231283;
        
        public static final int toast_icon = 2131231284;
        
        public static final int toast_root = 2131231285;
        
        public static final int toast_text = 2131231286;
        
        /**
         * Each field is static final and set from an int literal, so it is a constant variable.
         * javac writes the literal, 2131231287 for toolbar, straight into each class that reads
         * it, instead of loading it from this class at run time. A changed number here reaches
         * another class only when that class is compiled again.
         */
        public static final int toolbar = 2131231287;
        
        /**
         * top (2131231288), topPanel, top_content, top_leftButton and top_leftLy come before
         * touch_outside (2131231293) because "top" sorts below "tou".
         */
        public static final int top = 2131231288;
        
        public static final int topPanel = 2131231289;
        
        public static final int top_content = 2131231290;
        
        public static final int top_leftButton = 2131231291;
        
        public static final int top_leftLy = 2131231292;
        
        public static final int touch_outside = 2131231293;
        
        public static final int transition_current_scene = 2131231294;
        
        public static final int transition_layout_save = 2131231295;
        
        public static final int transition_position = 2131231296;
        
        public static final int transition_scene_layoutid_cache = 2131231297;
        
        public static final int transition_transform = 2131231298;
        
        /**
         * The ten camelCase tv names hold 2131231299 to 2131231308. tvTitle (2131231307) and
         * tv_title (2131231432) are 125 apart, and tvUserName (2131231308) and tv_user_name
         * (2131231439) are 131 apart. Each pair holds two different ints.
         */
        public static final int tvCourseTitle = 2131231299;
        
        public static final int tvFileName = 2131231300;
        
        public static final int tvHelperTips = 2131231301;
        
        public static final int tvQAStatus = 2131231302;
        
        public static final int tvQATime = 2131231303;
        
        public static final int tvQATitle = 2131231304;
        
        public static final int tvRichpushTitle = 2131231305;
        
        public static final int tvSubmitStateInfo = 2131231306;
        
        public static final int tvTitle = 2131231307;
        
        public static final int tvUserName = 2131231308;
        
        /**
         * tv_1 to tv_4 hold 2131231309 to 2131231312 and open the tv_ run, because digits sort
         * below the letters that start every other tv_ name.
         */
        public static final int tv_1 = 2131231309;
        
        public static final int tv_2 = 2131231310;
        
        public static final int tv_3 = 2131231311;
        
        public static final int tv_4 = 2131231312;
        
        public static final int tv_act_num = 2131231313;
        
        public static final int tv_add_file = 2131231314;
        
        public static final int tv_add_photo = 2131231315;
        
        public static final int tv_address = 2131231316;
        
        public static final int tv_answer_amount = 2131231317;
        
        public static final int tv_app_version = 2131231318;
        
        public static final int tv_avatar_name = 2131231319;
        
        /**
         * tv_bulletin_content (2131231320) and tv_bulletion_content (2131231323) differ by one
         * letter and are three apart, with the two other tv_bulletin_ names between them. A
         * reference to either must use the exact spelling.
         */
        public static final int tv_bulletin_content = 2131231320;
        
        public static final int tv_bulletin_time = 2131231321;
        
        public static final int tv_bulletin_title = 2131231322;
        
        public static final int tv_bulletion_content = 2131231323;
        
        public static final int tv_call_success = 2131231324;
        
        public static final int tv_cancel_dialog = 2131231325;
        
        public static final int tv_choose_class = 2131231326;
        
        public static final int tv_choose_department = 2131231327;
        
        public static final int tv_choose_profession = 2131231328;
        
        public static final int tv_choose_school_name = 2131231329;
        
        public static final int tv_class = 2131231330;
        
        public static final int tv_class_room = 2131231331;
        
        public static final int tv_college = 2131231332;
        
        public static final int tv_content = 2131231333;
        
        /**
         * tv_correct_answer (2131231334), tv_corse_scroing_label (2131231335), tv_count
         * (2131231336) and tv_course_address (2131231337) are ordered by their fourth and fifth
         * letters. 'r' comes before 's', then "co" plus 'r' before 'u', then 'n' before 'r'.
         */
        public static final int tv_correct_answer = 2131231334;
        
        public static final int tv_corse_scroing_label = 2131231335;
        
        public static final int tv_count = 2131231336;
        
        public static final int tv_course_address = 2131231337;
        
        public static final int tv_course_name = 2131231338;
        
        public static final int tv_course_score = 2131231339;
        
        public static final int tv_course_scoring = 2131231340;
        
        public static final int tv_course_semter = 2131231341;
        
        public static final int tv_course_start_time = 2131231342;
        
        public static final int tv_course_time = 2131231343;
        
        public static final int tv_create_time = 2131231344;
        
        public static final int tv_current_rate = 2131231345;
        
        public static final int tv_current_version = 2131231346;
        
        public static final int tv_date = 2131231347;
        
        public static final int tv_department = 2131231348;
        
        public static final int tv_desc = 2131231349;
        
        public static final int tv_dialog_title = 2131231350;
        
        public static final int tv_download_file = 2131231351;
        
        public static final int tv_exam_status = 2131231352;
        
        public static final int tv_exam_title = 2131231353;
        
        public static final int tv_exist_amount = 2131231354;
        
        public static final int tv_exit = 2131231355;
        
        public static final int tv_faculty = 2131231356;
        
        public static final int tv_feedback = 2131231357;
        
        public static final int tv_file_name = 2131231358;
        
        public static final int tv_finish_time = 2131231359;
        
        public static final int tv_flashlight = 2131231360;
        
        public static final int tv_forget_password = 2131231361;
        
        public static final int tv_get_scroe = 2131231362;
        
        public static final int tv_get_scroe_title = 2131231363;
        
        public static final int tv_go_register = 2131231364;
        
        public static final int tv_grade = 2131231365;
        
        public static final int tv_group_desc = 2131231366;
        
        public static final int tv_group_name = 2131231367;
        
        public static final int tv_group_permission = 2131231368;
        
        public static final int tv_helper = 2131231369;
        
        public static final int tv_home_new_title = 2131231370;
        
        public static final int tv_host = 2131231371;
        
        public static final int tv_image_name = 2131231372;
        
        public static final int tv_invitation_code = 2131231373;
        
        public static final int tv_item_content = 2131231374;
        
        public static final int tv_item_index = 2131231375;
        
        public static final int tv_job_number = 2131231376;
        
        public static final int tv_join_code = 2131231377;
        
        public static final int tv_join_course = 2131231378;
        
        public static final int tv_join_member = 2131231379;
        
        public static final int tv_late_num = 2131231380;
        
        public static final int tv_leave_early_num = 2131231381;
        
        public static final int tv_leave_num = 2131231382;
        
        public static final int tv_login_title = 2131231383;
        
        public static final int tv_meeting_member_count = 2131231384;
        
        public static final int tv_meeting_room = 2131231385;
        
        public static final int tv_meeting_time = 2131231386;
        
        /**
         * tv_member_count (2131231387) comes before tv_members (2131231388) and tv_members_count
         * (2131231389) because, after "member", '_' sorts below 's'.
         */
        public static final int tv_member_count = 2131231387;
        
        public static final int tv_members = 2131231388;
        
        public static final int tv_members_count = 2131231389;
        
        public static final int tv_mobile = 2131231390;
        
        public static final int tv_name = 2131231391;
        
        public static final int tv_online_time = 2131231392;
        
        public static final int tv_open_wifi_permission = 2131231393;
        
        public static final int tv_permission_tips = 2131231394;
        
        public static final int tv_professional = 2131231395;
        
        public static final int tv_prompt = 2131231396;
        
        /**
         * tv_qiut (2131231397) comes before tv_query_tips (2131231398) because 'i' sorts below
         * 'u'.
         */
        public static final int tv_qiut = 2131231397;
        
        public static final int tv_query_tips = 2131231398;
        
        public static final int tv_ranking = 2131231399;
        
        public static final int tv_receipt = 2131231400;
        
        public static final int tv_register = 2131231401;
        
        public static final int tv_room_name = 2131231402;
        
        public static final int tv_school = 2131231403;
        
        public static final int tv_scoring_ranking = 2131231404;
        
        public static final int tv_seat = 2131231405;
        
        public static final int tv_see_vote_result = 2131231406;
        
        public static final int tv_sign_in_way = 2131231407;
        
        public static final int tv_sign_status = 2131231408;
        
        public static final int tv_sign_success = 2131231409;
        
        public static final int tv_statistics_percent = 2131231410;
        
        public static final int tv_status = 2131231411;
        
        public static final int tv_student_name = 2131231412;
        
        public static final int tv_student_score = 2131231413;
        
        public static final int tv_student_time_cost = 2131231414;
        
        public static final int tv_sub_state = 2131231415;
        
        public static final int tv_subject = 2131231416;
        
        public static final int tv_subject_content = 2131231417;
        
        public static final int tv_subject_pre = 2131231418;
        
        public static final int tv_subject_score = 2131231419;
        
        public static final int tv_subject_type = 2131231420;
        
        public static final int tv_task_content = 2131231421;
        
        public static final int tv_task_desc = 2131231422;
        
        public static final int tv_task_time = 2131231423;
        
        public static final int tv_teacher_name = 2131231424;
        
        public static final int tv_test_start_time = 2131231425;
        
        public static final int tv_test_status = 2131231426;
        
        public static final int tv_test_title = 2131231427;
        
        public static final int tv_theme_name = 2131231428;
        
        public static final int tv_time = 2131231429;
        
        public static final int tv_timer = 2131231430;
        
        public static final int tv_tips = 2131231431;
        
        public static final int tv_title = 2131231432;
        
        public static final int tv_to_setting = 2131231433;
        
        public static final int tv_total_num = 2131231434;
        
        public static final int tv_total_scroe = 2131231435;
        
        public static final int tv_total_scroe_title = 2131231436;
        
        public static final int tv_user_gender = 2131231437;
        
        public static final int tv_user_job_number = 2131231438;
        
        public static final int tv_user_name = 2131231439;
        
        public static final int tv_user_policy = 2131231440;
        
        public static final int tv_user_seat = 2131231441;
        
        public static final int tv_user_student_id = 2131231442;
        
        public static final int tv_vote = 2131231443;
        
        public static final int tv_vote_item = 2131231444;
        
        /**
         * tv_work_no (2131231445) closes the tv_ run that started at tv_1 (2131231309). That is
         * 137 values, the largest group with one prefix and about 18 percent of the 761 fields.
         */
        public static final int tv_work_no = 2131231445;
        
        /**
         * unReadCount (2131231446) comes before uniform (2131231447) because 'R' is lower than
         * 'i', so a capital letter moves a name ahead of lowercase neighbours.
         */
        public static final int unReadCount = 2131231446;
        
        public static final int uniform = 2131231447;
        
        public static final int unlabeled = 2131231448;
        
        public static final int up = 2131231449;
        
        public static final int useLogo = 2131231450;
        
        /**
         * vPager (2131231451), v_lin_5 (2131231452) and v_line (2131231453) are in order because
         * 'P' is below '_', and after "v_lin", '_' is below 'e'.
         */
        public static final int vPager = 2131231451;
        
        public static final int v_lin_5 = 2131231452;
        
        public static final int v_line = 2131231453;
        
        public static final int video_duration_txt = 2131231454;
        
        public static final int video_layout = 2131231455;
        
        public static final int video_size_txt = 2131231456;
        
        /**
         * view (2131231457), view2, view_item_line, view_offset_helper and visible (2131231461)
         * follow the prefix, digit, underscore, letter order.
         */
        public static final int view = 2131231457;
        
        public static final int view2 = 2131231458;
        
        public static final int view_item_line = 2131231459;
        
        public static final int view_offset_helper = 2131231460;
        
        public static final int visible = 2131231461;
        
        /**
         * vpCourseFailedHelper and vpCourseTable (2131231462 and 2131231463) come before vp_exam
         * and vp_subject (2131231464 and 2131231465), and then vt1 and vt2 follow.
         */
        public static final int vpCourseFailedHelper = 2131231462;
        
        public static final int vpCourseTable = 2131231463;
        
        public static final int vp_exam = 2131231464;
        
        public static final int vp_subject = 2131231465;
        
        public static final int vt1 = 2131231466;
        
        public static final int vt2 = 2131231467;
        
        public static final int weekNames = 2131231468;
        
        /**
         * weekPanel_1 to weekPanel_7 are seven consecutive values, 2131231469 to 2131231475, so
         * weekPanel_k equals weekPanel_1 + k − 1 for k from 1 to 7. For example, weekPanel_5 =
         * 2131231469 + 4 = 2131231473. This holds only while no other name sorts between them.
         */
        public static final int weekPanel_1 = 2131231469;
        
        public static final int weekPanel_2 = 2131231470;
        
        public static final int weekPanel_3 = 2131231471;
        
        public static final int weekPanel_4 = 2131231472;
        
        public static final int weekPanel_5 = 2131231473;
        
        public static final int weekPanel_6 = 2131231474;
        
        public static final int weekPanel_7 = 2131231475;
        
        public static final int withText = 2131231476;
        
        public static final int wrap = 2131231477;
        
        public static final int wrap_content = 2131231478;
        
        public static final int wvPopwin = 2131231479;
        
        /**
         * year holds the highest value, 2131231480, which is 760 above ALT and 16252167 below
         * Integer.MAX_VALUE (2147483647). Every value here is therefore a positive int.
         */
        public static final int year = 2131231480;
    }
}
