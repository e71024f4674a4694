/*
 * Maps this module's Android layout resources to their generated data binding classes and checks
 * that an inflated view matches the binding it is given. A layout resource id is first turned into
 * an internal number from 1 to 121 through a sparse table. That number picks one of three switch
 * helpers, each holding a block of up to 50 numbers. The matching case compares the root view's
 * tag with the string it expects and then builds a new binding. A second, string-keyed table is
 * built on first use and turns a root tag such as "layout/tv_login_0" back into its resource id.
 * The two tables and the switch cases run in parallel, so a layout works only when all three agree
 * on it.
 */
package com.ss.android.ugc.aweme.homepage.lite;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ss.android.ugc.aweme.homepage.lite.databinding.SearchResultReminderBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.SuicidePreventBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.SuicidePreventToolBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TabBarLayoutBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.BirthdayPickerBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.SingleTextBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.QuitLoginDialogBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.BlockConfirmationDialogBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.BlockDialogBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ClearHistoryDialogBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CollectionBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ErrorContentBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.NetworkErrorBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ActionStatusBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.HelpWebsiteBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.DeviceInfoBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvDebugItemListBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvDialogLoginGuideBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvDialogLoginGuideV2BindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvLoginBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvExitDialogBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackOptionsBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.AgeGateBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.AgeGateCompactBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.NavigationBarBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.MusicCommentBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CommentListBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CategoryCardBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.FollowCategoryBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackCategoriesBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvInteractionBarBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.KidsInteractionBarBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvLoginSplashBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvLoginSplashV2BindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.MultiAccountBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.SearchSuggestionsBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.SearchResultBinding2;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TrendingListBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackFreeformBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.HashtagItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.HelpBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.IntellectualPropertyBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ItemTextBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.SingleTextBinding2;
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoFeedItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.HomeTopBarBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvLandscapeVideoDetailItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvLanguageSettingsBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvLikedVideoFragmentKidsBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.LikedVideoItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.LoginBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.OtpLoginBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.QrcodeLoginBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CategoryBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.VerticalGridBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.GuestPopupBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvMultiAccountLogoutDialogBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileMenuBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CollectionItemBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CollectionsFragmentBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.MyProfileMenuBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileRightPaneBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.EmptyLayoutBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvNonPersonalizedColdStartDialogBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvNonPersonalizedConfirmDialogBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileFragmentBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.VerticalGridBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.AgeGateInfoBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserProfileHeaderBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileRightPaneBindingImpl2;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CollectionCardBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CollectionListBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileDetailBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.GenericFeedbackItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserListBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserListItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.PinnedVideoBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoGridItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ProfileGridBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.LoginQrCodeBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.LoginQrCodeButtonBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvReportDialogBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSuggestionListLoadingBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchKeyboardBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchKeyboardSidebarBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchResultsBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchSuggestionListItemBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSuicidePreventBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.BannerPanelBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.ExclamationBannerBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.FrameBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.MenuFragmentBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.SettingsPanelBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CommentItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.KidsSettingsPanelBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.NavigationBarBinding2;
import com.ss.android.ugc.aweme.homepage.lite.databinding.SideNavMenuBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.FrameLayoutBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.LoginQrCodeBinding2;
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedbackQrCodeBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.TabMenuBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.BanPopUpContentBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoItemTextBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.LoginModalBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CombineBarBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserCardV1ContentBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserCardV2FooterBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.UserCardV3ContentBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoCardV2FooterBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoCardV3ContentBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CommonMenuItemContentBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.CommonMenuItemBindingImpl;
import com.ss.android.ugc.aweme.homepage.lite.databinding.DoneButtonBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.LoadingFeedbackFrameBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.HashtagDetailBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.IconTextItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.GenericFeedbackV2Binding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.VideoCardItemBinding;
import com.ss.android.ugc.aweme.homepage.lite.databinding.NavBarItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the data binding runtime's requests for a binding by layout id, or for a layout id by
 * root tag, and names one further mapper in collectDependencies. All state is static and is
 * written only in static initializers, so every instance shares the same tables. The shown methods
 * only read those tables afterwards. Adding or removing a layout takes three matching edits: an
 * entry in layoutIdByTag, a put in the sparseLayoutIds block, and a case in the helper that covers
 * its internal number.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Holder class for the tag-to-layout map. Java initializes a nested class the first time it is
     * used, so the 121 puts below run only when getLayoutId first reads layoutIdByTag, not when
     * the outer class loads. The binding path through getDataBinder reads only sparseLayoutIds, so
     * it never triggers this initialization.
     */
    static final class TagLayoutIdMap {
        /**
         * Keys are root tags of the form "layout/<layout file name>_0" and values are the matching
         * R.layout ids. A capacity of 121 rounds up to a 128-slot table, and its 0.75 load factor
         * holds 96 entries, so the 97th put grows it once to 256 slots during initialization.
         * Nothing writes to the map after the static block.
         */
        static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(121);

        static {
            // Entries run in alphabetical order of layout name. That is the same order as the
            // internal numbers 1 to 121 in sparseLayoutIds and as the switch cases, so a missing
            // or extra layout shows up by comparing the lists side by side. A layout left out here
            // makes getLayoutId return 0 for its tag, even though getDataBinder can still build
            // its binding.
            layoutIdByTag.put("layout/abs_action_0", Integer.valueOf((int) R.layout.abs_action));
            layoutIdByTag.put("layout/abs_support_0", Integer.valueOf((int) R.layout.abs_support));
            layoutIdByTag.put("layout/age_gate_stage2_logs_debug_dialog_0", Integer.valueOf((int) R.layout.age_gate_stage2_logs_debug_dialog));
            layoutIdByTag.put("layout/comment_bubble_layout_v2_0", Integer.valueOf((int) R.layout.comment_bubble_layout_v2));
            layoutIdByTag.put("layout/common_menu_item_content_layout_0", Integer.valueOf((int) R.layout.common_menu_item_content_layout));
            layoutIdByTag.put("layout/common_menu_item_layout_0", Integer.valueOf((int) R.layout.common_menu_item_layout));
            layoutIdByTag.put("layout/dialog_feedback_submit_success_0", Integer.valueOf((int) R.layout.dialog_feedback_submit_success));
            layoutIdByTag.put("layout/follow_tab_content_0", Integer.valueOf((int) R.layout.follow_tab_content));
            layoutIdByTag.put("layout/fragment_challenge_list_0", Integer.valueOf((int) R.layout.fragment_challenge_list));
            layoutIdByTag.put("layout/generic_feedback_0", Integer.valueOf((int) R.layout.generic_feedback));
            layoutIdByTag.put("layout/generic_feedback_v2_0", Integer.valueOf((int) R.layout.generic_feedback_v2));
            layoutIdByTag.put("layout/item_challenge_list_0", Integer.valueOf((int) R.layout.item_challenge_list));
            layoutIdByTag.put("layout/nav_bar_0", Integer.valueOf((int) R.layout.nav_bar));
            layoutIdByTag.put("layout/search_result_reminder_0", Integer.valueOf((int) R.layout.search_result_reminder));
            layoutIdByTag.put("layout/suicide_prevent_0", Integer.valueOf((int) R.layout.suicide_prevent));
            layoutIdByTag.put("layout/suicide_prevent_tool_0", Integer.valueOf((int) R.layout.suicide_prevent_tool));
            layoutIdByTag.put("layout/tab_bar_layout_0", Integer.valueOf((int) R.layout.tab_bar_layout));
            layoutIdByTag.put("layout/tv_age_gate_birthday_fields_view_0", Integer.valueOf((int) R.layout.tv_age_gate_birthday_fields_view));
            layoutIdByTag.put("layout/tv_age_gate_keyboard_number_item_0", Integer.valueOf((int) R.layout.tv_age_gate_keyboard_number_item));
            layoutIdByTag.put("layout/tv_age_gate_login_dialog_0", Integer.valueOf((int) R.layout.tv_age_gate_login_dialog));
            layoutIdByTag.put("layout/tv_block_confirmation_dialog_layout_0", Integer.valueOf((int) R.layout.tv_block_confirmation_dialog_layout));
            layoutIdByTag.put("layout/tv_block_dialog_layout_0", Integer.valueOf((int) R.layout.tv_block_dialog_layout));
            layoutIdByTag.put("layout/tv_clear_history_dialog_0", Integer.valueOf((int) R.layout.tv_clear_history_dialog));
            layoutIdByTag.put("layout/tv_collection_detail_0", Integer.valueOf((int) R.layout.tv_collection_detail));
            layoutIdByTag.put("layout/tv_comment_list_error_layout_0", Integer.valueOf((int) R.layout.tv_comment_list_error_layout));
            layoutIdByTag.put("layout/tv_common_error_layout_0", Integer.valueOf((int) R.layout.tv_common_error_layout));
            layoutIdByTag.put("layout/tv_debug_info_0", Integer.valueOf((int) R.layout.tv_debug_info));
            layoutIdByTag.put("layout/tv_debug_item_list_0", Integer.valueOf((int) R.layout.tv_debug_item_list));
            layoutIdByTag.put("layout/tv_dialog_login_guide_0", Integer.valueOf((int) R.layout.tv_dialog_login_guide));
            layoutIdByTag.put("layout/tv_dialog_login_guide_v2_0", Integer.valueOf((int) R.layout.tv_dialog_login_guide_v2));
            layoutIdByTag.put("layout/tv_dialog_login_guide_v3_0", Integer.valueOf((int) R.layout.tv_dialog_login_guide_v3));
            layoutIdByTag.put("layout/tv_exit_dialog_0", Integer.valueOf((int) R.layout.tv_exit_dialog));
            layoutIdByTag.put("layout/tv_feedback_quick_select_options_0", Integer.valueOf((int) R.layout.tv_feedback_quick_select_options));
            layoutIdByTag.put("layout/tv_fragment_age_gate_0", Integer.valueOf((int) R.layout.tv_fragment_age_gate));
            // Keys are compared as whole strings, so tags that share a prefix, like the age gate
            // tag and its "_modal" form, each resolve only to their own resource and never to each
            // other.
            layoutIdByTag.put("layout/tv_fragment_age_gate_modal_0", Integer.valueOf((int) R.layout.tv_fragment_age_gate_modal));
            layoutIdByTag.put("layout/tv_fragment_category_bar_0", Integer.valueOf((int) R.layout.tv_fragment_category_bar));
            layoutIdByTag.put("layout/tv_fragment_comment_list_0", Integer.valueOf((int) R.layout.tv_fragment_comment_list));
            layoutIdByTag.put("layout/tv_fragment_comment_list_v2_0", Integer.valueOf((int) R.layout.tv_fragment_comment_list_v2));
            layoutIdByTag.put("layout/tv_fragment_cover_flow_0", Integer.valueOf((int) R.layout.tv_fragment_cover_flow));
            layoutIdByTag.put("layout/tv_fragment_discover_creators_0", Integer.valueOf((int) R.layout.tv_fragment_discover_creators));
            layoutIdByTag.put("layout/tv_fragment_feedback_0", Integer.valueOf((int) R.layout.tv_fragment_feedback));
            layoutIdByTag.put("layout/tv_fragment_interaction_bar_0", Integer.valueOf((int) R.layout.tv_fragment_interaction_bar));
            layoutIdByTag.put("layout/tv_fragment_interaction_bar_kids_0", Integer.valueOf((int) R.layout.tv_fragment_interaction_bar_kids));
            layoutIdByTag.put("layout/tv_fragment_login_splash_0", Integer.valueOf((int) R.layout.tv_fragment_login_splash));
            layoutIdByTag.put("layout/tv_fragment_login_splash_v2_0", Integer.valueOf((int) R.layout.tv_fragment_login_splash_v2));
            layoutIdByTag.put("layout/tv_fragment_multi_account_0", Integer.valueOf((int) R.layout.tv_fragment_multi_account));
            layoutIdByTag.put("layout/tv_fragment_search_main_0", Integer.valueOf((int) R.layout.tv_fragment_search_main));
            layoutIdByTag.put("layout/tv_fragment_search_result_0", Integer.valueOf((int) R.layout.tv_fragment_search_result));
            layoutIdByTag.put("layout/tv_fragment_search_trending_0", Integer.valueOf((int) R.layout.tv_fragment_search_trending));
            layoutIdByTag.put("layout/tv_fragment_submit_freeform_feedback_0", Integer.valueOf((int) R.layout.tv_fragment_submit_freeform_feedback));
            layoutIdByTag.put("layout/tv_hashtag_items_0", Integer.valueOf((int) R.layout.tv_hashtag_items));
            layoutIdByTag.put("layout/tv_intellectual_property_0", Integer.valueOf((int) R.layout.tv_intellectual_property));
            layoutIdByTag.put("layout/tv_intellectual_property_v2_0", Integer.valueOf((int) R.layout.tv_intellectual_property_v2));
            layoutIdByTag.put("layout/tv_item_category_title_0", Integer.valueOf((int) R.layout.tv_item_category_title));
            layoutIdByTag.put("layout/tv_keyboard_alphabet_letter_grid_item_0", Integer.valueOf((int) R.layout.tv_keyboard_alphabet_letter_grid_item));
            layoutIdByTag.put("layout/tv_kids_mode_video_item_0", Integer.valueOf((int) R.layout.tv_kids_mode_video_item));
            layoutIdByTag.put("layout/tv_kids_top_menu_bar_0", Integer.valueOf((int) R.layout.tv_kids_top_menu_bar));
            layoutIdByTag.put("layout/tv_landscape_video_detail_item_0", Integer.valueOf((int) R.layout.tv_landscape_video_detail_item));
            layoutIdByTag.put("layout/tv_language_settings_0", Integer.valueOf((int) R.layout.tv_language_settings));
            layoutIdByTag.put("layout/tv_liked_video_fragment_kids_0", Integer.valueOf((int) R.layout.tv_liked_video_fragment_kids));
            layoutIdByTag.put("layout/tv_liked_video_list_items_kids_0", Integer.valueOf((int) R.layout.tv_liked_video_list_items_kids));
            // Example: getLayoutId("layout/tv_login_0") finds this entry and returns
            // R.layout.tv_login. The same layout is internal number 62 in sparseLayoutIds, and
            // case 62 in createBindingFor51To100 expects this exact string as the root tag.
            layoutIdByTag.put("layout/tv_login_0", Integer.valueOf((int) R.layout.tv_login));
            layoutIdByTag.put("layout/tv_login_combine_bar_0", Integer.valueOf((int) R.layout.tv_login_combine_bar));
            layoutIdByTag.put("layout/tv_login_qrcode_widget_with_error_button_0", Integer.valueOf((int) R.layout.tv_login_qrcode_widget_with_error_button));
            layoutIdByTag.put("layout/tv_more_menu_layout_0", Integer.valueOf((int) R.layout.tv_more_menu_layout));
            layoutIdByTag.put("layout/tv_more_menu_layout_v2_0", Integer.valueOf((int) R.layout.tv_more_menu_layout_v2));
            layoutIdByTag.put("layout/tv_multi_account_guest_switch_account_dialog_0", Integer.valueOf((int) R.layout.tv_multi_account_guest_switch_account_dialog));
            layoutIdByTag.put("layout/tv_multi_account_logout_dialog_0", Integer.valueOf((int) R.layout.tv_multi_account_logout_dialog));
            layoutIdByTag.put("layout/tv_my_profile_base_fragment_0", Integer.valueOf((int) R.layout.tv_my_profile_base_fragment));
            layoutIdByTag.put("layout/tv_my_profile_collection_detail_0", Integer.valueOf((int) R.layout.tv_my_profile_collection_detail));
            layoutIdByTag.put("layout/tv_my_profile_favorite_fragment_0", Integer.valueOf((int) R.layout.tv_my_profile_favorite_fragment));
            layoutIdByTag.put("layout/tv_my_profile_primary_fragment_0", Integer.valueOf((int) R.layout.tv_my_profile_primary_fragment));
            layoutIdByTag.put("layout/tv_my_profile_secondary_fragment_0", Integer.valueOf((int) R.layout.tv_my_profile_secondary_fragment));
            layoutIdByTag.put("layout/tv_network_error_layout_0", Integer.valueOf((int) R.layout.tv_network_error_layout));
            layoutIdByTag.put("layout/tv_non_personalized_cold_start_dialog_0", Integer.valueOf((int) R.layout.tv_non_personalized_cold_start_dialog));
            layoutIdByTag.put("layout/tv_non_personalized_confirm_dialog_0", Integer.valueOf((int) R.layout.tv_non_personalized_confirm_dialog));
            layoutIdByTag.put("layout/tv_other_profile_base_fragment_0", Integer.valueOf((int) R.layout.tv_other_profile_base_fragment));
            layoutIdByTag.put("layout/tv_other_profile_more_menu_layout_0", Integer.valueOf((int) R.layout.tv_other_profile_more_menu_layout));
            layoutIdByTag.put("layout/tv_other_profile_primary_fragment_0", Integer.valueOf((int) R.layout.tv_other_profile_primary_fragment));
            layoutIdByTag.put("layout/tv_other_profile_secondary_fragment_0", Integer.valueOf((int) R.layout.tv_other_profile_secondary_fragment));
            layoutIdByTag.put("layout/tv_profile_collection_item_0", Integer.valueOf((int) R.layout.tv_profile_collection_item));
            layoutIdByTag.put("layout/tv_profile_collection_list_0", Integer.valueOf((int) R.layout.tv_profile_collection_list));
            layoutIdByTag.put("layout/tv_profile_detail_tab_shell_content_layout_0", Integer.valueOf((int) R.layout.tv_profile_detail_tab_shell_content_layout));
            layoutIdByTag.put("layout/tv_profile_generic_feedback_0", Integer.valueOf((int) R.layout.tv_profile_generic_feedback));
            layoutIdByTag.put("layout/tv_profile_user_list_0", Integer.valueOf((int) R.layout.tv_profile_user_list));
            layoutIdByTag.put("layout/tv_profile_user_list_item_0", Integer.valueOf((int) R.layout.tv_profile_user_list_item));
            layoutIdByTag.put("layout/tv_profile_video_grid_item_0", Integer.valueOf((int) R.layout.tv_profile_video_grid_item));
            layoutIdByTag.put("layout/tv_profile_video_grid_item_v2_0", Integer.valueOf((int) R.layout.tv_profile_video_grid_item_v2));
            layoutIdByTag.put("layout/tv_profile_video_grid_layout_0", Integer.valueOf((int) R.layout.tv_profile_video_grid_layout));
            layoutIdByTag.put("layout/tv_profile_video_grid_layout_v2_0", Integer.valueOf((int) R.layout.tv_profile_video_grid_layout_v2));
            layoutIdByTag.put("layout/tv_qrcode_v2_widget_0", Integer.valueOf((int) R.layout.tv_qrcode_v2_widget));
            layoutIdByTag.put("layout/tv_qrcode_widget_0", Integer.valueOf((int) R.layout.tv_qrcode_widget));
            layoutIdByTag.put("layout/tv_report_dialog_0", Integer.valueOf((int) R.layout.tv_report_dialog));
            layoutIdByTag.put("layout/tv_search_autofill_suggestion_fragment_0", Integer.valueOf((int) R.layout.tv_search_autofill_suggestion_fragment));
            layoutIdByTag.put("layout/tv_search_keyboard_layout_0", Integer.valueOf((int) R.layout.tv_search_keyboard_layout));
            layoutIdByTag.put("layout/tv_search_page_0", Integer.valueOf((int) R.layout.tv_search_page));
            layoutIdByTag.put("layout/tv_search_results_page_0", Integer.valueOf((int) R.layout.tv_search_results_page));
            layoutIdByTag.put("layout/tv_search_suggestion_list_item_0", Integer.valueOf((int) R.layout.tv_search_suggestion_list_item));
            layoutIdByTag.put("layout/tv_search_v2_intervention_view_0", Integer.valueOf((int) R.layout.tv_search_v2_intervention_view));
            layoutIdByTag.put("layout/tv_search_v2_result_error_view_0", Integer.valueOf((int) R.layout.tv_search_v2_result_error_view));
            layoutIdByTag.put("layout/tv_search_v2_result_reminder_banner_view_0", Integer.valueOf((int) R.layout.tv_search_v2_result_reminder_banner_view));
            layoutIdByTag.put("layout/tv_server_error_layout_0", Integer.valueOf((int) R.layout.tv_server_error_layout));
            layoutIdByTag.put("layout/tv_settings_container_fragment_kids_0", Integer.valueOf((int) R.layout.tv_settings_container_fragment_kids));
            layoutIdByTag.put("layout/tv_settings_panel_fragment_0", Integer.valueOf((int) R.layout.tv_settings_panel_fragment));
            layoutIdByTag.put("layout/tv_settings_panel_fragment_kids_0", Integer.valueOf((int) R.layout.tv_settings_panel_fragment_kids));
            layoutIdByTag.put("layout/tv_side_nav_layout_0", Integer.valueOf((int) R.layout.tv_side_nav_layout));
            layoutIdByTag.put("layout/tv_side_nav_layout_v2_0", Integer.valueOf((int) R.layout.tv_side_nav_layout_v2));
            layoutIdByTag.put("layout/tv_something_went_wrong_layout_0", Integer.valueOf((int) R.layout.tv_something_went_wrong_layout));
            layoutIdByTag.put("layout/tv_splash_qrcode_widget_0", Integer.valueOf((int) R.layout.tv_splash_qrcode_widget));
            layoutIdByTag.put("layout/tv_submit_feedback_online_0", Integer.valueOf((int) R.layout.tv_submit_feedback_online));
            layoutIdByTag.put("layout/tv_tab_shell_0", Integer.valueOf((int) R.layout.tv_tab_shell));
            layoutIdByTag.put("layout/tv_tt_ban_popup_0", Integer.valueOf((int) R.layout.tv_tt_ban_popup));
            layoutIdByTag.put("layout/tv_user_video_list_items_0", Integer.valueOf((int) R.layout.tv_user_video_list_items));
            layoutIdByTag.put("layout/tv_v3_login_0", Integer.valueOf((int) R.layout.tv_v3_login));
            layoutIdByTag.put("layout/tv_vertical_video_layout_v2_0", Integer.valueOf((int) R.layout.tv_vertical_video_layout_v2));
            layoutIdByTag.put("layout/tv_video_player_login_combine_bar_0", Integer.valueOf((int) R.layout.tv_video_player_login_combine_bar));
            layoutIdByTag.put("layout/user_card_v1_content_0", Integer.valueOf((int) R.layout.user_card_v1_content));
            layoutIdByTag.put("layout/user_card_v2_footer_0", Integer.valueOf((int) R.layout.user_card_v2_footer));
            layoutIdByTag.put("layout/user_card_v3_content_0", Integer.valueOf((int) R.layout.user_card_v3_content));
            layoutIdByTag.put("layout/video_card_v2_footer_0", Integer.valueOf((int) R.layout.video_card_v2_footer));
            // The 121st and last entry, which matches the 121 internal numbers. A tag with another
            // suffix such as "_1", or one without the "layout/" prefix, has no entry in this map.
            layoutIdByTag.put("layout/video_card_v3_content_0", Integer.valueOf((int) R.layout.video_card_v3_content));
        }
    }

    /**
     * Builds the binding for internal numbers 1 to 50. The parameter i is the internal number
     * taken from sparseLayoutIds, not a resource id, and obj is the root view's tag. Each case
     * returns a new binding only when the tag equals the string it expects; otherwise it throws,
     * so a view inflated from some other layout is rejected instead of being bound with the wrong
     * class. Every call builds a fresh binding and nothing is cached.
     */
    private static ViewDataBinding createBindingFor1To50(DataBindingComponent component, View view, int i, Object obj) {
        // Case labels are the internal numbers in order. A number outside 1 to 50 falls to
        // default, which getDataBinder never sends here because its block arithmetic keeps each
        // number in its own helper's range.
        switch (i) {
            case 1:
                // The string literal is the receiver of equals, so a null or non-String tag simply
                // fails the test and reaches the throw below instead of causing a
                // NullPointerException. getDataBinder has already rejected a null tag with its own
                // RuntimeException before this point.
                if ("layout/abs_action_0".equals(obj)) {
                    return new ActionStatusBindingImpl(component, view);
                }
                // The message gives the layout name without the "layout/" prefix and "_0" suffix,
                // then the tag actually found. For example, a view tagged "layout/abs_support_0"
                // that reaches case 1 produces "The tag for abs_action is invalid. Received:
                // layout/abs_support_0".
                throw new IllegalArgumentException("The tag for abs_action is invalid. Received: " + obj);
            case 2:
                if ("layout/abs_support_0".equals(obj)) {
                    return new HelpWebsiteBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for abs_support is invalid. Received: " + obj);
            case 3:
                if ("layout/age_gate_stage2_logs_debug_dialog_0".equals(obj)) {
                    return new AgeGateInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for age_gate_stage2_logs_debug_dialog is invalid. Received: " + obj);
            case 4:
                if ("layout/comment_bubble_layout_v2_0".equals(obj)) {
                    return new CommentItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for comment_bubble_layout_v2 is invalid. Received: " + obj);
            case 5:
                if ("layout/common_menu_item_content_layout_0".equals(obj)) {
                    return new CommonMenuItemContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for common_menu_item_content_layout is invalid. Received: " + obj);
            case 6:
                if ("layout/common_menu_item_layout_0".equals(obj)) {
                    return new CommonMenuItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for common_menu_item_layout is invalid. Received: " + obj);
            case 7:
                if ("layout/dialog_feedback_submit_success_0".equals(obj)) {
                    return new DoneButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_feedback_submit_success is invalid. Received: " + obj);
            case 8:
                if ("layout/follow_tab_content_0".equals(obj)) {
                    return new LoadingFeedbackFrameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for follow_tab_content is invalid. Received: " + obj);
            case 9:
                if ("layout/fragment_challenge_list_0".equals(obj)) {
                    return new HashtagDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_challenge_list is invalid. Received: " + obj);
            case 10:
                if ("layout/generic_feedback_0".equals(obj)) {
                    return new IconTextItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for generic_feedback is invalid. Received: " + obj);
            // Cases 10 and 11 show that a layout and its v2 variant each get their own internal
            // number, tag string and binding class. The whole-string tag check keeps a view
            // inflated from one from being bound through the other's case.
            case 11:
                if ("layout/generic_feedback_v2_0".equals(obj)) {
                    return new GenericFeedbackV2Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for generic_feedback_v2 is invalid. Received: " + obj);
            case 12:
                if ("layout/item_challenge_list_0".equals(obj)) {
                    return new VideoCardItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_challenge_list is invalid. Received: " + obj);
            case 13:
                if ("layout/nav_bar_0".equals(obj)) {
                    return new NavBarItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for nav_bar is invalid. Received: " + obj);
            case 14:
                if ("layout/search_result_reminder_0".equals(obj)) {
                    return new SearchResultReminderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for search_result_reminder is invalid. Received: " + obj);
            case 15:
                if ("layout/suicide_prevent_0".equals(obj)) {
                    return new SuicidePreventBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for suicide_prevent is invalid. Received: " + obj);
            case 16:
                if ("layout/suicide_prevent_tool_0".equals(obj)) {
                    return new SuicidePreventToolBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for suicide_prevent_tool is invalid. Received: " + obj);
            case 17:
                if ("layout/tab_bar_layout_0".equals(obj)) {
                    return new TabBarLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tab_bar_layout is invalid. Received: " + obj);
            case 18:
                if ("layout/tv_age_gate_birthday_fields_view_0".equals(obj)) {
                    return new BirthdayPickerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_age_gate_birthday_fields_view is invalid. Received: " + obj);
            case 19:
                if ("layout/tv_age_gate_keyboard_number_item_0".equals(obj)) {
                    // SingleTextBindingImpl, built here for tv_age_gate_keyboard_number_item, is a
                    // different class from SingleTextBinding2, built in case 55 for
                    // tv_keyboard_alphabet_letter_grid_item. Each case must keep its own class
                    // when either one changes.
                    return new SingleTextBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_age_gate_keyboard_number_item is invalid. Received: " + obj);
            case 20:
                if ("layout/tv_age_gate_login_dialog_0".equals(obj)) {
                    return new QuitLoginDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_age_gate_login_dialog is invalid. Received: " + obj);
            case 21:
                if ("layout/tv_block_confirmation_dialog_layout_0".equals(obj)) {
                    return new BlockConfirmationDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_block_confirmation_dialog_layout is invalid. Received: " + obj);
            case 22:
                if ("layout/tv_block_dialog_layout_0".equals(obj)) {
                    return new BlockDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_block_dialog_layout is invalid. Received: " + obj);
            case 23:
                if ("layout/tv_clear_history_dialog_0".equals(obj)) {
                    return new ClearHistoryDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_clear_history_dialog is invalid. Received: " + obj);
            case 24:
                if ("layout/tv_collection_detail_0".equals(obj)) {
                    return new CollectionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_collection_detail is invalid. Received: " + obj);
            case 25:
                if ("layout/tv_comment_list_error_layout_0".equals(obj)) {
                    return new ErrorContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_comment_list_error_layout is invalid. Received: " + obj);
            case 26:
                if ("layout/tv_common_error_layout_0".equals(obj)) {
                    return new NetworkErrorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_common_error_layout is invalid. Received: " + obj);
            case 27:
                if ("layout/tv_debug_info_0".equals(obj)) {
                    return new DeviceInfoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_debug_info is invalid. Received: " + obj);
            case 28:
                if ("layout/tv_debug_item_list_0".equals(obj)) {
                    return new TvDebugItemListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_debug_item_list is invalid. Received: " + obj);
            case 29:
                if ("layout/tv_dialog_login_guide_0".equals(obj)) {
                    return new TvDialogLoginGuideBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_dialog_login_guide is invalid. Received: " + obj);
            case 30:
                if ("layout/tv_dialog_login_guide_v2_0".equals(obj)) {
                    return new TvDialogLoginGuideV2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_dialog_login_guide_v2 is invalid. Received: " + obj);
            case 31:
                if ("layout/tv_dialog_login_guide_v3_0".equals(obj)) {
                    // This case builds TvLoginBinding for tv_dialog_login_guide_v3, while the
                    // tv_login layout in case 62 gets LoginBinding. Which class a layout receives
                    // follows only from its case, so search by layout name, not by class name,
                    // when changing one.
                    return new TvLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_dialog_login_guide_v3 is invalid. Received: " + obj);
            case 32:
                if ("layout/tv_exit_dialog_0".equals(obj)) {
                    return new TvExitDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_exit_dialog is invalid. Received: " + obj);
            case 33:
                if ("layout/tv_feedback_quick_select_options_0".equals(obj)) {
                    return new FeedbackOptionsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_feedback_quick_select_options is invalid. Received: " + obj);
            case 34:
                if ("layout/tv_fragment_age_gate_0".equals(obj)) {
                    return new AgeGateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_age_gate is invalid. Received: " + obj);
            case 35:
                if ("layout/tv_fragment_age_gate_modal_0".equals(obj)) {
                    return new AgeGateCompactBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_age_gate_modal is invalid. Received: " + obj);
            case 36:
                if ("layout/tv_fragment_category_bar_0".equals(obj)) {
                    // NavigationBarBinding here, for tv_fragment_category_bar, and
                    // NavigationBarBinding2 in case 106, for tv_side_nav_layout, are two separate
                    // imported classes tied to different tags.
                    return new NavigationBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_category_bar is invalid. Received: " + obj);
            case 37:
                if ("layout/tv_fragment_comment_list_0".equals(obj)) {
                    return new MusicCommentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_comment_list is invalid. Received: " + obj);
            case 38:
                if ("layout/tv_fragment_comment_list_v2_0".equals(obj)) {
                    return new CommentListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_comment_list_v2 is invalid. Received: " + obj);
            case 39:
                if ("layout/tv_fragment_cover_flow_0".equals(obj)) {
                    return new CategoryCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_cover_flow is invalid. Received: " + obj);
            case 40:
                if ("layout/tv_fragment_discover_creators_0".equals(obj)) {
                    return new FollowCategoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_discover_creators is invalid. Received: " + obj);
            case 41:
                if ("layout/tv_fragment_feedback_0".equals(obj)) {
                    return new FeedbackCategoriesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_feedback is invalid. Received: " + obj);
            case 42:
                if ("layout/tv_fragment_interaction_bar_0".equals(obj)) {
                    return new TvInteractionBarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_interaction_bar is invalid. Received: " + obj);
            case 43:
                if ("layout/tv_fragment_interaction_bar_kids_0".equals(obj)) {
                    return new KidsInteractionBarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_interaction_bar_kids is invalid. Received: " + obj);
            case 44:
                if ("layout/tv_fragment_login_splash_0".equals(obj)) {
                    return new TvLoginSplashBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_login_splash is invalid. Received: " + obj);
            case 45:
                if ("layout/tv_fragment_login_splash_v2_0".equals(obj)) {
                    return new TvLoginSplashV2BindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_login_splash_v2 is invalid. Received: " + obj);
            case 46:
                if ("layout/tv_fragment_multi_account_0".equals(obj)) {
                    return new MultiAccountBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_multi_account is invalid. Received: " + obj);
            case 47:
                if ("layout/tv_fragment_search_main_0".equals(obj)) {
                    return new SearchSuggestionsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_search_main is invalid. Received: " + obj);
            case 48:
                if ("layout/tv_fragment_search_result_0".equals(obj)) {
                    return new SearchResultBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_search_result is invalid. Received: " + obj);
            case 49:
                if ("layout/tv_fragment_search_trending_0".equals(obj)) {
                    return new TrendingListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_search_trending is invalid. Received: " + obj);
            // Case 50 is the top of the first block. In getDataBinder, (50 - 1) / 50 is 0, so
            // number 50 still routes here, while 51 moves to the next helper.
            case 50:
                if ("layout/tv_fragment_submit_freeform_feedback_0".equals(obj)) {
                    return new FeedbackFreeformBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_fragment_submit_freeform_feedback is invalid. Received: " + obj);
            // Reached only when i lies outside 1 to 50. Returning null lets a caller read it as
            // "no binding" rather than as an error.
            default:
                return null;
        }
    }

    /**
     * Uses the same scheme as createBindingFor1To50, for internal numbers 51 to 100. A tag match
     * builds a new binding, a mismatch throws IllegalArgumentException naming the expected layout,
     * and a number outside the range returns null.
     */
    private static ViewDataBinding createBindingFor51To100(DataBindingComponent component, View view, int i, Object obj) {
        switch (i) {
            // First number of the second block: getDataBinder computes (51 - 1) / 50 = 1 and calls
            // this helper.
            case 51:
                if ("layout/tv_hashtag_items_0".equals(obj)) {
                    return new HashtagItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_hashtag_items is invalid. Received: " + obj);
            case 52:
                if ("layout/tv_intellectual_property_0".equals(obj)) {
                    return new HelpBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_intellectual_property is invalid. Received: " + obj);
            case 53:
                if ("layout/tv_intellectual_property_v2_0".equals(obj)) {
                    return new IntellectualPropertyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_intellectual_property_v2 is invalid. Received: " + obj);
            case 54:
                if ("layout/tv_item_category_title_0".equals(obj)) {
                    return new ItemTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_item_category_title is invalid. Received: " + obj);
            case 55:
                if ("layout/tv_keyboard_alphabet_letter_grid_item_0".equals(obj)) {
                    return new SingleTextBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_keyboard_alphabet_letter_grid_item is invalid. Received: " + obj);
            case 56:
                if ("layout/tv_kids_mode_video_item_0".equals(obj)) {
                    return new VideoFeedItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_kids_mode_video_item is invalid. Received: " + obj);
            case 57:
                if ("layout/tv_kids_top_menu_bar_0".equals(obj)) {
                    return new HomeTopBarBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_kids_top_menu_bar is invalid. Received: " + obj);
            case 58:
                if ("layout/tv_landscape_video_detail_item_0".equals(obj)) {
                    return new TvLandscapeVideoDetailItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_landscape_video_detail_item is invalid. Received: " + obj);
            case 59:
                if ("layout/tv_language_settings_0".equals(obj)) {
                    return new TvLanguageSettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_language_settings is invalid. Received: " + obj);
            case 60:
                if ("layout/tv_liked_video_fragment_kids_0".equals(obj)) {
                    return new TvLikedVideoFragmentKidsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_liked_video_fragment_kids is invalid. Received: " + obj);
            case 61:
                if ("layout/tv_liked_video_list_items_kids_0".equals(obj)) {
                    return new LikedVideoItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_liked_video_list_items_kids is invalid. Received: " + obj);
            case 62:
                if ("layout/tv_login_0".equals(obj)) {
                    return new LoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_login is invalid. Received: " + obj);
            case 63:
                if ("layout/tv_login_combine_bar_0".equals(obj)) {
                    return new OtpLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_login_combine_bar is invalid. Received: " + obj);
            case 64:
                if ("layout/tv_login_qrcode_widget_with_error_button_0".equals(obj)) {
                    return new QrcodeLoginBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_login_qrcode_widget_with_error_button is invalid. Received: " + obj);
            case 65:
                if ("layout/tv_more_menu_layout_0".equals(obj)) {
                    return new CategoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_more_menu_layout is invalid. Received: " + obj);
            case 66:
                if ("layout/tv_more_menu_layout_v2_0".equals(obj)) {
                    // VerticalGridBinding, built here for tv_more_menu_layout_v2, and
                    // VerticalGridBindingImpl, built in case 78 for
                    // tv_other_profile_more_menu_layout, are separate imported classes. Each case
                    // must keep the class it names.
                    return new VerticalGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_more_menu_layout_v2 is invalid. Received: " + obj);
            case 67:
                if ("layout/tv_multi_account_guest_switch_account_dialog_0".equals(obj)) {
                    return new GuestPopupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_multi_account_guest_switch_account_dialog is invalid. Received: " + obj);
            case 68:
                if ("layout/tv_multi_account_logout_dialog_0".equals(obj)) {
                    return new TvMultiAccountLogoutDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_multi_account_logout_dialog is invalid. Received: " + obj);
            case 69:
                if ("layout/tv_my_profile_base_fragment_0".equals(obj)) {
                    return new ProfileMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_my_profile_base_fragment is invalid. Received: " + obj);
            case 70:
                if ("layout/tv_my_profile_collection_detail_0".equals(obj)) {
                    return new CollectionItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_my_profile_collection_detail is invalid. Received: " + obj);
            case 71:
                if ("layout/tv_my_profile_favorite_fragment_0".equals(obj)) {
                    return new CollectionsFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_my_profile_favorite_fragment is invalid. Received: " + obj);
            case 72:
                if ("layout/tv_my_profile_primary_fragment_0".equals(obj)) {
                    return new MyProfileMenuBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_my_profile_primary_fragment is invalid. Received: " + obj);
            case 73:
                if ("layout/tv_my_profile_secondary_fragment_0".equals(obj)) {
                    // ProfileRightPaneBindingImpl here, for tv_my_profile_secondary_fragment, and
                    // ProfileRightPaneBindingImpl2 in case 80, for
                    // tv_other_profile_secondary_fragment, are different classes with different
                    // expected tags.
                    return new ProfileRightPaneBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_my_profile_secondary_fragment is invalid. Received: " + obj);
            case 74:
                if ("layout/tv_network_error_layout_0".equals(obj)) {
                    return new EmptyLayoutBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_network_error_layout is invalid. Received: " + obj);
            case 75:
                if ("layout/tv_non_personalized_cold_start_dialog_0".equals(obj)) {
                    return new TvNonPersonalizedColdStartDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_non_personalized_cold_start_dialog is invalid. Received: " + obj);
            case 76:
                if ("layout/tv_non_personalized_confirm_dialog_0".equals(obj)) {
                    return new TvNonPersonalizedConfirmDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_non_personalized_confirm_dialog is invalid. Received: " + obj);
            case 77:
                if ("layout/tv_other_profile_base_fragment_0".equals(obj)) {
                    return new ProfileFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_other_profile_base_fragment is invalid. Received: " + obj);
            case 78:
                if ("layout/tv_other_profile_more_menu_layout_0".equals(obj)) {
                    return new VerticalGridBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_other_profile_more_menu_layout is invalid. Received: " + obj);
            case 79:
                if ("layout/tv_other_profile_primary_fragment_0".equals(obj)) {
                    return new UserProfileHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_other_profile_primary_fragment is invalid. Received: " + obj);
            case 80:
                if ("layout/tv_other_profile_secondary_fragment_0".equals(obj)) {
                    return new ProfileRightPaneBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_other_profile_secondary_fragment is invalid. Received: " + obj);
            case 81:
                if ("layout/tv_profile_collection_item_0".equals(obj)) {
                    return new CollectionCardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_collection_item is invalid. Received: " + obj);
            case 82:
                if ("layout/tv_profile_collection_list_0".equals(obj)) {
                    return new CollectionListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_collection_list is invalid. Received: " + obj);
            case 83:
                if ("layout/tv_profile_detail_tab_shell_content_layout_0".equals(obj)) {
                    return new ProfileDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_detail_tab_shell_content_layout is invalid. Received: " + obj);
            case 84:
                if ("layout/tv_profile_generic_feedback_0".equals(obj)) {
                    return new GenericFeedbackItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_generic_feedback is invalid. Received: " + obj);
            case 85:
                if ("layout/tv_profile_user_list_0".equals(obj)) {
                    return new UserListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_user_list is invalid. Received: " + obj);
            case 86:
                if ("layout/tv_profile_user_list_item_0".equals(obj)) {
                    return new UserListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_user_list_item is invalid. Received: " + obj);
            case 87:
                if ("layout/tv_profile_video_grid_item_0".equals(obj)) {
                    return new PinnedVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_video_grid_item is invalid. Received: " + obj);
            case 88:
                if ("layout/tv_profile_video_grid_item_v2_0".equals(obj)) {
                    return new VideoGridItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_video_grid_item_v2 is invalid. Received: " + obj);
            case 89:
                if ("layout/tv_profile_video_grid_layout_0".equals(obj)) {
                    return new ProfileGridBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_video_grid_layout is invalid. Received: " + obj);
            case 90:
                if ("layout/tv_profile_video_grid_layout_v2_0".equals(obj)) {
                    return new FeedbackBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_profile_video_grid_layout_v2 is invalid. Received: " + obj);
            case 91:
                if ("layout/tv_qrcode_v2_widget_0".equals(obj)) {
                    // Three QR code widget layouts use three distinct classes: LoginQrCodeBinding
                    // for tv_qrcode_v2_widget here, LoginQrCodeButtonBinding for tv_qrcode_widget
                    // in case 92, and LoginQrCodeBinding2 for tv_splash_qrcode_widget in case 109.
                    return new LoginQrCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_qrcode_v2_widget is invalid. Received: " + obj);
            case 92:
                if ("layout/tv_qrcode_widget_0".equals(obj)) {
                    return new LoginQrCodeButtonBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_qrcode_widget is invalid. Received: " + obj);
            case 93:
                if ("layout/tv_report_dialog_0".equals(obj)) {
                    return new TvReportDialogBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_report_dialog is invalid. Received: " + obj);
            case 94:
                if ("layout/tv_search_autofill_suggestion_fragment_0".equals(obj)) {
                    return new TvSuggestionListLoadingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_search_autofill_suggestion_fragment is invalid. Received: " + obj);
            case 95:
                if ("layout/tv_search_keyboard_layout_0".equals(obj)) {
                    return new TvSearchKeyboardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_search_keyboard_layout is invalid. Received: " + obj);
            case 96:
                if ("layout/tv_search_page_0".equals(obj)) {
                    return new TvSearchKeyboardSidebarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_search_page is invalid. Received: " + obj);
            case 97:
                if ("layout/tv_search_results_page_0".equals(obj)) {
                    return new TvSearchResultsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_search_results_page is invalid. Received: " + obj);
            case 98:
                if ("layout/tv_search_suggestion_list_item_0".equals(obj)) {
                    return new TvSearchSuggestionListItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_search_suggestion_list_item is invalid. Received: " + obj);
            case 99:
                if ("layout/tv_search_v2_intervention_view_0".equals(obj)) {
                    return new TvSuicidePreventBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_search_v2_intervention_view is invalid. Received: " + obj);
            // Case 100 ends the second block: (100 - 1) / 50 = 1, so it still routes here. Number
            // 101 is the first one sent to createBindingFor101To121.
            case 100:
                if ("layout/tv_search_v2_result_error_view_0".equals(obj)) {
                    return new BannerPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_search_v2_result_error_view is invalid. Received: " + obj);
            // Only numbers outside 51 to 100 reach this default.
            default:
                return null;
        }
    }

    /**
     * Third block, which uses only 21 of its 50 possible numbers. A layout appended as number 122
     * would still route here through group 2, as would any number up to 150. A number of 151 or
     * more would compute group 3, which getDataBinder does not test for and answers with null.
     */
    private static ViewDataBinding createBindingFor101To121(DataBindingComponent component, View view, int i, Object obj) {
        switch (i) {
            // getDataBinder computes (101 - 1) / 50 = 2 and sends this number here.
            case 101:
                if ("layout/tv_search_v2_result_reminder_banner_view_0".equals(obj)) {
                    return new ExclamationBannerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_search_v2_result_reminder_banner_view is invalid. Received: " + obj);
            case 102:
                if ("layout/tv_server_error_layout_0".equals(obj)) {
                    return new FrameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_server_error_layout is invalid. Received: " + obj);
            case 103:
                if ("layout/tv_settings_container_fragment_kids_0".equals(obj)) {
                    return new MenuFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_settings_container_fragment_kids is invalid. Received: " + obj);
            case 104:
                if ("layout/tv_settings_panel_fragment_0".equals(obj)) {
                    return new SettingsPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_settings_panel_fragment is invalid. Received: " + obj);
            case 105:
                if ("layout/tv_settings_panel_fragment_kids_0".equals(obj)) {
                    return new KidsSettingsPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_settings_panel_fragment_kids is invalid. Received: " + obj);
            case 106:
                if ("layout/tv_side_nav_layout_0".equals(obj)) {
                    return new NavigationBarBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_side_nav_layout is invalid. Received: " + obj);
            case 107:
                if ("layout/tv_side_nav_layout_v2_0".equals(obj)) {
                    return new SideNavMenuBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_side_nav_layout_v2 is invalid. Received: " + obj);
            // FrameBinding in case 102, for tv_server_error_layout, and FrameLayoutBinding here,
            // for tv_something_went_wrong_layout, are two different classes, each accepted only
            // with its own tag.
            case 108:
                if ("layout/tv_something_went_wrong_layout_0".equals(obj)) {
                    return new FrameLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_something_went_wrong_layout is invalid. Received: " + obj);
            case 109:
                if ("layout/tv_splash_qrcode_widget_0".equals(obj)) {
                    return new LoginQrCodeBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_splash_qrcode_widget is invalid. Received: " + obj);
            case 110:
                if ("layout/tv_submit_feedback_online_0".equals(obj)) {
                    return new FeedbackQrCodeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_submit_feedback_online is invalid. Received: " + obj);
            case 111:
                if ("layout/tv_tab_shell_0".equals(obj)) {
                    return new TabMenuBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_tab_shell is invalid. Received: " + obj);
            case 112:
                if ("layout/tv_tt_ban_popup_0".equals(obj)) {
                    return new BanPopUpContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_tt_ban_popup is invalid. Received: " + obj);
            case 113:
                if ("layout/tv_user_video_list_items_0".equals(obj)) {
                    return new VideoItemTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_user_video_list_items is invalid. Received: " + obj);
            case 114:
                if ("layout/tv_v3_login_0".equals(obj)) {
                    return new LoginModalBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_v3_login is invalid. Received: " + obj);
            case 115:
                if ("layout/tv_vertical_video_layout_v2_0".equals(obj)) {
                    return new FeedItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_vertical_video_layout_v2 is invalid. Received: " + obj);
            case 116:
                if ("layout/tv_video_player_login_combine_bar_0".equals(obj)) {
                    return new CombineBarBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for tv_video_player_login_combine_bar is invalid. Received: " + obj);
            case 117:
                if ("layout/user_card_v1_content_0".equals(obj)) {
                    return new UserCardV1ContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_card_v1_content is invalid. Received: " + obj);
            case 118:
                if ("layout/user_card_v2_footer_0".equals(obj)) {
                    return new UserCardV2FooterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_card_v2_footer is invalid. Received: " + obj);
            case 119:
                if ("layout/user_card_v3_content_0".equals(obj)) {
                    return new UserCardV3ContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for user_card_v3_content is invalid. Received: " + obj);
            case 120:
                if ("layout/video_card_v2_footer_0".equals(obj)) {
                    return new VideoCardV2FooterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for video_card_v2_footer is invalid. Received: " + obj);
            // 121 is the highest internal number in sparseLayoutIds and the last entry in
            // layoutIdByTag. (121 - 1) / 50 = 2 keeps it in this helper.
            case 121:
                if ("layout/video_card_v3_content_0".equals(obj)) {
                    return new VideoCardV3ContentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for video_card_v3_content is invalid. Received: " + obj);
            // Numbers 122 to 150 would arrive here through group 2 and get null until a case is
            // added for them.
            default:
                return null;
        }
    }

    /**
     * Maps R.layout resource ids to the internal numbers 1 to 121, filled by the static block
     * further down. The field is declared before that block because Java runs static initializers
     * in source order, so the array already exists when the puts run. SparseIntArray.get returns 0
     * for a missing key, so 0 is kept to mean "not one of this module's layouts", and numbering
     * therefore starts at 1.
     */
    private static final SparseIntArray sparseLayoutIds = new SparseIntArray(121);

    /**
     * Resolves a root tag to its R.layout id through layoutIdByTag; the first call that gets past
     * the null check initializes the holder class. It returns 0 both for a null tag and for a tag
     * with no entry. For example, "layout/tv_login_0" gives R.layout.tv_login, but
     * "layout/tv_login_1" or plain "tv_login" give 0, so callers must treat 0 as "not found".
     */
    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // The null check runs first and short-circuits, so a null tag never reaches the map and
        // never forces TagLayoutIdMap to initialize. The assignment inside the condition fetches
        // and tests the entry in a single lookup.
        if (str == null || (num = TagLayoutIdMap.layoutIdByTag.get(str)) == null) {
            return 0;
        }
        // num is known to be non-null at this point, so unboxing it cannot throw.
        return num.intValue();
    }

    /**
     * The name of a binding variable id, for the messages of the data binding runtime; null for an
     * id that BR does not name.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        // Case labels need the BR fields to be compile-time int constants. Only three ids are
        // named, so any other id, whether negative or simply unknown, gets null.
        switch (localId) {
            case BR._all: return "_all";
            case BR.item_size: return "item_size";
            case BR.max_items: return "max_items";
            default: return null;
        }
    }

    /**
     * Returns a new list on each call, holding one newly created mapper from the androidx
     * databinding base adapters library. That is the only other mapper this class declares, and
     * the data binding runtime can consult it alongside this one.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Sized 1 because exactly one dependency is added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        // Internal numbers follow the alphabetical order of layout names, matching layoutIdByTag
        // and the switch cases. Each number must equal the case label that builds its binding; for
        // example, abs_action is 1 and is built by case 1 of createBindingFor1To50. A number
        // pointing at the wrong case makes that case's tag check throw for every view of the
        // layout.
        sparseLayoutIds.put(R.layout.abs_action, 1);
        sparseLayoutIds.put(R.layout.abs_support, 2);
        sparseLayoutIds.put(R.layout.age_gate_stage2_logs_debug_dialog, 3);
        sparseLayoutIds.put(R.layout.comment_bubble_layout_v2, 4);
        sparseLayoutIds.put(R.layout.common_menu_item_content_layout, 5);
        sparseLayoutIds.put(R.layout.common_menu_item_layout, 6);
        sparseLayoutIds.put(R.layout.dialog_feedback_submit_success, 7);
        sparseLayoutIds.put(R.layout.follow_tab_content, 8);
        sparseLayoutIds.put(R.layout.fragment_challenge_list, 9);
        sparseLayoutIds.put(R.layout.generic_feedback, 10);
        sparseLayoutIds.put(R.layout.generic_feedback_v2, 11);
        sparseLayoutIds.put(R.layout.item_challenge_list, 12);
        sparseLayoutIds.put(R.layout.nav_bar, 13);
        sparseLayoutIds.put(R.layout.search_result_reminder, 14);
        sparseLayoutIds.put(R.layout.suicide_prevent, 15);
        sparseLayoutIds.put(R.layout.suicide_prevent_tool, 16);
        sparseLayoutIds.put(R.layout.tab_bar_layout, 17);
        sparseLayoutIds.put(R.layout.tv_age_gate_birthday_fields_view, 18);
        sparseLayoutIds.put(R.layout.tv_age_gate_keyboard_number_item, 19);
        sparseLayoutIds.put(R.layout.tv_age_gate_login_dialog, 20);
        sparseLayoutIds.put(R.layout.tv_block_confirmation_dialog_layout, 21);
        sparseLayoutIds.put(R.layout.tv_block_dialog_layout, 22);
        sparseLayoutIds.put(R.layout.tv_clear_history_dialog, 23);
        sparseLayoutIds.put(R.layout.tv_collection_detail, 24);
        sparseLayoutIds.put(R.layout.tv_comment_list_error_layout, 25);
        sparseLayoutIds.put(R.layout.tv_common_error_layout, 26);
        sparseLayoutIds.put(R.layout.tv_debug_info, 27);
        sparseLayoutIds.put(R.layout.tv_debug_item_list, 28);
        sparseLayoutIds.put(R.layout.tv_dialog_login_guide, 29);
        sparseLayoutIds.put(R.layout.tv_dialog_login_guide_v2, 30);
        sparseLayoutIds.put(R.layout.tv_dialog_login_guide_v3, 31);
        sparseLayoutIds.put(R.layout.tv_exit_dialog, 32);
        sparseLayoutIds.put(R.layout.tv_feedback_quick_select_options, 33);
        sparseLayoutIds.put(R.layout.tv_fragment_age_gate, 34);
        sparseLayoutIds.put(R.layout.tv_fragment_age_gate_modal, 35);
        sparseLayoutIds.put(R.layout.tv_fragment_category_bar, 36);
        sparseLayoutIds.put(R.layout.tv_fragment_comment_list, 37);
        sparseLayoutIds.put(R.layout.tv_fragment_comment_list_v2, 38);
        sparseLayoutIds.put(R.layout.tv_fragment_cover_flow, 39);
        sparseLayoutIds.put(R.layout.tv_fragment_discover_creators, 40);
        sparseLayoutIds.put(R.layout.tv_fragment_feedback, 41);
        sparseLayoutIds.put(R.layout.tv_fragment_interaction_bar, 42);
        sparseLayoutIds.put(R.layout.tv_fragment_interaction_bar_kids, 43);
        sparseLayoutIds.put(R.layout.tv_fragment_login_splash, 44);
        sparseLayoutIds.put(R.layout.tv_fragment_login_splash_v2, 45);
        sparseLayoutIds.put(R.layout.tv_fragment_multi_account, 46);
        sparseLayoutIds.put(R.layout.tv_fragment_search_main, 47);
        sparseLayoutIds.put(R.layout.tv_fragment_search_result, 48);
        sparseLayoutIds.put(R.layout.tv_fragment_search_trending, 49);
        // 50 closes the first block, and the next line opens the second block at 51.
        sparseLayoutIds.put(R.layout.tv_fragment_submit_freeform_feedback, 50);
        sparseLayoutIds.put(R.layout.tv_hashtag_items, 51);
        sparseLayoutIds.put(R.layout.tv_intellectual_property, 52);
        sparseLayoutIds.put(R.layout.tv_intellectual_property_v2, 53);
        sparseLayoutIds.put(R.layout.tv_item_category_title, 54);
        sparseLayoutIds.put(R.layout.tv_keyboard_alphabet_letter_grid_item, 55);
        sparseLayoutIds.put(R.layout.tv_kids_mode_video_item, 56);
        sparseLayoutIds.put(R.layout.tv_kids_top_menu_bar, 57);
        sparseLayoutIds.put(R.layout.tv_landscape_video_detail_item, 58);
        sparseLayoutIds.put(R.layout.tv_language_settings, 59);
        sparseLayoutIds.put(R.layout.tv_liked_video_fragment_kids, 60);
        sparseLayoutIds.put(R.layout.tv_liked_video_list_items_kids, 61);
        sparseLayoutIds.put(R.layout.tv_login, 62);
        sparseLayoutIds.put(R.layout.tv_login_combine_bar, 63);
        sparseLayoutIds.put(R.layout.tv_login_qrcode_widget_with_error_button, 64);
        sparseLayoutIds.put(R.layout.tv_more_menu_layout, 65);
        sparseLayoutIds.put(R.layout.tv_more_menu_layout_v2, 66);
        sparseLayoutIds.put(R.layout.tv_multi_account_guest_switch_account_dialog, 67);
        sparseLayoutIds.put(R.layout.tv_multi_account_logout_dialog, 68);
        sparseLayoutIds.put(R.layout.tv_my_profile_base_fragment, 69);
        sparseLayoutIds.put(R.layout.tv_my_profile_collection_detail, 70);
        sparseLayoutIds.put(R.layout.tv_my_profile_favorite_fragment, 71);
        sparseLayoutIds.put(R.layout.tv_my_profile_primary_fragment, 72);
        sparseLayoutIds.put(R.layout.tv_my_profile_secondary_fragment, 73);
        sparseLayoutIds.put(R.layout.tv_network_error_layout, 74);
        sparseLayoutIds.put(R.layout.tv_non_personalized_cold_start_dialog, 75);
        sparseLayoutIds.put(R.layout.tv_non_personalized_confirm_dialog, 76);
        sparseLayoutIds.put(R.layout.tv_other_profile_base_fragment, 77);
        sparseLayoutIds.put(R.layout.tv_other_profile_more_menu_layout, 78);
        sparseLayoutIds.put(R.layout.tv_other_profile_primary_fragment, 79);
        sparseLayoutIds.put(R.layout.tv_other_profile_secondary_fragment, 80);
        sparseLayoutIds.put(R.layout.tv_profile_collection_item, 81);
        sparseLayoutIds.put(R.layout.tv_profile_collection_list, 82);
        sparseLayoutIds.put(R.layout.tv_profile_detail_tab_shell_content_layout, 83);
        sparseLayoutIds.put(R.layout.tv_profile_generic_feedback, 84);
        sparseLayoutIds.put(R.layout.tv_profile_user_list, 85);
        sparseLayoutIds.put(R.layout.tv_profile_user_list_item, 86);
        sparseLayoutIds.put(R.layout.tv_profile_video_grid_item, 87);
        sparseLayoutIds.put(R.layout.tv_profile_video_grid_item_v2, 88);
        sparseLayoutIds.put(R.layout.tv_profile_video_grid_layout, 89);
        sparseLayoutIds.put(R.layout.tv_profile_video_grid_layout_v2, 90);
        sparseLayoutIds.put(R.layout.tv_qrcode_v2_widget, 91);
        sparseLayoutIds.put(R.layout.tv_qrcode_widget, 92);
        sparseLayoutIds.put(R.layout.tv_report_dialog, 93);
        sparseLayoutIds.put(R.layout.tv_search_autofill_suggestion_fragment, 94);
        sparseLayoutIds.put(R.layout.tv_search_keyboard_layout, 95);
        sparseLayoutIds.put(R.layout.tv_search_page, 96);
        sparseLayoutIds.put(R.layout.tv_search_results_page, 97);
        sparseLayoutIds.put(R.layout.tv_search_suggestion_list_item, 98);
        sparseLayoutIds.put(R.layout.tv_search_v2_intervention_view, 99);
        // 100 and 101, on this line and the next, sit on the boundary between the second and third
        // helpers.
        sparseLayoutIds.put(R.layout.tv_search_v2_result_error_view, 100);
        sparseLayoutIds.put(R.layout.tv_search_v2_result_reminder_banner_view, 101);
        sparseLayoutIds.put(R.layout.tv_server_error_layout, 102);
        sparseLayoutIds.put(R.layout.tv_settings_container_fragment_kids, 103);
        sparseLayoutIds.put(R.layout.tv_settings_panel_fragment, 104);
        sparseLayoutIds.put(R.layout.tv_settings_panel_fragment_kids, 105);
        sparseLayoutIds.put(R.layout.tv_side_nav_layout, 106);
        sparseLayoutIds.put(R.layout.tv_side_nav_layout_v2, 107);
        sparseLayoutIds.put(R.layout.tv_something_went_wrong_layout, 108);
        sparseLayoutIds.put(R.layout.tv_splash_qrcode_widget, 109);
        sparseLayoutIds.put(R.layout.tv_submit_feedback_online, 110);
        sparseLayoutIds.put(R.layout.tv_tab_shell, 111);
        sparseLayoutIds.put(R.layout.tv_tt_ban_popup, 112);
        sparseLayoutIds.put(R.layout.tv_user_video_list_items, 113);
        sparseLayoutIds.put(R.layout.tv_v3_login, 114);
        sparseLayoutIds.put(R.layout.tv_vertical_video_layout_v2, 115);
        sparseLayoutIds.put(R.layout.tv_video_player_login_combine_bar, 116);
        sparseLayoutIds.put(R.layout.user_card_v1_content, 117);
        sparseLayoutIds.put(R.layout.user_card_v2_footer, 118);
        sparseLayoutIds.put(R.layout.user_card_v3_content, 119);
        sparseLayoutIds.put(R.layout.video_card_v2_footer, 120);
        // Last of the 121 puts. This matches the capacity given to the SparseIntArray constructor,
        // so its arrays need not grow while filling, and it matches the total count of cases
        // across the three helpers.
        sparseLayoutIds.put(R.layout.video_card_v3_content, 121);
    }

    /**
     * Builds the binding for one root view inflated from layout resource i. The resource id is
     * mapped to its internal number, the root tag is required, and the number's block picks the
     * helper whose case checks the tag and builds a new binding. It returns null when i is not one
     * of this module's layouts. A known layout with a tag for a different layout throws
     * IllegalArgumentException from inside the helper.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int i) {
        // SparseIntArray.get yields 0 for a resource id it does not hold, and the next test reads
        // 0 as "not ours".
        int internalId = sparseLayoutIds.get(i);
        // Because the layout is checked before the tag is read, a layout from outside this module
        // returns null even when its view has no tag.
        if (internalId > 0) {
            // Only the tag value decides whether a case accepts the view; the view's class and id
            // are not checked.
            Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be compared with its expected
            // string, so the call fails with a RuntimeException instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each helper handles a block of 50 internal layout ids
            int group = (internalId - 1) / 50;
            // The block arithmetic traced: numbers 1 to 50 give group 0, 51 to 100 give group 1,
            // and 101 to 121 give group 2. For example, 73 gives (73 - 1) / 50 = 1 and goes to the
            // second helper. The nested tests check 0 first, then 1, then 2.
            if (group != 0) {
                if (group != 1) {
                    if (group == 2) {
                        // Only numbers 101 to 150 produce group 2, and of those only 101 to 121
                        // have cases.
                        return createBindingFor101To121(component, view, internalId, tag);
                    }
                } else {
                    // Numbers 51 to 100 arrive here, and every one of them has a case in this
                    // helper.
                    return createBindingFor51To100(component, view, internalId, tag);
                }
            } else {
                // Numbers 1 to 50 arrive here, including the boundary value 50.
                return createBindingFor1To50(component, view, internalId, tag);
            }
        }
        // Reached for a resource id not in sparseLayoutIds, or for a group above 2. No current
        // number produces such a group, since the largest, 121, gives group 2.
        return null;
    }

    /**
     * Multi-root variant. For a non-empty array and a known layout, it requires the first view to
     * have a tag and throws the same RuntimeException as the single-view method when it does not.
     * Every path that does not throw returns null; no binding is built from an array here.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int i) {
        // The order of the short-circuit tests matters: a null or empty array is rejected before
        // views[0] is read, so indexing cannot go out of bounds. An unknown layout id skips the
        // tag check entirely.
        if (views != null && views.length != 0 && sparseLayoutIds.get(i) > 0) {
            // Only the first view's tag is checked; the tags on views[1] onward are never read.
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned for unknown layouts, for null or empty arrays, and for known layouts whose
        // first view has a tag.
        return null;
    }
}
