package com.raltavel.gembusterLite;

public final class R {
    public static final class Styleable {
        public static final int attrIndex = 0;
        public static final int[] attrs = {16842828};
        public static final int[] a = attrs;
    }
    public static final class Dimen {
        public static final int explosion_card = 2131165257;
        public static final int toast_back_width = 2131165254;
        public static final int explosion_red = 2131165255;
        public static final int explosion_white = 2131165256;
        public static final int background_next_buttons_x = 2131165353;
        public static final int button_xpos = 2131165350;
        public static final int animation_bar_bottom = 2131165290;
        public static final int button_help_x = 2131165276;
        public static final int button_options_y = 2131165275;
        public static final int button_resume_x = 2131165272;
        public static final int button_play_y = 2131165271;
        public static final int dimen_7f0700a1 = 2131165345;
        public static final int dimen_7f0700a0 = 2131165344;
        public static final int background_credits_left = 2131165327;
        public static final int combo_hud_size = 2131165268;
        public static final int combo_hud_speed = 2131165267;
        public static final int cdt_bd_title_size = 2131165334;
        public static final int button_credits_y = 2131165274;
        public static final int button_credits_x = 2131165273;
        public static final int kbd_onscreen_left_begin_x = 2131165322;
        public static final int background_text_y3 = 2131165357;
        public static final int lb_title_name_size = 2131165348;
        public static final int gosaw_button_x = 2131165325;
        public static final int cdt_bd_caption_top = 2131165336;
        public static final int dimen_7f0700a2 = 2131165346;
        public static final int cdt_bd_caption_size = 2131165335;
        public static final int dimen_7f0700ae = 2131165358;
        public static final int time_hud_x = 2131165207;
        public static final int dimen_7f070016 = 2131165206;
        public static final int ad_height = 2131165231;
        public static final int weapon_icons_image_size = 2131165220;
        public static final int ad_spacing = 2131165230;
        public static final int weapon_icons_top = 2131165226;
        public static final int cdt_widget_y = 2131165316;
        public static final int cdt_widget_y2 = 2131165317;
        public static final int right_ad_x = 2131165245;
        public static final int scores_xoffset = 2131165247;
        public static final int dialog_lefticon_x = 2131165301;
        public static final int scores_x = 2131165246;
        public static final int weapon_click_size = 2131165217;
        public static final int time_bar_top = 2131165213;
        public static final int main_weapon_selection_size = 2131165219;
        public static final int arsenal_selector_arrow_top = 2131165214;
        public static final int arsenal_selector_arrow_bottom = 2131165215;
        public static final int arsenal_selector_arrow_width = 2131165216;
        public static final int arsenal_selector_arrow_height = 2131165218;
        public static final int dialog_text_x = 2131165299;
        public static final int icon_spacing = 2131165193;
        public static final int icon_y = 2131165194;
        public static final int main_animation_size = 2131165251;
        public static final int prize_width = 2131165250;
        public static final int mobile_caption_y = 2131165225;
        public static final int mobile_caption_x = 2131165224;
        public static final int button_play_x = 2131165270;
        public static final int combo_hud_spacing = 2131165269;
        public static final int animation_bar_width = 2131165287;
        public static final int lb_title_x = 2131165349;
        public static final int combo_hud_x = 2131165266;
        public static final int dimen_7f070051 = 2131165265;
        public static final int arsenal_selector_left = 2131165282;
        public static final int arsenal_selector_width = 2131165281;
        public static final int point_row = 2131165264;
        public static final int depth_bar_bottom = 2131165263;
        public static final int cdt_cg_x = 2131165338;
        public static final int lb_title_size = 2131165347;
        public static final int cdt_logo_x_offset = 2131165337;
        public static final int options_scoring_y = 2131165278;
        public static final int button_help_y = 2131165277;
        public static final int animation_bar_height = 2131165289;
        public static final int button_ypos = 2131165351;
        public static final int background_statue_shadow_x = 2131165355;
        public static final int arsenal_selector_height = 2131165284;
        public static final int arsenal_selector_top = 2131165283;
        public static final int animation_bar_top = 2131165288;
        public static final int cdt_tw_title_size = 2131165343;
        public static final int clicksaw_gem_y = 2131165321;
        public static final int ad_sponsored_size = 2131165232;
        public static final int clicksaw_xpos = 2131165318;
        public static final int credits_button_offsety = 2131165294;
        public static final int cdt_ad_caption_top = 2131165333;
        public static final int arsenal_status_top = 2131165203;
        public static final int background_text_y2 = 2131165315;
        public static final int background_image_offsetY = 2131165314;
        public static final int machine_health_bottom = 2131165205;
        public static final int arsenal_status_bottom = 2131165204;
        public static final int dialog_buttons_y = 2131165303;
        public static final int dialog_lefticon_y = 2131165302;
        public static final int background_image_x = 2131165311;
        public static final int background_image_size = 2131165310;
        public static final int kbd_onscreen_y = 2131165305;
        public static final int dialog_righticon_y = 2131165304;
        public static final int gameover_button_offsetx = 2131165309;
        public static final int gameover_time_top = 2131165308;
        public static final int gameover_text_top = 2131165307;
        public static final int gameover_title_top = 2131165306;
        public static final int switcher_icons_size = 2131165191;
        public static final int icon_size = 2131165192;
        public static final int explosion_col = 2131165253;
        public static final int arsenal_animation_size = 2131165252;
        public static final int arsenal_status_size = 2131165202;
        public static final int machine_health_left = 2131165201;
        public static final int machine_health_size_x = 2131165200;
        public static final int boss_health_bottom = 2131165199;
        public static final int explosion_row = 2131165249;
        public static final int grand_prize_y = 2131165248;
        public static final int time_bar_size = 2131165212;
        public static final int continue_button_offset = 2131165291;
        public static final int dialog_prompt_size = 2131165300;
        public static final int ad_horizontal_spacing = 2131165244;
        public static final int ad_vertical_spacing = 2131165243;
        public static final int weapon_icons_offset = 2131165221;
        public static final int weapon_icons_shift_factor = 2131165222;
        public static final int credits_text_top = 2131165292;
        public static final int clicksaw_ypos = 2131165319;
        public static final int dimen_7f070070 = 2131165296;
        public static final int dialog_title_size = 2131165295;
        public static final int dialog_text_size = 2131165298;
        public static final int dialog_title_x = 2131165297;
        public static final int ad_left = 2131165229;
        public static final int ad_title_top = 2131165227;
        public static final int ad_title_y = 2131165228;
        public static final int clicksaw_gem_x = 2131165320;
        public static final int credits_button_offsetx = 2131165293;
        public static final int boss_health_top = 2131165198;
        public static final int boss_health_size = 2131165197;
        public static final int ad_caption_rect_left = 2131165234;
        public static final int info_bar_top = 2131165195;
        public static final int switcher_icons_spacing = 2131165189;
        public static final int switcher_icons_left = 2131165190;
        public static final int time_hud_y = 2131165208;
        public static final int background_image_offsetX = 2131165313;
        public static final int background_image_y = 2131165312;
        public static final int cdt_ad_caption_left = 2131165332;
        public static final int time_hud_size_y = 2131165211;
        public static final int status_bar_spacing = 2131165210;
        public static final int time_hud_size = 2131165209;
        public static final int ad_sponsored_gap = 2131165233;
        public static final int ad_caption_rect_width = 2131165239;
        public static final int ad_caption_rect_height = 2131165240;
        public static final int ad_caption_text_size = 2131165238;
        public static final int ad_caption_rect_top = 2131165235;
        public static final int ad_caption_text_top = 2131165236;
        public static final int ad_caption_text_left = 2131165237;
        public static final int dimen_7f070004 = 2131165188;
        public static final int ad_sponsored_left = 2131165241;
        public static final int ad_sponsored_top = 2131165242;
        public static final int points_hud_x = 2131165184;
        public static final int points_hud_y = 2131165185;
        public static final int mobile_caption_size = 2131165223;
        public static final int switcher_icons_top = 2131165187;
        public static final int switcher_top_bar_top = 2131165186;
        public static final int info_bar_bottom = 2131165196;
        public static final int stop_float = 2131165259;
        public static final int target_card = 2131165260;
        public static final int cdt_ad_width = 2131165329;
        public static final int background_text_y = 2131165352;
        public static final int stop_glow = 2131165262;
        public static final int depth_bar_top = 2131165261;
        public static final int mobile_caption_y3 = 2131165324;
        public static final int mobile_caption_y2 = 2131165323;
        public static final int arsenal_bar_top = 2131165285;
        public static final int arsenal_bar_bottom = 2131165286;
        public static final int background_credits_top = 2131165328;
        public static final int background_statue_x = 2131165354;
        public static final int cdt_cg_y = 2131165339;
        public static final int cdt_caption_left = 2131165331;
        public static final int cdt_caption_size = 2131165330;
        public static final int dimen_7f070060 = 2131165280;
        public static final int background_width = 2131165279;
        public static final int background_statue_y = 2131165356;
        public static final int gameover_scores_top = 2131165326;
        public static final int cdt_ed_name_size = 2131165342;
        public static final int cdt_ed_title_size = 2131165341;
        public static final int cdt_ed_x = 2131165340;
        public static final int toast_back_y = 2131165258;
        // Strings the game engine reads from this class (the string type is 0x07).
        public static final int turns_label = 2131165359;
        public static final int score_label = 2131165360;
        public static final int chain_label = 2131165361;
        public static final int game_over = 2131165362;
        public static final int time_up = 2131165363;
        public static final int footer_message = 2131165364;
        public static final int round_complete = 2131165365;
        public static final int paused = 2131165366;
        public static final int trial_time_left = 2131165367;
        // Short names: the entry at that count in id order (a..z = 0..25, A..Z, aa..az, aA..aZ, ba..).
        public static final int d = 2131165187, e = 2131165188, h = 2131165191, i = 2131165192, l = 2131165195,
                m = 2131165196, s = 2131165202, t = 2131165203, G = 2131165216, H = 2131165217, I = 2131165218,
                J = 2131165219, K = 2131165220, O = 2131165224, P = 2131165225, R = 2131165227, S = 2131165228,
                aa = 2131165236, ab = 2131165237, ac = 2131165238, ae = 2131165240, af = 2131165241, ai = 2131165244,
                aj = 2131165245, an = 2131165249, ao = 2131165250, ap = 2131165251, as = 2131165254, at = 2131165255,
                au = 2131165256, ax = 2131165259, ay = 2131165260, az = 2131165261, aC = 2131165264, aD = 2131165265,
                aE = 2131165266, aF = 2131165267, aK = 2131165272, aY = 2131165286, aZ = 2131165287, ba = 2131165288,
                be = 2131165292, bf = 2131165293, bg = 2131165294, bj = 2131165297, bl = 2131165299, bm = 2131165300,
                bn = 2131165301, bo = 2131165302, bq = 2131165304, bv = 2131165309, bw = 2131165310, bP = 2131165329,
                bT = 2131165333, bU = 2131165334, bV = 2131165335, bW = 2131165336, bZ = 2131165339, ca = 2131165340,
                ck = 2131165350, cn = 2131165353, co = 2131165354, cp = 2131165355, cq = 2131165356, cr = 2131165357;
    }
    public static final class Enums {
        public static final int STATE_CONTINUE = 2130968576;
        public static final int STATE_GAME = 2130968577;
        public static final int STATE_LOADING = 2130968578;
        public static final int STATE_HELP = 2130968579;
        public static final int STATE_OPTIONS = 2130968580;
        public static final int STATE_CREDITS = 2130968581;
        public static final int STATE_GAMEOVER = 2130968582;
        public static final int STATE_TIME_EXPIRED = 2130968583;
        public static final int STATE_TITLE = 2130968584;
        public static final int HUD_NONE = 2130968585;
        public static final int HUD_PROMPT = 2130968586;
        public static final int HUD_SWITCHER = 2130968587;
    }
    public static final class Bool {
        public static final int twoPane = 2131230720;
    }
    public static final class Array2 {
        public static final int ch_split = 2130903040;
        public static final int php_note = 2130903041;
        public static final int ch_about = 2130903042;
        public static final int ch_title = 2130903043;
        public static final int ch_credits = 2130903044;
        public static final int ch_credits_text = 2130903045;
        public static final int ch_time_expired = 2130903046;
        public static final int ch_game_over = 2130903047;
        public static final int ch_game_over_score = 2130903048;
        public static final int ch_gems_remaining = 2130903049;
        public static final int ch_help = 2130903050;
        public static final int ch_options = 2130903051;
        public static final int ch_php_note1 = 2130903052;
        public static final int ch_php_note2 = 2130903053;
        public static final int ch_php_note_server_problem = 2130903054;
        public static final int ch_quick_help = 2130903055;
        public static final int ch_quick_help_second1 = 2130903056;
        public static final int ch_quick_help_second2 = 2130903057;
        public static final int ch_time_remaining = 2130903058;
        public static final int ch_version = 2130903059;
        public static final int toast_social_login_success = 2130903060;
        // Short names: the entry at that count in id order (a..z = 0..25, A..Z, aa..az, aA..aZ, ba..).
        public static final int a = 2130903040, b = 2130903041, c = 2130903042, d = 2130903043, e = 2130903044,
                f = 2130903045, h = 2130903047, j = 2130903049, k = 2130903050, l = 2130903051, m = 2130903052,
                n = 2130903053, o = 2130903054, p = 2130903055, q = 2130903056, r = 2130903057, s = 2130903058,
                t = 2130903059, u = 2130903060;
    }
    public static final class Id {
        public static final int prompt_back = 2131296280;
        public static final int id_7f09001e = 2131296286;
        public static final int button_submit = 2131296273;
        public static final int active_ad_title = 2131296270;
        public static final int arsenal_selector = 2131296271;
        public static final int background_menu = 2131296258;
        public static final int game = 2131296298;
        public static final int cloudiness = 2131296307;
        public static final int button_credits = 2131296287;
        public static final int id_7f09007c = 2131296380;
        public static final int toast_text = 2131296376;
        public static final int switcher_top_bar = 2131296341;
        public static final int id_7f090058 = 2131296344;
        public static final int id_7f090057 = 2131296343;
        public static final int switcher_title = 2131296342;
        public static final int scores_title = 2131296328;
        public static final int button_prev = 2131296290;
        public static final int button_options = 2131296289;
        public static final int id_7f09007a = 2131296378;
        public static final int button_quit = 2131296292;
        public static final int button_next = 2131296291;
        public static final int button_help = 2131296288;
        public static final int id_7f090025 = 2131296293;
        public static final int id_7f090026 = 2131296294;
        public static final int button_title = 2131296295;
        public static final int depthBar = 2131296296;
        public static final int action_play = 2131296263;
        public static final int id_7f090052 = 2131296338;
        public static final int button_ad_read_more = 2131296336;
        public static final int id_7f090054 = 2131296340;
        public static final int id_7f090053 = 2131296339;
        public static final int switcher_list = 2131296337;
        public static final int button_ad_buy = 2131296334;
        public static final int source_back = 2131296335;
        public static final int id_7f09007b = 2131296379;
        public static final int credits_name1 = 2131296375;
        public static final int id_7f090059 = 2131296345;
        public static final int continue_table = 2131296346;
        public static final int id_7f09005c = 2131296348;
        public static final int id_7f09005b = 2131296347;
        public static final int credits_table = 2131296349;
        public static final int id_7f090061 = 2131296353;
        public static final int id_7f090062 = 2131296354;
        public static final int id_7f090065 = 2131296357;
        public static final int id_7f090064 = 2131296356;
        public static final int dbl_continue_table = 2131296351;
        public static final int id_7f090060 = 2131296352;
        public static final int gem3 = 2131296301;
        public static final int gem2 = 2131296300;
        public static final int top_status = 2131296310;
        public static final int id_7f090038 = 2131296312;
        public static final int id_7f090037 = 2131296311;
        public static final int timebar = 2131296308;
        public static final int gem1 = 2131296299;
        public static final int gem7 = 2131296305;
        public static final int gem6 = 2131296304;
        public static final int credits_name2 = 2131296330;
        public static final int gemsHUD = 2131296306;
        public static final int gem5 = 2131296303;
        public static final int gem4 = 2131296302;
        public static final int error_label = 2131296297;
        public static final int version = 2131296377;
        public static final int bt_cancel = 2131296317;
        public static final int id_7f09003b = 2131296315;
        public static final int tutorial_device_help = 2131296319;
        public static final int bt_submit = 2131296316;
        public static final int tutorial_next = 2131296318;
        public static final int id_7f090039 = 2131296313;
        public static final int id_7f09003a = 2131296314;
        public static final int id_7f090043 = 2131296323;
        public static final int tutorial_repeat = 2131296321;
        public static final int bt_ad1 = 2131296324;
        public static final int tutorial_skip = 2131296322;
        public static final int bt_ad2 = 2131296325;
        public static final int tutorial_prompt = 2131296320;
        public static final int clicksaw = 2131296326;
        public static final int id_7f09004b = 2131296331;
        public static final int id_7f09004d = 2131296333;
        public static final int id_7f09004c = 2131296332;
        public static final int action_current = 2131296260;
        public static final int id_7f090035 = 2131296309;
        public static final int title_gems = 2131296368;
        public static final int id_7f090063 = 2131296355;
        public static final int id_7f090069 = 2131296361;
        public static final int id_7f09006a = 2131296362;
        public static final int id_7f090068 = 2131296360;
        public static final int id_7f09006c = 2131296364;
        public static final int id_7f09006d = 2131296365;
        public static final int id_7f09006b = 2131296363;
        public static final int title = 2131296367;
        public static final int id_7f09006e = 2131296366;
        public static final int id_7f090067 = 2131296359;
        public static final int dbl_credit = 2131296350;
        public static final int id_7f090066 = 2131296358;
        public static final int title_tentacle = 2131296372;
        public static final int toast_rect = 2131296374;
        public static final int high_scores_table = 2131296373;
        public static final int title_machine = 2131296371;
        public static final int title_orb = 2131296369;
        public static final int id_7f090072 = 2131296370;
        public static final int globalScores = 2131296329;
        public static final int action_stage_complete = 2131296265;
        public static final int active_ad_text = 2131296269;
        public static final int action_submit_friend_score = 2131296266;
        public static final int action_submit_global_score = 2131296267;
        public static final int action_title = 2131296268;
        public static final int action_main_menu = 2131296261;
        public static final int background = 2131296256;
        public static final int background2 = 2131296257;
        public static final int action_resume = 2131296264;
        public static final int action_new_game = 2131296262;
        public static final int background_scroll = 2131296259;
        public static final int circsawHealth = 2131296327;
        public static final int button_play = 2131296283;
        public static final int bt_submit_cancel = 2131296272;
        public static final int id_7f09001d = 2131296285;
        public static final int bt_back = 2131296281;
        public static final int dbl_resume = 2131296282;
        public static final int button_submit_cancel = 2131296274;
        public static final int button_resume = 2131296284;
        public static final int id_7f090015 = 2131296277;
        public static final int button_back = 2131296278;
        public static final int id_7f090014 = 2131296276;
        public static final int id_7f090013 = 2131296275;
        public static final int prompt_text = 2131296279;
        // Short names: the entry at that count in id order (a..z = 0..25, A..Z, aa..az, aA..aZ, ba..).
        public static final int a = 2131296256, d = 2131296259, e = 2131296260, f = 2131296261, g = 2131296262,
                h = 2131296263, k = 2131296266, l = 2131296267, m = 2131296268, n = 2131296269, q = 2131296272,
                r = 2131296273, u = 2131296276, v = 2131296277, y = 2131296280, z = 2131296281, B = 2131296283,
                C = 2131296284, G = 2131296288, I = 2131296290, J = 2131296291, L = 2131296293, M = 2131296294,
                N = 2131296295, O = 2131296296, P = 2131296297, Q = 2131296298, R = 2131296299, S = 2131296300,
                T = 2131296301, U = 2131296302, V = 2131296303, Y = 2131296306, ad = 2131296311, ae = 2131296312,
                af = 2131296313, ag = 2131296314, ah = 2131296315, al = 2131296319, am = 2131296320, an = 2131296321,
                aq = 2131296324, as = 2131296326, at = 2131296327, au = 2131296328, av = 2131296329, aw = 2131296330,
                ay = 2131296332, az = 2131296333, aB = 2131296335, aC = 2131296336, aD = 2131296337, aE = 2131296338,
                aH = 2131296341, aJ = 2131296343, aK = 2131296344, aL = 2131296345, aM = 2131296346, aN = 2131296347,
                aO = 2131296348, aP = 2131296349, aQ = 2131296350, aR = 2131296351, aU = 2131296354, aW = 2131296356,
                aX = 2131296357, aY = 2131296358, ba = 2131296360, bb = 2131296361, bd = 2131296363, bg = 2131296366,
                bj = 2131296369, bk = 2131296370, bl = 2131296371, bn = 2131296373, bo = 2131296374, bp = 2131296375,
                bq = 2131296376, br = 2131296377, bt = 2131296379, bu = 2131296380;
    }
    public static final class drawable {
        public static final int ad_armored_strike = 2130837504;
        public static final int ad_beatdown_boxing = 2130837505;
        public static final int ad_fast_food_mayhem = 2130837506;
        public static final int ad_gem_buster = 2130837507;
        public static final int ad_slimeball_speedway = 2130837508;
        public static final int ad_sling_shark = 2130837509;
        public static final int arrows = 2130837510;
        public static final int assassin = 2130837511;
        public static final int background = 2130837512;
        public static final int bomb = 2130837513;
        public static final int chameleon = 2130837514;
        public static final int chat_icon_strip = 2130837515;
        public static final int connecting_icon = 2130837516;
        public static final int credits_statue = 2130837517;
        public static final int cursor = 2130837518;
        public static final int explosion1 = 2130837519;
        public static final int explosion2 = 2130837520;
        public static final int explosion3 = 2130837521;
        public static final int explosion4 = 2130837522;
        public static final int facebook_icon = 2130837523;
        public static final int fb_button_green = 2130837524;
        public static final int fb_button_red = 2130837525;
        public static final int fog = 2130837526;
        public static final int friend_icon = 2130837527;
        public static final int gargoyle = 2130837528;
        public static final int gargoyle_sheet_fwvga = 2130837529;
        public static final int gems = 2130837530;
        public static final int icon = 2130837531;
        public static final int icon_lite = 2130837532;
        public static final int menu_background = 2130837533;
        public static final int menu_button_active = 2130837534;
        public static final int menu_button_inactive = 2130837535;
        public static final int mute_icon = 2130837536;
        public static final int orb_fwvga = 2130837537;
        public static final int playing_icon = 2130837538;
        public static final int previous_window_icon = 2130837539;
        public static final int promo_armored_strike = 2130837540;
        public static final int promo_armored_strike_halloween = 2130837541;
        public static final int promo_beatdown_boxing = 2130837542;
        public static final int promo_fast_food_mayhem = 2130837543;
        public static final int promo_gem_buster = 2130837544;
        public static final int promo_gem_slinger = 2130837545;
        public static final int promo_on_sale = 2130837546;
        public static final int promo_slimeball_speedway = 2130837547;
        public static final int promo_sling_shark = 2130837548;
        public static final int remaining_gems = 2130837549;
        public static final int rsl_licensing_image = 2130837550;
        public static final int rsl_toast_border = 2130837551;
        public static final int slasher_gems = 2130837552;
        public static final int spectating_icon = 2130837553;
        public static final int splash_orb = 2130837554;
        public static final int splash_statue = 2130837555;
        public static final int splash_statue_shadow = 2130837556;
        public static final int splash_text = 2130837557;
        public static final int think_icon_strip = 2130837558;
        public static final int timer_bar = 2130837559;
        public static final int whisper_icon_strip = 2130837560;
        public static final int yell_icon_strip = 2130837561;
    }
    public static final class Color {
        public static final int txt_color_normal = 2131099648;
        public static final int txt_dark_col_normal = 2131099649;
        public static final int toast_text_color = 2131099654;
        public static final int toast_back_color = 2131099653;
        public static final int read_more_color = 2131099650;
        public static final int read_more_color_active = 2131099651;
        public static final int source_color_bright = 2131099652;
        public static final int table_col_highlight = 2131099655;
    }
    public static final class Attr {
    }
    public static final class Array {
        public static final int array_7f050001 = 2131034113;
        public static final int array_7f050000 = 2131034112;
        public static final int array_7f050003 = 2131034115;
        public static final int array_7f050004 = 2131034116;
        public static final int array_7f050002 = 2131034114;
    }
    public static final class string {
        public static final int main_menu_first = 2131165369;
        public static final int main_menu_second = 2131165370;
        public static final int main_menu_tutorial = 2131165371;
        public static final int main_menu_preferences = 2131165372;
        public static final int main_menu_promotion = 2131165373;
        public static final int sub_menu_first = 2131165374;
        public static final int sub_menu_second = 2131165375;
        public static final int sub_menu_third = 2131165376;
        public static final int sub_menu_fourth = 2131165377;
        public static final int sub_menu_fifth = 2131165378;
        public static final int timed_score_title = 2131165379;
        public static final int timed_chain_title = 2131165380;
        public static final int untimed_score_title = 2131165381;
        public static final int untimed_chain_title = 2131165382;
        public static final int main_menu_hint = 2131165383;
        public static final int mode_menu_hint = 2131165384;
        public static final int menu_title = 2131165385;
        public static final int lite_subtitle = 2131165386;
        public static final int high_score_alert_title = 2131165387;
        public static final int high_score_alert_message = 2131165388;
        public static final int no_score = 2131165389;
        public static final int score_row_empty = 2131165390;
        public static final int best_score_format = 2131165391;
        public static final int rank_unknown = 2131165392;
        public static final int score_row_format = 2131165393;
        public static final int rank_format = 2131165394;
        public static final int end_game_title = 2131165395;
        public static final int end_game_message = 2131165396;
        public static final int invalid_name_title = 2131165397;
        public static final int invalid_name_message = 2131165398;
        public static final int tutorial_question_title = 2131165696;
        public static final int tutorial_question_message = 2131165697;
    }
    public static final class h {
        public static final int N = 2131165368;
    }
    public static final class id {
        public static final int cancel_button = 2131296381;
        public static final int menu_end = 2131296382;
        public static final int menu_resume = 2131296383;
        public static final int menu_settings = 2131296384;
        public static final int name_field = 2131296385;
        public static final int ok_button = 2131296386;
    }
    public static final class layout {
        public static final int credits = 2130903061;
        public static final int name_dialog = 2130903062;
        public static final int preferences = 2130903063;
    }
    public static final class menu {
        public static final int options_menu = 2131492864;
    }
    /** Music tracks (raw): the menu theme and the two game themes. */
    public static final class Layout {
        public static final int k = 2130968586, b = 2130968577, c = 2130968578;
    }
    /** Screen layout dimensions (dimen). */
    public static final class Size {
        public static final int a = 2131361792, b = 2131361793, c = 2131361794, d = 2131361795,
                e = 2131361796, f = 2131361797, g = 2131361798, h = 2131361799;
    }
    public static final class Integer {
        public static final int a = 2131427328, b = 2131427329, c = 2131427330, d = 2131427331, e = 2131427332;
    }
}
