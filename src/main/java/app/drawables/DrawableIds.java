/*
 * Holds int identifiers for named drawables, one public static final field per name, read by other
 * code that needs to refer to a drawable by number. Values rise with the field names in character
 * order, so the field order is also the numeric order. Most fields are compile-time constants that
 * the compiler copies into any class that reads them. Seven are assigned in the static block at
 * the end instead; they are read from this class at run time, and reading one first runs that
 * block.
 */
package app.drawables;

/**
 * Declares no constructor, so Java supplies a public no-argument one; the class holds no instance
 * state and is used only through its static fields.
 */
public final class DrawableIds {
    /**
     * Each initializer here is a literal, which makes the field a constant expression: a class
     * compiled against it embeds the number itself, so changing a value here has no effect on such
     * a class until it is recompiled too.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230776;
    public static final int abc_action_bar_item_background_material = 2131230777;
    public static final int abc_btn_borderless_material = 2131230778;
    public static final int abc_btn_check_material = 2131230779;
    public static final int abc_btn_check_material_anim = 2131230780;

    /**
     * Values keep rising by one from the run above, so 2131230780 is followed by 2131230781; no
     * two fields in the class share a value, and a new field must use a value that no other field
     * already holds.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230781;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230782;
    public static final int abc_btn_colored_material = 2131230783;
    public static final int abc_btn_default_mtrl_shape = 2131230784;
    public static final int abc_btn_radio_material = 2131230785;
    public static final int abc_btn_radio_material_anim = 2131230786;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230787;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230788;
    /**
     * These two names sort after the radio entries above and before the cab entries below, so
     * their values 2131230789 and 2131230790 fall between 2131230788 and 2131230791.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230789;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230790;
    public static final int abc_cab_background_internal_bg = 2131230791;
    public static final int abc_cab_background_top_material = 2131230792;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230793;
    public static final int abc_control_background_material = 2131230794;
    public static final int abc_dialog_material_background = 2131230795;
    public static final int abc_edit_text_material = 2131230796;
    public static final int abc_ic_ab_back_material = 2131230797;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230798;
    public static final int abc_ic_clear_material = 2131230799;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230800;
    public static final int abc_ic_go_search_api_material = 2131230801;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230802;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230803;
    public static final int abc_ic_menu_overflow_material = 2131230804;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230805;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230806;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230807;
    public static final int abc_ic_search_api_material = 2131230808;
    public static final int abc_ic_voice_search_api_material = 2131230809;
    public static final int abc_item_background_holo_dark = 2131230810;
    public static final int abc_item_background_holo_light = 2131230811;
    public static final int abc_list_divider_material = 2131230812;
    public static final int abc_list_divider_mtrl_alpha = 2131230813;
    public static final int abc_list_focused_holo = 2131230814;
    public static final int abc_list_longpressed_holo = 2131230815;
    public static final int abc_list_pressed_holo_dark = 2131230816;
    public static final int abc_list_pressed_holo_light = 2131230817;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230818;
    public static final int abc_list_selector_background_transition_holo_light = 2131230819;
    public static final int abc_list_selector_disabled_holo_dark = 2131230820;
    public static final int abc_list_selector_disabled_holo_light = 2131230821;
    public static final int abc_list_selector_holo_dark = 2131230822;
    public static final int abc_list_selector_holo_light = 2131230823;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230824;
    public static final int abc_popup_background_mtrl_mult = 2131230825;
    public static final int abc_ratingbar_indicator_material = 2131230826;
    public static final int abc_ratingbar_material = 2131230827;
    public static final int abc_ratingbar_small_material = 2131230828;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230829;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230830;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230831;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230832;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230833;
    public static final int abc_seekbar_thumb_material = 2131230834;
    public static final int abc_seekbar_tick_mark_material = 2131230835;
    public static final int abc_seekbar_track_material = 2131230836;
    public static final int abc_spinner_mtrl_am_alpha = 2131230837;
    public static final int abc_spinner_textfield_background_material = 2131230838;
    public static final int abc_star_black_48dp = 2131230839;
    public static final int abc_star_half_black_48dp = 2131230840;
    public static final int abc_switch_thumb_material = 2131230841;
    public static final int abc_switch_track_mtrl_alpha = 2131230842;
    public static final int abc_tab_indicator_material = 2131230843;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230844;
    public static final int abc_text_cursor_material = 2131230845;
    public static final int abc_text_select_handle_left_mtrl = 2131230846;
    public static final int abc_text_select_handle_middle_mtrl = 2131230847;
    public static final int abc_text_select_handle_right_mtrl = 2131230848;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230849;
    public static final int abc_textfield_default_mtrl_alpha = 2131230850;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230851;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230852;
    public static final int abc_textfield_search_material = 2131230853;
    public static final int abc_vector_test = 2131230854;
    /**
     * The sequence jumps here from 2131230854 to 2131230910, leaving 55 values in between that no
     * field in this class uses.
     */
    public static final int android_core_ic_premium_item = 2131230910;
    public static final int android_core_item_try_icon = 2131230911;
    /**
     * Another gap: 2131230911 is followed by 2131230998, so 86 values are skipped between the two
     * runs.
     */
    public static final int avd_hide_password = 2131230998;
    public static final int avd_show_password = 2131230999;
    /**
     * The eight btn entries run without a break from 2131231180 to 2131231187, in the same order
     * as their names.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231180;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231181;
    public static final int btn_checkbox_unchecked_mtrl = 2131231182;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231183;
    public static final int btn_radio_off_mtrl = 2131231184;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231185;
    public static final int btn_radio_on_mtrl = 2131231186;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231187;

    /**
     * 2131231238 and 2131231239 are unused between this run, which ends at 2131231237, and the
     * design run below, which starts at 2131231240.
     */
    public static final int common_libs_ic_back = 2131231235;
    public static final int common_libs_ic_redo = 2131231236;
    public static final int common_libs_ic_undo = 2131231237;
    public static final int design_fab_background = 2131231240;
    public static final int design_ic_visibility = 2131231241;
    public static final int design_ic_visibility_off = 2131231242;
    public static final int design_password_eye = 2131231243;
    public static final int design_snackbar_background = 2131231244;
    /**
     * Falls alone between the design run, which ends at 2131231244, and the ic_call run, which
     * starts at 2131231389.
     */
    public static final int ic_arrow_back_black_24 = 2131231380;

    /**
     * The six ic_call values 2131231389 to 2131231394 are consecutive, and each low variant sits
     * directly after the name it extends.
     */
    public static final int ic_call_answer = 2131231389;
    public static final int ic_call_answer_low = 2131231390;
    public static final int ic_call_answer_video = 2131231391;
    public static final int ic_call_answer_video_low = 2131231392;
    public static final int ic_call_decline = 2131231393;
    public static final int ic_call_decline_low = 2131231394;
    /**
     * The next name in sorted order takes 2131231403, eight values past 2131231394, so numbers are
     * not packed tightly across the whole class.
     */
    public static final int ic_clear_black_24 = 2131231403;
    public static final int ic_clock_black_24dp = 2131231404;
    public static final int ic_keyboard_black_24dp = 2131231462;
    public static final int ic_launcher = 2131231463;
    /**
     * ic_m3 sorts before ic_mtrl because the character 3 comes before t, which is why these three
     * take 2131231466 to 2131231468 ahead of the ic_mtrl run at 2131231472.
     */
    public static final int ic_m3_chip_check = 2131231466;
    public static final int ic_m3_chip_checked_circle = 2131231467;
    public static final int ic_m3_chip_close = 2131231468;
    public static final int ic_mtrl_checked_circle = 2131231472;
    public static final int ic_mtrl_chip_checked_black = 2131231473;
    public static final int ic_mtrl_chip_checked_circle = 2131231474;
    public static final int ic_mtrl_chip_close_circle = 2131231475;

    /**
     * Its value 2131231501 lies between the last ic_mtrl entry at 2131231475 and the m3 run at
     * 2131231522, matching where its name sorts.
     */
    public static final int ic_search_black_24 = 2131231501;
    /**
     * The eleven m3 entries run from 2131231522 to 2131231532; the next field, at 2131231534,
     * skips 2131231533.
     */
    public static final int m3_appbar_background = 2131231522;
    public static final int m3_avd_hide_password = 2131231523;
    public static final int m3_avd_show_password = 2131231524;
    public static final int m3_password_eye = 2131231525;
    public static final int m3_popupmenu_background_overlay = 2131231526;
    public static final int m3_radiobutton_ripple = 2131231527;
    public static final int m3_selection_control_ripple = 2131231528;
    public static final int m3_tabs_background = 2131231529;
    public static final int m3_tabs_line_indicator = 2131231530;
    public static final int m3_tabs_rounded_line_indicator = 2131231531;
    public static final int m3_tabs_transparent_background = 2131231532;
    /**
     * The material names sort after the m3 names, since a comes after 3, and before the mtrl
     * names, since a comes before t.
     */
    public static final int material_cursor_drawable = 2131231534;
    public static final int material_ic_calendar_black_24dp = 2131231535;
    public static final int material_ic_clear_black_24dp = 2131231536;
    public static final int material_ic_edit_black_24dp = 2131231537;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231538;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231539;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231540;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231541;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231542;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231543;
    /**
     * mtrl_checkbox_button comes before its longer variants because a name that is a prefix of
     * another sorts first, giving it 2131231554 and the _checked_unchecked form 2131231555.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231553;
    public static final int mtrl_checkbox_button = 2131231554;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231555;
    public static final int mtrl_checkbox_button_icon = 2131231556;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231557;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231558;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231559;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231560;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231561;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231562;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231563;
    public static final int mtrl_dialog_background = 2131231564;
    public static final int mtrl_dropdown_arrow = 2131231565;
    public static final int mtrl_ic_arrow_drop_down = 2131231566;
    public static final int mtrl_ic_arrow_drop_up = 2131231567;
    /**
     * In character order the underscore comes before b, so mtrl_ic_check_mark at 2131231569
     * precedes mtrl_ic_checkbox_checked at 2131231570.
     */
    public static final int mtrl_ic_cancel = 2131231568;
    public static final int mtrl_ic_check_mark = 2131231569;
    public static final int mtrl_ic_checkbox_checked = 2131231570;
    public static final int mtrl_ic_checkbox_unchecked = 2131231571;
    public static final int mtrl_ic_error = 2131231572;
    public static final int mtrl_ic_indeterminate = 2131231573;
    public static final int mtrl_navigation_bar_item_background = 2131231574;
    public static final int mtrl_popupmenu_background = 2131231575;
    public static final int mtrl_popupmenu_background_overlay = 2131231576;
    /**
     * The ten mtrl_switch_thumb entries span 2131231577 to 2131231586, the bare name first and
     * each suffixed form after it in sorted order.
     */
    public static final int mtrl_switch_thumb = 2131231577;
    public static final int mtrl_switch_thumb_checked = 2131231578;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231579;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231580;
    public static final int mtrl_switch_thumb_pressed = 2131231581;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231582;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231583;
    public static final int mtrl_switch_thumb_unchecked = 2131231584;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231585;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231586;
    public static final int mtrl_switch_track = 2131231587;
    public static final int mtrl_switch_track_decoration = 2131231588;
    public static final int mtrl_tabs_default_indicator = 2131231589;
    /**
     * Values here skip 2131231590, 2131231591 and 2131231593, which no field uses.
     */
    public static final int navigation_empty_icon = 2131231592;
    public static final int notification_action_background = 2131231594;
    public static final int notification_bg = 2131231595;
    public static final int notification_bg_low = 2131231596;
    public static final int notification_bg_low_normal = 2131231597;
    public static final int notification_bg_low_pressed = 2131231598;
    public static final int notification_bg_normal = 2131231599;
    public static final int notification_bg_normal_pressed = 2131231600;
    public static final int notification_icon_background = 2131231601;
    /**
     * 2131231602 is skipped between notification_icon_background at 2131231601 and this entry at
     * 2131231603.
     */
    public static final int notification_template_icon_bg = 2131231603;
    public static final int notification_template_icon_low_bg = 2131231604;
    public static final int notification_tile_bg = 2131231605;
    public static final int notify_panel_notification_icon_bg = 2131231606;
    /**
     * Declared without an initializer, so this is a blank final; the compiler requires exactly one
     * assignment in the static block before class initialization ends, and deleting or repeating
     * that assignment fails compilation.
     */
    public static final int surverlib_welcome_img;
    /**
     * Its value 2131231701 directly follows the 2131231700 assigned to surverlib_welcome_img,
     * whose name sorts first because r comes before y.
     */
    public static final int surveylib_aging_video_female = 2131231701;
    public static final int surveylib_aging_video_male = 2131231702;
    public static final int surveylib_ai_effect = 2131231703;
    public static final int surveylib_bg_continue_disabled_grey = 2131231704;
    public static final int surveylib_bg_continue_enabled = 2131231705;
    public static final int surveylib_bg_continue_isenabled_grey = 2131231706;
    /**
     * This field and the next are blank finals too; being no constant expressions, neither can
     * serve as a switch case label or an annotation value, although the fields around them with
     * literal initializers can.
     */
    public static final int surveylib_bg_row_item;
    public static final int surveylib_bg_row_item_not_selected;
    /**
     * Continues the sequence at 2131231709, directly after the 2131231707 and 2131231708 that the
     * static block gives the two row-item fields above.
     */
    public static final int surveylib_bottom_gradient = 2131231709;
    public static final int surveylib_call_of_mission_female = 2131231710;
    public static final int surveylib_call_of_mission_male = 2131231711;
    public static final int surveylib_continue_btn_bg = 2131231712;
    /**
     * The female entries run from 2131231713 to 2131231717 in sorted name order, so the _17 entry
     * precedes _18_24 and _55 comes last.
     */
    public static final int surveylib_female_17 = 2131231713;
    public static final int surveylib_female_18_24 = 2131231714;
    public static final int surveylib_female_25_34 = 2131231715;
    public static final int surveylib_female_35_54 = 2131231716;
    public static final int surveylib_female_55 = 2131231717;
    public static final int surveylib_future_baby_female = 2131231718;
    public static final int surveylib_future_baby_male = 2131231719;

    /**
     * The hidden_face pair ends at 2131231721, leaving 2131231722 and 2131231723 for the two blank
     * finals that follow.
     */
    public static final int surveylib_hidden_face_female = 2131231720;
    public static final int surveylib_hidden_face_male = 2131231721;
    /**
     * This field and the next are blank finals, set in the static block to 2131231722 and
     * 2131231723.
     */
    public static final int surveylib_ic_not_selected;
    public static final int surveylib_ic_selected;
    /**
     * The male entries repeat the female pattern, running from 2131231724 to 2131231728.
     */
    public static final int surveylib_male_17 = 2131231724;
    public static final int surveylib_male_18_24 = 2131231725;
    public static final int surveylib_male_25_34 = 2131231726;
    public static final int surveylib_male_35_54 = 2131231727;
    public static final int surveylib_male_55 = 2131231728;
    public static final int surveylib_mugshot_female = 2131231729;
    public static final int surveylib_mugshot_male = 2131231730;
    public static final int surveylib_nottosay = 2131231731;
    public static final int surveylib_other = 2131231732;
    public static final int surveylib_professional_portrait_female = 2131231733;
    public static final int surveylib_professional_portrait_male = 2131231734;
    public static final int surveylib_sport_champs_female = 2131231735;
    public static final int surveylib_sport_champs_male = 2131231736;
    /**
     * This field and the next are blank finals given 2131231737 and 2131231738 in the static
     * block, ahead of surveylib_step_dash_progress at 2131231739.
     */
    public static final int surveylib_step_dash_disabled;
    public static final int surveylib_step_dash_enabled;
    public static final int surveylib_step_dash_progress = 2131231739;
    public static final int surveylib_the_force_female = 2131231740;
    public static final int surveylib_the_force_male = 2131231741;
    public static final int surveylib_top_gradient = 2131231742;
    public static final int surveylib_wedding_couple = 2131231743;
    /**
     * test_level sorts after every surveylib name because t comes after s, and takes 2131231749;
     * tooltip_frame_dark then skips to 2131231752.
     */
    public static final int test_level_drawable = 2131231749;
    public static final int tooltip_frame_dark = 2131231752;
    public static final int tooltip_frame_light = 2131231753;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Runs once, when the class is first initialized; a class reading this field reads it from
        // DrawableIds at run time instead of holding a copy, so the class must be initialized
        // before the value is seen.
        surverlib_welcome_img = 2131231700;
        // Each assignment lands on the value just after the field that precedes it in name order:
        // 2131231707 follows surveylib_bg_continue_isenabled_grey at 2131231706, and the next line
        // gives 2131231708.
        surveylib_bg_row_item = 2131231707;
        surveylib_bg_row_item_not_selected = 2131231708;
        // The two icon fields take 2131231722 and 2131231723, between surveylib_hidden_face_male
        // at 2131231721 and surveylib_male_17 at 2131231724.
        surveylib_ic_not_selected = 2131231722;
        surveylib_ic_selected = 2131231723;
        // The step dash fields take 2131231737 and 2131231738, between surveylib_sport_champs_male
        // at 2131231736 and surveylib_step_dash_progress at 2131231739; a change here reaches
        // readers of the field without recompiling them.
        surveylib_step_dash_disabled = 2131231737;
        surveylib_step_dash_enabled = 2131231738;
    }
}
