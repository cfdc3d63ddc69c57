package com.briretec.bbclient.android;

/**
 * Resource identifier constants.
 */
public final class R {
// Holds the drawable resource identifiers in the nested drawable class.
	public static final class styleable {
		public static final int[] ActionBar = {
			0x7F010037, 0x7F010072, 0x7F0100A9, 0x7F0100AA,
			0x7F0100AB, 0x7F0100AC, 0x7F0100AD, 0x7F0100AE,
			0x7F0100AF, 0x7F0100B0, 0x7F0100B1, 0x7F0100B2,
			0x7F0100B3, 0x7F0100B4, 0x7F0100B5, 0x7F0100B6,
			0x7F0100B7, 0x7F0100B8, 0x7F0100B9, 0x7F0100BA,
			0x7F0100BB, 0x7F0100BC, 0x7F0100BD, 0x7F0100BE,
			0x7F0100BF, 0x7F0100C0, 0x7F0100C1, 0x7F0100C2,
			0x7F01010A
		};
		public static int ActionBar_background = 10;
		public static int ActionBar_backgroundSplit = 12;
		public static int ActionBar_backgroundStacked = 11;
		public static int ActionBar_contentInsetEnd = 21;
		public static int ActionBar_contentInsetEndWithActions = 25;
		public static int ActionBar_contentInsetLeft = 22;
		public static int ActionBar_contentInsetRight = 23;
		public static int ActionBar_contentInsetStart = 20;
		public static int ActionBar_contentInsetStartWithNavigation = 24;
		public static int ActionBar_customNavigationLayout = 13;
		public static int ActionBar_displayOptions = 3;
		public static int ActionBar_divider = 9;
		public static int ActionBar_elevation = 26;
		public static int ActionBar_height = 0;
		public static int ActionBar_hideOnContentScroll = 19;
		public static int ActionBar_homeAsUpIndicator = 28;
		public static int ActionBar_homeLayout = 14;
		public static int ActionBar_icon = 7;
		public static int ActionBar_indeterminateProgressStyle = 16;
		public static int ActionBar_itemPadding = 18;
		public static int ActionBar_logo = 8;
		public static int ActionBar_navigationMode = 2;
		public static int ActionBar_popupTheme = 27;
		public static int ActionBar_progressBarPadding = 17;
		public static int ActionBar_progressBarStyle = 15;
		public static int ActionBar_subtitle = 4;
		public static int ActionBar_subtitleTextStyle = 6;
		public static int ActionBar_title = 1;
		public static int ActionBar_titleTextStyle = 5;
		public static final int[] ActionBarLayout = {
			0x010100B3
		};
		public static int ActionBarLayout_android_layout_gravity = 0;
		public static final int[] ActionMenuItemView = {
			0x0101013F
		};
		public static int ActionMenuItemView_android_minWidth = 0;
		public static final int[] ActionMenuView = {
		};
		public static final int[] ActionMode = {
			0x7F010037, 0x7F0100AC, 0x7F0100AD, 0x7F0100B1,
			0x7F0100B3, 0x7F0100C3
		};
		public static int ActionMode_background = 3;
		public static int ActionMode_backgroundSplit = 4;
		public static int ActionMode_closeItemLayout = 5;
		public static int ActionMode_height = 0;
		public static int ActionMode_subtitleTextStyle = 2;
		public static int ActionMode_titleTextStyle = 1;
		public static final int[] ActivityChooserView = {
			0x7F0100C4, 0x7F0100C5
		};
		public static int ActivityChooserView_expandActivityOverflowButtonDrawable = 1;
		public static int ActivityChooserView_initialActivityCount = 0;
		public static final int[] AlertDialog = {
			0x010100F2, 0x7F0100C6, 0x7F0100C7, 0x7F0100C8,
			0x7F0100C9, 0x7F0100CA, 0x7F0100CB
		};
		public static int AlertDialog_android_layout = 0;
		public static int AlertDialog_buttonPanelSideLayout = 1;
		public static int AlertDialog_listItemLayout = 5;
		public static int AlertDialog_listLayout = 2;
		public static int AlertDialog_multiChoiceItemLayout = 3;
		public static int AlertDialog_showTitle = 6;
		public static int AlertDialog_singleChoiceItemLayout = 4;
		public static final int[] AnimationView = {
			0x7F0100CC, 0x7F0100CD, 0x7F0100CE, 0x7F0100CF,
			0x7F0100D0
		};
		public static int AnimationView_ak_animKey = 4;
		public static int AnimationView_ak_autoPlay = 1;
		public static int AnimationView_ak_imageAssetsFolder = 3;
		public static int AnimationView_ak_jsonFilePath = 2;
		public static int AnimationView_ak_loop = 0;
		public static final int[] AppBarLayout = {
			0x010100D4, 0x7F0100C1, 0x7F0100D1
		};
		public static int AppBarLayout_android_background = 0;
		public static int AppBarLayout_elevation = 1;
		public static int AppBarLayout_expanded = 2;
		public static final int[] AppBarLayoutStates = {
			0x7F0100D2, 0x7F0100D3
		};
		public static int AppBarLayoutStates_state_collapsed = 0;
		public static int AppBarLayoutStates_state_collapsible = 1;
		public static final int[] AppBarLayout_Layout = {
			0x7F0100D4, 0x7F0100D5
		};
		public static int AppBarLayout_Layout_layout_scrollFlags = 0;
		public static int AppBarLayout_Layout_layout_scrollInterpolator = 1;
		public static final int[] AppCompatImageView = {
			0x01010119, 0x7F0100D6
		};
		public static int AppCompatImageView_android_src = 0;
		public static int AppCompatImageView_srcCompat = 1;
		public static final int[] AppCompatSeekBar = {
			0x01010142, 0x7F0100D7, 0x7F0100D8, 0x7F0100D9
		};
		public static int AppCompatSeekBar_android_thumb = 0;
		public static int AppCompatSeekBar_tickMark = 1;
		public static int AppCompatSeekBar_tickMarkTint = 2;
		public static int AppCompatSeekBar_tickMarkTintMode = 3;
		public static final int[] AppCompatTextHelper = {
			0x01010034, 0x0101016D, 0x0101016E, 0x0101016F,
			0x01010170, 0x01010392, 0x01010393
		};
		public static int AppCompatTextHelper_android_drawableBottom = 2;
		public static int AppCompatTextHelper_android_drawableEnd = 6;
		public static int AppCompatTextHelper_android_drawableLeft = 3;
		public static int AppCompatTextHelper_android_drawableRight = 4;
		public static int AppCompatTextHelper_android_drawableStart = 5;
		public static int AppCompatTextHelper_android_drawableTop = 1;
		public static int AppCompatTextHelper_android_textAppearance = 0;
		public static final int[] AppCompatTextView = {
			0x01010034, 0x7F0100DA
		};
		public static int AppCompatTextView_android_textAppearance = 0;
		public static int AppCompatTextView_textAllCaps = 1;
		public static final int[] AppCompatTheme = {
			0x01010057, 0x010100AE, 0x7F0100DB, 0x7F0100DC,
			0x7F0100DD, 0x7F0100DE, 0x7F0100DF, 0x7F0100E0,
			0x7F0100E1, 0x7F0100E2, 0x7F0100E3, 0x7F0100E4,
			0x7F0100E5, 0x7F0100E6, 0x7F0100E7, 0x7F0100E8,
			0x7F0100E9, 0x7F0100EA, 0x7F0100EB, 0x7F0100EC,
			0x7F0100ED, 0x7F0100EE, 0x7F0100EF, 0x7F0100F0,
			0x7F0100F1, 0x7F0100F2, 0x7F0100F3, 0x7F0100F4,
			0x7F0100F5, 0x7F0100F6, 0x7F0100F7, 0x7F0100F8,
			0x7F0100F9, 0x7F0100FA, 0x7F0100FB, 0x7F0100FC,
			0x7F0100FD, 0x7F0100FE, 0x7F0100FF, 0x7F010100,
			0x7F010101, 0x7F010102, 0x7F010103, 0x7F010104,
			0x7F010105, 0x7F010106, 0x7F010107, 0x7F010108,
			0x7F010109, 0x7F01010A, 0x7F01010B, 0x7F01010C,
			0x7F01010D, 0x7F01010E, 0x7F01010F, 0x7F010110,
			0x7F010111, 0x7F010112, 0x7F010113, 0x7F010114,
			0x7F010115, 0x7F010116, 0x7F010117, 0x7F010118,
			0x7F010119, 0x7F01011A, 0x7F01011B, 0x7F01011C,
			0x7F01011D, 0x7F01011E, 0x7F01011F, 0x7F010120,
			0x7F010121, 0x7F010122, 0x7F010123, 0x7F010124,
			0x7F010125, 0x7F010126, 0x7F010127, 0x7F010128,
			0x7F010129, 0x7F01012A, 0x7F01012B, 0x7F01012C,
			0x7F01012D, 0x7F01012E, 0x7F01012F, 0x7F010130,
			0x7F010131, 0x7F010132, 0x7F010133, 0x7F010134,
			0x7F010135, 0x7F010136, 0x7F010137, 0x7F010138,
			0x7F010139, 0x7F01013A, 0x7F01013B, 0x7F01013C,
			0x7F01013D, 0x7F01013E, 0x7F01013F, 0x7F010140,
			0x7F010141, 0x7F010142, 0x7F010143, 0x7F010144,
			0x7F010145, 0x7F010146, 0x7F010147, 0x7F010148,
			0x7F010149, 0x7F01014A, 0x7F01014B
		};
		public static int AppCompatTheme_actionBarDivider = 23;
		public static int AppCompatTheme_actionBarItemBackground = 24;
		public static int AppCompatTheme_actionBarPopupTheme = 17;
		public static int AppCompatTheme_actionBarSize = 22;
		public static int AppCompatTheme_actionBarSplitStyle = 19;
		public static int AppCompatTheme_actionBarStyle = 18;
		public static int AppCompatTheme_actionBarTabBarStyle = 13;
		public static int AppCompatTheme_actionBarTabStyle = 12;
		public static int AppCompatTheme_actionBarTabTextStyle = 14;
		public static int AppCompatTheme_actionBarTheme = 20;
		public static int AppCompatTheme_actionBarWidgetTheme = 21;
		public static int AppCompatTheme_actionButtonStyle = 50;
		public static int AppCompatTheme_actionDropDownStyle = 46;
		public static int AppCompatTheme_actionMenuTextAppearance = 25;
		public static int AppCompatTheme_actionMenuTextColor = 26;
		public static int AppCompatTheme_actionModeBackground = 29;
		public static int AppCompatTheme_actionModeCloseButtonStyle = 28;
		public static int AppCompatTheme_actionModeCloseDrawable = 31;
		public static int AppCompatTheme_actionModeCopyDrawable = 33;
		public static int AppCompatTheme_actionModeCutDrawable = 32;
		public static int AppCompatTheme_actionModeFindDrawable = 37;
		public static int AppCompatTheme_actionModePasteDrawable = 34;
		public static int AppCompatTheme_actionModePopupWindowStyle = 39;
		public static int AppCompatTheme_actionModeSelectAllDrawable = 35;
		public static int AppCompatTheme_actionModeShareDrawable = 36;
		public static int AppCompatTheme_actionModeSplitBackground = 30;
		public static int AppCompatTheme_actionModeStyle = 27;
		public static int AppCompatTheme_actionModeWebSearchDrawable = 38;
		public static int AppCompatTheme_actionOverflowButtonStyle = 15;
		public static int AppCompatTheme_actionOverflowMenuStyle = 16;
		public static int AppCompatTheme_activityChooserViewStyle = 58;
		public static int AppCompatTheme_alertDialogButtonGroupStyle = 94;
		public static int AppCompatTheme_alertDialogCenterButtons = 95;
		public static int AppCompatTheme_alertDialogStyle = 93;
		public static int AppCompatTheme_alertDialogTheme = 96;
		public static int AppCompatTheme_android_windowAnimationStyle = 1;
		public static int AppCompatTheme_android_windowIsFloating = 0;
		public static int AppCompatTheme_autoCompleteTextViewStyle = 101;
		public static int AppCompatTheme_borderlessButtonStyle = 55;
		public static int AppCompatTheme_buttonBarButtonStyle = 52;
		public static int AppCompatTheme_buttonBarNegativeButtonStyle = 99;
		public static int AppCompatTheme_buttonBarNeutralButtonStyle = 100;
		public static int AppCompatTheme_buttonBarPositiveButtonStyle = 98;
		public static int AppCompatTheme_buttonBarStyle = 51;
		public static int AppCompatTheme_buttonStyle = 102;
		public static int AppCompatTheme_buttonStyleSmall = 103;
		public static int AppCompatTheme_checkboxStyle = 104;
		public static int AppCompatTheme_checkedTextViewStyle = 105;
		public static int AppCompatTheme_colorAccent = 85;
		public static int AppCompatTheme_colorBackgroundFloating = 92;
		public static int AppCompatTheme_colorButtonNormal = 89;
		public static int AppCompatTheme_colorControlActivated = 87;
		public static int AppCompatTheme_colorControlHighlight = 88;
		public static int AppCompatTheme_colorControlNormal = 86;
		public static int AppCompatTheme_colorPrimary = 83;
		public static int AppCompatTheme_colorPrimaryDark = 84;
		public static int AppCompatTheme_colorSwitchThumbNormal = 90;
		public static int AppCompatTheme_controlBackground = 91;
		public static int AppCompatTheme_dialogPreferredPadding = 44;
		public static int AppCompatTheme_dialogTheme = 43;
		public static int AppCompatTheme_dividerHorizontal = 57;
		public static int AppCompatTheme_dividerVertical = 56;
		public static int AppCompatTheme_dropDownListViewStyle = 75;
		public static int AppCompatTheme_dropdownListPreferredItemHeight = 47;
		public static int AppCompatTheme_editTextBackground = 64;
		public static int AppCompatTheme_editTextColor = 63;
		public static int AppCompatTheme_editTextStyle = 106;
		public static int AppCompatTheme_homeAsUpIndicator = 49;
		public static int AppCompatTheme_imageButtonStyle = 65;
		public static int AppCompatTheme_listChoiceBackgroundIndicator = 82;
		public static int AppCompatTheme_listDividerAlertDialog = 45;
		public static int AppCompatTheme_listMenuViewStyle = 114;
		public static int AppCompatTheme_listPopupWindowStyle = 76;
		public static int AppCompatTheme_listPreferredItemHeight = 70;
		public static int AppCompatTheme_listPreferredItemHeightLarge = 72;
		public static int AppCompatTheme_listPreferredItemHeightSmall = 71;
		public static int AppCompatTheme_listPreferredItemPaddingLeft = 73;
		public static int AppCompatTheme_listPreferredItemPaddingRight = 74;
		public static int AppCompatTheme_panelBackground = 79;
		public static int AppCompatTheme_panelMenuListTheme = 81;
		public static int AppCompatTheme_panelMenuListWidth = 80;
		public static int AppCompatTheme_popupMenuStyle = 61;
		public static int AppCompatTheme_popupWindowStyle = 62;
		public static int AppCompatTheme_radioButtonStyle = 107;
		public static int AppCompatTheme_ratingBarStyle = 108;
		public static int AppCompatTheme_ratingBarStyleIndicator = 109;
		public static int AppCompatTheme_ratingBarStyleSmall = 110;
		public static int AppCompatTheme_searchViewStyle = 69;
		public static int AppCompatTheme_seekBarStyle = 111;
		public static int AppCompatTheme_selectableItemBackground = 53;
		public static int AppCompatTheme_selectableItemBackgroundBorderless = 54;
		public static int AppCompatTheme_spinnerDropDownItemStyle = 48;
		public static int AppCompatTheme_spinnerStyle = 112;
		public static int AppCompatTheme_switchStyle = 113;
		public static int AppCompatTheme_textAppearanceLargePopupMenu = 40;
		public static int AppCompatTheme_textAppearanceListItem = 77;
		public static int AppCompatTheme_textAppearanceListItemSmall = 78;
		public static int AppCompatTheme_textAppearancePopupMenuHeader = 42;
		public static int AppCompatTheme_textAppearanceSearchResultSubtitle = 67;
		public static int AppCompatTheme_textAppearanceSearchResultTitle = 66;
		public static int AppCompatTheme_textAppearanceSmallPopupMenu = 41;
		public static int AppCompatTheme_textColorAlertDialogListItem = 97;
		public static int AppCompatTheme_textColorSearchUrl = 68;
		public static int AppCompatTheme_toolbarNavigationButtonStyle = 60;
		public static int AppCompatTheme_toolbarStyle = 59;
		public static int AppCompatTheme_windowActionBar = 2;
		public static int AppCompatTheme_windowActionBarOverlay = 4;
		public static int AppCompatTheme_windowActionModeOverlay = 5;
		public static int AppCompatTheme_windowFixedHeightMajor = 9;
		public static int AppCompatTheme_windowFixedHeightMinor = 7;
		public static int AppCompatTheme_windowFixedWidthMajor = 6;
		public static int AppCompatTheme_windowFixedWidthMinor = 8;
		public static int AppCompatTheme_windowMinWidthMajor = 10;
		public static int AppCompatTheme_windowMinWidthMinor = 11;
		public static int AppCompatTheme_windowNoTitle = 3;
		public static final int[] AssociatingMenu = {
			0x7F010040, 0x7F010041, 0x7F01014C, 0x7F01014D,
			0x7F01014E, 0x7F01014F, 0x7F010150, 0x7F010151,
			0x7F010152, 0x7F010153, 0x7F010154, 0x7F010155,
			0x7F010156, 0x7F010157, 0x7F010158
		};
		public static int AssociatingMenu_menuBackground = 5;
		public static int AssociatingMenu_menuCloseViewDrawable = 12;
		public static int AssociatingMenu_menuCloseViewHeight = 14;
		public static int AssociatingMenu_menuCloseViewWidth = 13;
		public static int AssociatingMenu_menuDividerLineColor = 6;
		public static int AssociatingMenu_menuDividerLineHeight = 7;
		public static int AssociatingMenu_menuDividerLineMarginLeft = 8;
		public static int AssociatingMenu_menuDividerLineMarginRight = 9;
		public static int AssociatingMenu_menuItemTextColor = 0;
		public static int AssociatingMenu_menuItemTextHighlightStyle = 10;
		public static int AssociatingMenu_menuItemTextSize = 1;
		public static int AssociatingMenu_menuNeedCloseView = 11;
		public static int AssociatingMenu_menuTitleText = 2;
		public static int AssociatingMenu_menuTitleTextColor = 3;
		public static int AssociatingMenu_menuTitleTextSize = 4;
		public static final int[] AutoScaleFeature = {
			0x7F010159
		};
		public static int AutoScaleFeature_uik_minTextSize = 0;
		public static final int[] Banner = {
			0x7F01009D, 0x7F01015A, 0x7F01015B
		};
		public static int Banner_uik_autoScroll = 2;
		public static int Banner_uik_autoScrollInterval = 1;
		public static int Banner_uik_ratio = 0;
		public static final int[] Border = {
			0x7F010025, 0x7F010026, 0x7F01002D, 0x7F010070
		};
		public static int Border_borderBrush = 0;
		public static int Border_borderThickness = 1;
		public static int Border_cornerRadius = 2;
		public static int Border_strokeStyle = 3;
		public static final int[] BottomNavigationView = {
			0x7F0100C1, 0x7F010266, 0x7F010267, 0x7F010268,
			0x7F010269
		};
		public static int BottomNavigationView_elevation = 0;
		public static int BottomNavigationView_itemBackground = 4;
		public static int BottomNavigationView_itemIconTint = 2;
		public static int BottomNavigationView_itemTextColor = 3;
		public static int BottomNavigationView_menu = 1;
		public static final int[] BottomSheetBehavior_Layout = {
			0x7F01015C, 0x7F01015D, 0x7F01015E
		};
		public static int BottomSheetBehavior_Layout_behavior_hideable = 1;
		public static int BottomSheetBehavior_Layout_behavior_peekHeight = 0;
		public static int BottomSheetBehavior_Layout_behavior_skipCollapsed = 2;
		public static final int[] BounceScrollFeature = {
			0x7F01015F
		};
		public static int BounceScrollFeature_uik_maxRatio = 0;
		public static final int[] BrickLayout = {
			0x7F010160, 0x7F010161
		};
		public static int BrickLayout_uik_brickGap = 0;
		public static int BrickLayout_uik_brickMaxLines = 1;
		public static final int[] ButtonBarLayout = {
			0x7F010162
		};
		public static int ButtonBarLayout_allowStacking = 0;
		public static final int[] CPDatePicker = {
			0x7F010163, 0x7F010164, 0x7F010165, 0x7F010166,
			0x7F010167, 0x7F010168
		};
		public static int CPDatePicker_calendarViewShown = 3;
		public static int CPDatePicker_endYear = 1;
		public static int CPDatePicker_maxDate = 5;
		public static int CPDatePicker_minDate = 4;
		public static int CPDatePicker_spinnersShown = 2;
		public static int CPDatePicker_startYear = 0;
		public static final int[] CardView = {
			0x0101013F, 0x01010140, 0x7F010169, 0x7F01016A,
			0x7F01016B, 0x7F01016C, 0x7F01016D, 0x7F01016E,
			0x7F01016F, 0x7F010170, 0x7F010171, 0x7F010172,
			0x7F010173
		};
		public static int CardView_android_minHeight = 1;
		public static int CardView_android_minWidth = 0;
		public static int CardView_cardBackgroundColor = 2;
		public static int CardView_cardCornerRadius = 3;
		public static int CardView_cardElevation = 4;
		public static int CardView_cardMaxElevation = 5;
		public static int CardView_cardPreventCornerOverlap = 7;
		public static int CardView_cardUseCompatPadding = 6;
		public static int CardView_contentPadding = 8;
		public static int CardView_contentPaddingBottom = 12;
		public static int CardView_contentPaddingLeft = 9;
		public static int CardView_contentPaddingRight = 10;
		public static int CardView_contentPaddingTop = 11;
		public static final int[] CeBubble = {
			0x7F010174, 0x7F010175, 0x7F010176, 0x7F010177,
			0x7F010178
		};
		public static int CeBubble_bubble_color = 0;
		public static int CeBubble_bubble_size = 1;
		public static int CeBubble_text_color = 2;
		public static int CeBubble_text_size = 3;
		public static int CeBubble_unread_num = 4;
		public static final int[] CeDivider = {
			0x7F010044, 0x7F010179, 0x7F01017A, 0x7F01017B
		};
		public static int CeDivider_margin_color = 3;
		public static int CeDivider_margin_end = 2;
		public static int CeDivider_margin_start = 1;
		public static int CeDivider_qui_divider_color = 0;
		public static final int[] CeRippleTextView = {
			0x7F01017C, 0x7F01017D
		};
		public static int CeRippleTextView_ripple_background_color = 1;
		public static int CeRippleTextView_ripple_duration = 0;
		public static final int[] CellAnimatorFeature = {
			0x7F01017E, 0x7F01017F, 0x7F010180
		};
		public static int CellAnimatorFeature_uik_animatorDelay = 1;
		public static int CellAnimatorFeature_uik_animatorDuration = 2;
		public static int CellAnimatorFeature_uik_initialDelay = 0;
		public static final int[] ChattingSelfHelpMenuBar = {
			0x7F010181, 0x7F010182, 0x7F010183, 0x7F010184,
			0x7F010185, 0x7F010186
		};
		public static int ChattingSelfHelpMenuBar_menuMaxTextLength = 5;
		public static int ChattingSelfHelpMenuBar_menuTextColor = 2;
		public static int ChattingSelfHelpMenuBar_menuTextSize = 0;
		public static int ChattingSelfHelpMenuBar_subMenuMaxTextLength = 4;
		public static int ChattingSelfHelpMenuBar_subMenuTextColor = 3;
		public static int ChattingSelfHelpMenuBar_subMenuTextSize = 1;
		public static final int[] CircleImageView = {
			0x7F010187, 0x7F010188, 0x7F010189
		};
		public static int CircleImageView_aliuser_border_color = 1;
		public static int CircleImageView_aliuser_border_overlay = 2;
		public static int CircleImageView_aliuser_border_width = 0;
		public static final int[] CirclePageIndicator = {
			0x010100C4, 0x010100D4, 0x7F01002B, 0x7F010071,
			0x7F01018A, 0x7F01018B, 0x7F01018C, 0x7F01018D,
			0x7F01018E
		};
		public static int CirclePageIndicator_android_background = 1;
		public static int CirclePageIndicator_android_orientation = 0;
		public static int CirclePageIndicator_centered = 2;
		public static int CirclePageIndicator_fillColor = 4;
		public static int CirclePageIndicator_pageColor = 5;
		public static int CirclePageIndicator_radius = 6;
		public static int CirclePageIndicator_snap = 7;
		public static int CirclePageIndicator_strokeColor = 8;
		public static int CirclePageIndicator_strokeWidth = 3;
		public static final int[] ClickDrawableMaskFeature = {
			0x7F010079, 0x7F01007A
		};
		public static int ClickDrawableMaskFeature_uik_clickMaskColor = 0;
		public static int ClickDrawableMaskFeature_uik_clickMaskEnable = 1;
		public static final int[] ClickViewMaskFeature = {
			0x7F010079, 0x7F01007A
		};
		public static int ClickViewMaskFeature_uik_clickMaskColor = 0;
		public static int ClickViewMaskFeature_uik_clickMaskEnable = 1;
        public static int FlowLayout_Layout_android_layout_gravity = 0;
        public static final int[] ForegroundLinearLayout = {16843017, 16843264, 2130772526};
        public static int ForegroundLinearLayout_android_foreground = 0;
        public static int ForegroundLinearLayout_android_foregroundGravity = 1;
        public static int ForegroundLinearLayout_foregroundInsidePadding = 2;
        public static final int[] GalleryTheme = {16842828};
        public static int GalleryTheme_android_galleryItemBackground = 0;
        public static final int[] GifView = {2130772527, 2130772528};
        public static int GifView_uik_auto_play = 0;
        public static int GifView_uik_gif_src = 1;
        public static final int[] IconFont = {2130772529, 2130772530};
        public static int IconFont_ttfName = 1;
        public static int IconFont_version = 0;
        public static final int[] ImageLoadFeature = {2130772091, 2130772121, 2130772531, 2130772532, 2130772533, 2130772534, 2130772535};
        public static int ImageLoadFeature_uik_auto_release_image = 4;
        public static int ImageLoadFeature_uik_error_background = 0;
        public static int ImageLoadFeature_uik_fade_in = 2;
        public static int ImageLoadFeature_uik_place_hold_background = 1;
        public static int ImageLoadFeature_uik_place_hold_foreground = 6;
        public static int ImageLoadFeature_uik_skip_auto_size = 3;
        public static int ImageLoadFeature_uik_when_null_clear_img = 5;
        public static final int[] ImageShapeFeature = {2130772128, 2130772129, 2130772130, 2130772536, 2130772537, 2130772538, 2130772539, 2130772540, 2130772541};
        public static int ImageShapeFeature_uik_bottomLeftRadius = 6;
        public static int ImageShapeFeature_uik_bottomRightRadius = 8;
        public static int ImageShapeFeature_uik_cornerRadius = 4;
        public static int ImageShapeFeature_uik_shapeType = 3;
        public static int ImageShapeFeature_uik_strokeColor = 0;
        public static int ImageShapeFeature_uik_strokeEnable = 1;
        public static int ImageShapeFeature_uik_strokeWidth = 2;
        public static int ImageShapeFeature_uik_topLeftRadius = 5;
        public static int ImageShapeFeature_uik_topRightRadius = 7;
        public static final int[] IndexBanner = {2130772542};
        public static int IndexBanner_banner_width_offset = 0;
        public static final int[] IndicatorView = {2130772128, 2130772130, 2130772543, 2130772544, 2130772545, 2130772546, 2130772547, 2130772548};
        public static int IndicatorView_uik_focusColor = 6;
        public static int IndicatorView_uik_gapMargin = 3;
        public static int IndicatorView_uik_index = 5;
        public static int IndicatorView_uik_indicatorRadius = 2;
        public static int IndicatorView_uik_strokeColor = 0;
        public static int IndicatorView_uik_strokeWidth = 1;
        public static int IndicatorView_uik_total = 4;
        public static int IndicatorView_uik_unfocusColor = 7;
        public static final int[] ItemLayout = {2130772091, 2130772121};
        public static int ItemLayout_uik_error_background = 0;
        public static int ItemLayout_uik_place_hold_background = 1;
        public static final int[] JKLineChart = {2130772549, 2130772550, 2130772551};
        public static int JKLineChart_coordGap = 2;
        public static int JKLineChart_indicatorType = 0;
        public static int JKLineChart_showHintBlock = 1;
        public static final int[] JKPieChart = {2130772171, 2130772552, 2130772553, 2130772554};
        public static int JKPieChart_hintTitleColor = 2;
        public static int JKPieChart_hintTitleSize = 3;
        public static int JKPieChart_isRound = 1;
        public static int JKPieChart_showTitle = 0;
        public static final int[] JKUrlImageView = {2130772555};
        public static int JKUrlImageView_clearPlaceHold = 0;
        public static final int[] JkImageGifView = {2130772556};
        public static int JkImageGifView_auto_play = 0;
        public static final int[] LineIndicatorView = {2130772557, 2130772558};
        public static int LineIndicatorView_uik_indicatorHeight = 1;
        public static int LineIndicatorView_uik_indicatorWidth = 0;
        public static final int[] LinePageIndicator = {16842964, 2130772011, 2130772037, 2130772081, 2130772131, 2130772559, 2130772560};
        public static int LinePageIndicator_android_background = 0;
        public static int LinePageIndicator_centered = 1;
        public static int LinePageIndicator_gapWidth = 6;
        public static int LinePageIndicator_lineWidth = 5;
        public static int LinePageIndicator_selectedColor = 2;
        public static int LinePageIndicator_strokeWidth = 3;
        public static int LinePageIndicator_unselectedColor = 4;
        public static final int[] LinearLayoutCompat = {16842927, 16842948, 16843046, 16843047, 16843048, 2130772144, 2130772561, 2130772562, 2130772563};
        public static final int[] LinearLayoutCompat_Layout = {16842931, 16842996, 16842997, 16843137};
        public static int LinearLayoutCompat_Layout_android_layout_gravity = 0;
        public static int LinearLayoutCompat_Layout_android_layout_height = 2;
        public static int LinearLayoutCompat_Layout_android_layout_weight = 3;
        public static int LinearLayoutCompat_Layout_android_layout_width = 1;
        public static int LinearLayoutCompat_android_baselineAligned = 2;
        public static int LinearLayoutCompat_android_baselineAlignedChildIndex = 3;
        public static int LinearLayoutCompat_android_gravity = 0;
        public static int LinearLayoutCompat_android_orientation = 1;
        public static int LinearLayoutCompat_android_weightSum = 4;
        public static int LinearLayoutCompat_divider = 5;
        public static int LinearLayoutCompat_dividerPadding = 8;
        public static int LinearLayoutCompat_measureWithLargestChild = 6;
        public static int LinearLayoutCompat_showDividers = 7;
        public static final int[] ListPopupWindow = {16843436, 16843437};
        public static int ListPopupWindow_android_dropDownHorizontalOffset = 0;
        public static int ListPopupWindow_android_dropDownVerticalOffset = 1;
        public static final int[] LoadingAnimationView = {2130772564};
        public static int LoadingAnimationView_uik_mask_src = 0;
        public static final int[] LoopViewPager = {2130772125};
        public static int LoopViewPager_uik_ratio = 0;
        public static final int[] LottieAnimationView = {2130772565, 2130772566, 2130772567, 2130772568, 2130772569, 2130772570, 2130772571};
        public static int LottieAnimationView_lottie_autoPlay = 1;
        public static int LottieAnimationView_lottie_cacheStrategy = 6;
        public static int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 5;
        public static int LottieAnimationView_lottie_fileName = 0;
        public static int LottieAnimationView_lottie_imageAssetsFolder = 3;
        public static int LottieAnimationView_lottie_loop = 2;
        public static int LottieAnimationView_lottie_progress = 4;
        public static final int[] MaxHeightScrollView = {2130772572};
        public static int MaxHeightScrollView_maxHeight = 0;
        public static final int[] MenuGroup = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        public static int MenuGroup_android_checkableBehavior = 5;
        public static int MenuGroup_android_enabled = 0;
        public static int MenuGroup_android_id = 1;
        public static int MenuGroup_android_menuCategory = 3;
        public static int MenuGroup_android_orderInCategory = 4;
        public static int MenuGroup_android_visible = 2;
        public static final int[] MenuItem = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130772573, 2130772574, 2130772575, 2130772576};
        public static int MenuItem_actionLayout = 14;
        public static int MenuItem_actionProviderClass = 16;
        public static int MenuItem_actionViewClass = 15;
        public static int MenuItem_android_alphabeticShortcut = 9;
        public static int MenuItem_android_checkable = 11;
        public static int MenuItem_android_checked = 3;
        public static int MenuItem_android_enabled = 1;
        public static int MenuItem_android_icon = 0;
        public static int MenuItem_android_id = 2;
        public static int MenuItem_android_menuCategory = 5;
        public static int MenuItem_android_numericShortcut = 10;
        public static int MenuItem_android_onClick = 12;
        public static int MenuItem_android_orderInCategory = 6;
        public static int MenuItem_android_title = 7;
        public static int MenuItem_android_titleCondensed = 8;
        public static int MenuItem_android_visible = 4;
        public static int MenuItem_showAsAction = 13;
        public static final int[] MenuView = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130772577, 2130772578};
        public static int MenuView_android_headerBackground = 4;
        public static int MenuView_android_horizontalDivider = 2;
        public static int MenuView_android_itemBackground = 5;
        public static int MenuView_android_itemIconDisabledAlpha = 6;
        public static int MenuView_android_itemTextAppearance = 1;
        public static int MenuView_android_verticalDivider = 3;
        public static int MenuView_android_windowAnimationStyle = 0;
        public static int MenuView_preserveIconSpacing = 7;
        public static int MenuView_subMenuArrow = 8;
        public static final int[] MessageEnterView = {2130772579, 2130772580, 2130772581};
        public static int MessageEnterView_countSize = 2;
        public static int MessageEnterView_iconColor = 0;
        public static int MessageEnterView_iconSize = 1;
        public static final int[] NavigationView = {16842964, 16842973, 16843039, 2130772161, 2130772582, 2130772583, 2130772584, 2130772585, 2130772586, 2130772587};
        public static int NavigationView_android_background = 0;
        public static int NavigationView_android_fitsSystemWindows = 1;
        public static int NavigationView_android_maxWidth = 2;
        public static int NavigationView_elevation = 3;
        public static int NavigationView_headerLayout = 9;
        public static int NavigationView_itemBackground = 7;
        public static int NavigationView_itemIconTint = 5;
        public static int NavigationView_itemTextAppearance = 8;
        public static int NavigationView_itemTextColor = 6;
        public static int NavigationView_menu = 4;
        public static final int[] Panel = {2130772588, 2130772589, 2130772590, 2130772591, 2130772592, 2130772593, 2130772594, 2130772595};
        public static int Panel_animationDuration = 0;
        public static int Panel_closedHandle = 7;
        public static int Panel_linearFlying = 4;
        public static int Panel_openedHandle = 6;
        public static int Panel_panel_content = 3;
        public static int Panel_panel_handle = 2;
        public static int Panel_position = 1;
        public static int Panel_weight = 5;
        public static final int[] ParallaxScrollFeature = {2130772596, 2130772597, 2130772598};
        public static int ParallaxScrollFeature_uik_innerParallaxFactor = 1;
        public static int ParallaxScrollFeature_uik_parallaxFactor = 0;
        public static int ParallaxScrollFeature_uik_parallaxNum = 2;
        public static final int[] PathView = {2130772128, 2130772130, 2130772599};
        public static int PathView_uik_phase = 2;
        public static int PathView_uik_strokeColor = 0;
        public static int PathView_uik_strokeWidth = 1;
        public static final int[] PencilShapeFeature = {2130772123, 2130772124, 2130772600};
        public static int PencilShapeFeature_uik_radiusX = 0;
        public static int PencilShapeFeature_uik_radiusY = 1;
        public static int PencilShapeFeature_uik_topRatio = 2;
        public static final int[] PopupWindow = {16843126, 16843465, 2130772601};
        public static int PopupWindow_android_popupAnimationStyle = 1;
        public static int PopupWindow_android_popupBackground = 0;
        public static int PopupWindow_overlapAnchor = 2;
        public static final int[] PopupWindowBackgroundState = {2130772602};
        public static int PopupWindowBackgroundState_state_above_anchor = 0;
        public static final int[] PriceTextView = {2130772603, 2130772604, 2130772605, 2130772606, 2130772607, 2130772608};
        public static int PriceTextView_floatSize = 2;
        public static int PriceTextView_integerSize = 1;
        public static int PriceTextView_needDeleteLine = 3;
        public static int PriceTextView_needTruncate = 5;
        public static int PriceTextView_showPostfixZero = 4;
        public static int PriceTextView_signSize = 0;
        public static final int[] ProgressWheel = {2130772609, 2130772610, 2130772611, 2130772612, 2130772613, 2130772614, 2130772615, 2130772616, 2130772617, 2130772618};
        public static int ProgressWheel_matProg_barColor = 1;
        public static int ProgressWheel_matProg_barSpinCycleTime = 5;
        public static int ProgressWheel_matProg_barWidth = 8;
        public static int ProgressWheel_matProg_circleRadius = 6;
        public static int ProgressWheel_matProg_fillRadius = 7;
        public static int ProgressWheel_matProg_linearProgress = 9;
        public static int ProgressWheel_matProg_progressIndeterminate = 0;
        public static int ProgressWheel_matProg_rimColor = 2;
        public static int ProgressWheel_matProg_rimWidth = 3;
        public static int ProgressWheel_matProg_spinSpeed = 4;
        public static final int[] PtrClassicHeader = {2130772619};
        public static int PtrClassicHeader_ptr_rotate_ani_time = 0;
        public static final int[] PtrFrameLayout = {2130772620, 2130772621, 2130772622, 2130772623, 2130772624, 2130772625, 2130772626, 2130772627, 2130772628, 2130772629, 2130772630, 2130772631, 2130772632, 2130772633, 2130772634, 2130772635};
        public static int PtrFrameLayout_ptr_content = 1;
        public static int PtrFrameLayout_ptr_duration_to_back_footer = 9;
        public static int PtrFrameLayout_ptr_duration_to_back_header = 8;
        public static int PtrFrameLayout_ptr_duration_to_back_refresh = 7;
        public static int PtrFrameLayout_ptr_duration_to_close_either = 10;
        public static int PtrFrameLayout_ptr_duration_to_close_footer = 12;
        public static int PtrFrameLayout_ptr_duration_to_close_header = 11;
        public static int PtrFrameLayout_ptr_footer = 2;
        public static int PtrFrameLayout_ptr_header = 0;
        public static int PtrFrameLayout_ptr_keep_header_when_refresh = 14;
        public static int PtrFrameLayout_ptr_mode = 15;
        public static int PtrFrameLayout_ptr_pull_to_fresh = 13;
        public static int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 6;
        public static int PtrFrameLayout_ptr_resistance = 3;
        public static int PtrFrameLayout_ptr_resistance_footer = 5;
        public static int PtrFrameLayout_ptr_resistance_header = 4;
        public static final int[] PullToRefresh = {2130772636, 2130772637, 2130772638, 2130772639, 2130772640, 2130772641, 2130772642, 2130772643, 2130772644, 2130772645, 2130772646, 2130772647, 2130772648, 2130772649, 2130772650, 2130772651};
        public static int PullToRefresh_ptrAdapterViewBackground = 13;
        public static int PullToRefresh_ptrAnimationStyle = 12;
        public static int PullToRefresh_ptrDrawable = 6;
        public static int PullToRefresh_ptrDrawableBottom = 15;
        public static int PullToRefresh_ptrDrawableEnd = 8;
        public static int PullToRefresh_ptrDrawableStart = 7;
        public static int PullToRefresh_ptrDrawableTop = 14;
        public static int PullToRefresh_ptrHeaderBackground = 1;
        public static int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static int PullToRefresh_ptrHeaderTextColor = 2;
        public static int PullToRefresh_ptrMode = 4;
        public static int PullToRefresh_ptrOverScroll = 9;
        public static int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static int PullToRefresh_ptrShowIndicator = 5;
        public static int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] RatingView = {2130772652, 2130772653, 2130772654};
        public static int RatingView_interval = 1;
        public static int RatingView_rating = 0;
        public static int RatingView_supportGestureRating = 2;
        public static final int[] RatioFeature = {2130772120, 2130772125};
        public static int RatioFeature_uik_orientation = 0;
        public static int RatioFeature_uik_ratio = 1;
        public static final int[] RatioImageView = {2130772655};
        public static int RatioImageView_aspectRatio = 0;
        public static final int[] RecycleListView = {2130772656, 2130772657};
        public static int RecycleListView_paddingBottomNoButtons = 0;
        public static int RecycleListView_paddingTopNoTitle = 1;
        public static final int[] RecyclerView = {16842948, 16842993, 2130772658, 2130772659, 2130772660, 2130772661};
        public static int RecyclerView_android_descendantFocusability = 1;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_layoutManager = 2;
        public static int RecyclerView_reverseLayout = 4;
        public static int RecyclerView_spanCount = 3;
        public static int RecyclerView_stackFromEnd = 5;
        public static final int[] RotateFeature = {2130772662, 2130772663, 2130772664, 2130772665, 2130772666};
        public static int RotateFeature_uik_frameColor = 3;
        public static int RotateFeature_uik_frameEnable = 2;
        public static int RotateFeature_uik_frameWidth = 4;
        public static int RotateFeature_uik_roundX = 0;
        public static int RotateFeature_uik_roundY = 1;
        public static final int[] RotateTextView = {2130772667};
        public static int RotateTextView_degree = 0;
        public static final int[] RoundAngleImageView = {2130772668, 2130772669};
        public static int RoundAngleImageView_roundHeight = 1;
        public static int RoundAngleImageView_roundWidth = 0;
        public static final int[] RoundFeature = {2130772092, 2130772093, 2130772122, 2130772126, 2130772670};
        public static int RoundFeature_uik_fastColor = 0;
        public static int RoundFeature_uik_fastEnable = 1;
        public static int RoundFeature_uik_radius = 2;
        public static int RoundFeature_uik_shadowDrawable = 3;
        public static int RoundFeature_uik_shadowOffset = 4;
        public static final int[] RoundImageView = {2130772671};
        public static int RoundImageView_shadow = 0;
        public static final int[] RoundRect = {2130772013, 2130772081, 2130772672, 2130772673};
        public static int RoundRect_borderColor = 2;
        public static int RoundRect_cornerRadius = 0;
        public static int RoundRect_innerColor = 3;
        public static int RoundRect_strokeWidth = 1;
        public static final int[] RoundRectFeature = {2130772092, 2130772093, 2130772123, 2130772124, 2130772128, 2130772129, 2130772130};
        public static int RoundRectFeature_uik_fastColor = 0;
        public static int RoundRectFeature_uik_fastEnable = 1;
        public static int RoundRectFeature_uik_radiusX = 2;
        public static int RoundRectFeature_uik_radiusY = 3;
        public static int RoundRectFeature_uik_strokeColor = 4;
        public static int RoundRectFeature_uik_strokeEnable = 5;
        public static int RoundRectFeature_uik_strokeWidth = 6;
        public static final int[] RoundRectImageView = {2130772674, 2130772675, 2130772676, 2130772677};
        public static int RoundRectImageView_roundcolor = 2;
        public static int RoundRectImageView_roundx = 0;
        public static int RoundRectImageView_roundy = 1;
        public static int RoundRectImageView_square = 3;
        public static final int[] RoundedImageView = {16843037, 2130772678, 2130772679, 2130772680, 2130772681, 2130772682, 2130772683, 2130772684, 2130772685, 2130772686, 2130772687, 2130772688, 2130772689};
        public static int RoundedImageView_android_scaleType = 0;
        public static int RoundedImageView_riv_border_color = 7;
        public static int RoundedImageView_riv_border_width = 6;
        public static int RoundedImageView_riv_corner_radius = 1;
        public static int RoundedImageView_riv_corner_radius_bottom_left = 4;
        public static int RoundedImageView_riv_corner_radius_bottom_right = 5;
        public static int RoundedImageView_riv_corner_radius_top_left = 2;
        public static int RoundedImageView_riv_corner_radius_top_right = 3;
        public static int RoundedImageView_riv_mutate_background = 8;
        public static int RoundedImageView_riv_oval = 9;
        public static int RoundedImageView_riv_tile_mode = 10;
        public static int RoundedImageView_riv_tile_mode_x = 11;
        public static int RoundedImageView_riv_tile_mode_y = 12;
        public static final int[] RulerView = {2130772690, 2130772691, 2130772692, 2130772693, 2130772694, 2130772695, 2130772696, 2130772697};
        public static int RulerView_begin = 2;
        public static int RulerView_end = 3;
        public static int RulerView_indicateColor = 0;
        public static int RulerView_indicatePadding = 7;
        public static int RulerView_indicateTextColor = 5;
        public static int RulerView_indicateTextSize = 4;
        public static int RulerView_indicateWidth = 6;
        public static int RulerView_intervalUnit = 1;
        public static final int[] ScrimInsetsFrameLayout = {2130772698};
        public static int ScrimInsetsFrameLayout_insetForeground = 0;
        public static final int[] ScrollingViewBehavior_Layout = {2130772699};
        public static int ScrollingViewBehavior_Layout_behavior_overlapTop = 0;
        public static final int[] SearchView = {16842970, 16843039, 16843296, 16843364, 2130772700, 2130772701, 2130772702, 2130772703, 2130772704, 2130772705, 2130772706, 2130772707, 2130772708, 2130772709, 2130772710, 2130772711, 2130772712};
        public static int SearchView_android_focusable = 0;
        public static int SearchView_android_imeOptions = 3;
        public static int SearchView_android_inputType = 2;
        public static int SearchView_android_maxWidth = 1;
        public static int SearchView_closeIcon = 8;
        public static int SearchView_commitIcon = 13;
        public static int SearchView_defaultQueryHint = 7;
        public static int SearchView_goIcon = 9;
        public static int SearchView_iconifiedByDefault = 5;
        public static int SearchView_layout = 4;
        public static int SearchView_queryBackground = 15;
        public static int SearchView_queryHint = 6;
        public static int SearchView_searchHintIcon = 11;
        public static int SearchView_searchIcon = 10;
        public static int SearchView_submitBackground = 16;
        public static int SearchView_suggestionRowLayout = 14;
        public static int SearchView_voiceIcon = 12;
        public static final int[] SelfHelpMenuItem = {2130772032, 2130772033};
        public static int SelfHelpMenuItem_menuItemTextColor = 0;
        public static int SelfHelpMenuItem_menuItemTextSize = 1;
		public static final int[] aliuser_titlebar = {
			0x7f0103a5, 0x7f0103a6, 0x7f0103a7, 0x7f0103a8,
			0x7f0103a9, 0x7f0103aa, 0x7f0103ab, 0x7f0103ac,
			0x7f0103ad, 0x7f0103ae, 0x7f0103af, 0x7f0103b0,
			0x7f0103b1, 0x7f0103b2, 0x7f0103b3, 0x7f0103b4
		};
		
		public static int aliuser_titlebar_backButtonColor = 10;
		
		public static int aliuser_titlebar_backgroundColor = 13;
		
		public static int aliuser_titlebar_genericButtonIcon = 2;
		
		public static int aliuser_titlebar_genericButtonText = 1;
		
		public static int aliuser_titlebar_isLoginPage = 14;
		
		public static int aliuser_titlebar_leftButtonIcon = 4;
		
		public static int aliuser_titlebar_leftText = 3;
		
		public static int aliuser_titlebar_rightButtonIcon = 6;
		
		public static int aliuser_titlebar_rightText = 5;
		
		public static int aliuser_titlebar_showBackButton = 9;
		
		public static int aliuser_titlebar_showBackButtonText = 15;
		
		public static int aliuser_titlebar_showGenericButton = 8;
		
		public static int aliuser_titlebar_showSwitch = 7;
		
		public static int aliuser_titlebar_titleText = 0;
		
		public static int aliuser_titlebar_titleTextColor2 = 11;
		
		public static int aliuser_titlebar_titleTextSize = 12;
		
		public static int aliuser_generic_inputbox_showPwdTextSize = 14;
		
		public static int aliuser_generic_inputbox_specialFuncImg = 21;

		public static final int[] aliwx_PullToRefresh = {
			0x7f0103b5
		};
		
		public static int aliwx_PullToRefresh_aliwx_ptrShowIndicator = 0;
		
		public static final int[] autoCompleteTextView = {
			0x7f0103b6, 0x7f0103b7, 0x7f0103b8, 0x7f0103b9,
			0x7f0103ba, 0x7f0103bb, 0x7f0103bc, 0x7f0103bd,
			0x7f0103be, 0x7f0103bf, 0x7f0103c0, 0x7f0103c1,
			0x7f0103c2, 0x7f0103c3, 0x7f0103c4
		};
		
		public static int autoCompleteTextView_accountColor = 5;
		
		public static int autoCompleteTextView_accountLength = 1;
		
		public static int autoCompleteTextView_accountSize = 6;
		
		public static int autoCompleteTextView_arrowVisiable = 3;
		
		public static int autoCompleteTextView_autoInputBgType = 13;
		
		public static int autoCompleteTextView_autoInputHint = 10;
		
		public static int autoCompleteTextView_autoInputHintColor = 12;
		
		public static int autoCompleteTextView_autoinputCursorDrawable = 8;
		
		public static int autoCompleteTextView_autoinputName = 4;
		
		public static int autoCompleteTextView_autoinputNameType = 7;
		
		public static int autoCompleteTextView_autoinputTextSize = 9;
		
		public static int autoCompleteTextView_autonInputHintSize = 11;
		
		public static int autoCompleteTextView_inputcolor = 2;
		
		public static int autoCompleteTextView_nameFlag = 0;

		public static int autoCompleteTextView_useDefaultInputHint = 14;
		
		public static final int[] checkboxWithLinkText = {
			0x7f0103c5, 0x7f0103c6, 0x7f0103c7, 0x7f0103c8
		};
		
		public static int checkboxWithLinkText_alimemberChecked = 2;
		
		public static int checkboxWithLinkText_alimemberEnabled = 3;
		
		public static int checkboxWithLinkText_alimemberLinkText = 1;
		
		public static int checkboxWithLinkText_checkBoxText = 0;
		
		public static final int[] labelInput = {
			0x7f010399, 0x7f0103c9, 0x7f0103ca, 0x7f0103cb,
			0x7f0103cc
		};
		
		public static int labelInput_isPassword = 4;
		
		public static int labelInput_labelName = 1;
		
		public static int labelInput_maxInputLength = 0;
		
		public static int labelInput_miniInputHint = 3;
		
		public static int labelInput_rightIcon = 2;
		
		public static final int[] tableView = {
			0x7f0103cd, 0x7f0103ce, 0x7f0103cf, 0x7f0103d0,
			0x7f0103d1, 0x7f0103d2, 0x7f0103d3, 0x7f0103d4,
			0x7f0103d5, 0x7f0103d6, 0x7f0103d7, 0x7f0103d8,
			0x7f0103d9
		};
		
		public static int tableView_arrow_type = 5;
		
		public static int tableView_left_image = 7;
		
		public static int tableView_left_imageHeight = 9;
		
		public static int tableView_left_imageWidth = 8;
		
		public static int tableView_left_largeSize = 10;
		
		public static int tableView_left_text = 6;
		
		public static int tableView_right_image = 12;
		
		public static int tableView_right_text = 11;
		
		public static int tableView_right_text_first = 3;
		
		public static int tableView_show_arrow = 2;
		
		public static int tableView_sticky = 4;
		
		public static int tableView_tableStyle = 1;
		
		public static int tableView_tableType = 0;
		
		public static final int[] viGenericInputBox = {
			0x7f0100a5, 0x7f0103da, 0x7f0103db, 0x7f0103dc,
			0x7f0103dd, 0x7f0103de, 0x7f0103df, 0x7f0103e0,
			0x7f0103e1, 0x7f0103e2, 0x7f0103e3, 0x7f0103e4,
			0x7f0103e5, 0x7f0103e6, 0x7f0103e7, 0x7f0103e8,
			0x7f0103e9, 0x7f0103ea, 0x7f0103eb, 0x7f0103ec,
			0x7f0103ed, 0x7f0103ee, 0x7f0103ef
		};
		
		public static int viGenericInputBox_viBgGroup = 0;
		
		public static int viGenericInputBox_vi_bgType = 21;
		
		public static int viGenericInputBox_vi_extraImgButtonBg = 18;
		
		public static int viGenericInputBox_vi_funcBtnBg = 8;
		
		public static int viGenericInputBox_vi_funcBtnVisiable = 9;
		
		public static int viGenericInputBox_vi_inputHint = 11;
		
		public static int viGenericInputBox_vi_inputHintTextColor = 12;
		
		public static int viGenericInputBox_vi_inputId = 7;

		public static int viGenericInputBox_vi_inputLineColor = 22;
		
		public static int viGenericInputBox_vi_inputName = 2;
		
		public static int viGenericInputBox_vi_inputNameImage = 1;
		
		public static int viGenericInputBox_vi_inputNameTextColor = 4;
		
		public static int viGenericInputBox_vi_inputNameTextSize = 3;
		
		public static int viGenericInputBox_vi_inputTextColor = 6;
		
		public static int viGenericInputBox_vi_inputTextSize = 5;
		
		public static int viGenericInputBox_vi_inputType = 16;
		
		public static int viGenericInputBox_vi_inputUnit = 17;
		
		public static int viGenericInputBox_vi_isAlipayMoney = 14;
		
		public static int viGenericInputBox_vi_isAlwayHide = 10;
		
		public static int viGenericInputBox_vi_isBold = 20;
		
		public static int viGenericInputBox_vi_maxLength = 13;
		
		public static int viGenericInputBox_vi_separateList = 19;
		
		public static int viGenericInputBox_vi_specialFuncImg = 15;
		
		public static final int[] viTitleBar = {
			0x7f0103f0, 0x7f0103f1, 0x7f0103f2, 0x7f0103f3,
			0x7f0103f4, 0x7f0103f5, 0x7f0103f6, 0x7f0103f7,
			0x7f0103f8, 0x7f0103f9, 0x7f0103fa, 0x7f0103fb,
			0x7f0103fc
		};
		
		public static int viTitleBar_vi_backButtonIcon = 12;
		
		public static int viTitleBar_vi_genericButtonIcon = 3;
		
		public static int viTitleBar_vi_genericButtonText = 2;
		
		public static int viTitleBar_vi_leftButtonIcon = 5;
		
		public static int viTitleBar_vi_leftText = 4;
		
		public static int viTitleBar_vi_rightButtonIcon = 7;
		
		public static int viTitleBar_vi_rightText = 6;
		
		public static int viTitleBar_vi_showBackButton = 10;
		
		public static int viTitleBar_vi_showGenericButton = 9;
		
		public static int viTitleBar_vi_showSwitch = 8;
		
		public static int viTitleBar_vi_titleText = 0;
		
		public static int viTitleBar_vi_titleTextColor = 1;
		
		public static int viTitleBar_vi_titleType = 11;
	}
	public static final class xml {
		public static int device_filter=0x7f060000;
		public static int multi_list_divider=0x7f060001;
		public static int single_list_divider=0x7f060002;
	}
	public static final class style {
		public static int ActionSheetStyle = 0x7f0a00a7;
		public static int ActivityNoAnimation = 0x7f0a00a8;
		public static int AlbumSwitch = 0x7f0a00a9;
		public static int AlertDialog = 0x7f0a00aa;
		public static int AlertDialog_AppCompat = 0x7f0a00ab;
		public static int AlertDialog_AppCompat_Light = 0x7f0a00ac;
		public static int Aliwx_ChattingDetailStyle_default = 0x7f0a00ad;
		public static int Aliwx_ChattingDetailStyle_green = 0x7f0a00ae;
		public static int Aliwx_ChattingDetailStyle_orange = 0x7f0a00af;
		public static int Aliwx_ContentOverlay = 0x7f0a00b0;
		public static int Aliwx_ContentOverlay_default = 0x7f0a00b1;
		public static int Aliwx_ConverationStyle_default = 0x7f0a00b2;
		public static int Aliwx_DialogWindowTitle = 0x7f0a00b3;
		public static int Aliwx_Theme_Translucent = 0x7f0a00b4;
		public static int Aliwx_WXAnimation_Activity = 0x7f0a00b5;
		public static int AnimBottom = 0x7f0a00b6;
		public static int AnimTools = 0x7f0a00b7;
		public static int Animation_AppCompat_Dialog = 0x7f0a00b8;
		public static int Animation_AppCompat_DropDownUp = 0x7f0a00b9;
		public static int Animation_Design_BottomSheetDialog = 0x7f0a00ba;
		public static int AppBaseTheme = 0x7f0a000c;
		public static int AppTheme = 0x7f0a00bb;
		public static int Base_AlertDialog_AppCompat = 0x7f0a00bc;
		public static int Base_AlertDialog_AppCompat_Light = 0x7f0a00bd;
		public static int Base_Animation_AppCompat_Dialog = 0x7f0a00be;
		public static int Base_Animation_AppCompat_DropDownUp = 0x7f0a00bf;
		public static int Base_CardView = 0x7f0a00c0;
		public static int Base_DialogWindowTitle_AppCompat = 0x7f0a00c1;
		public static int Base_DialogWindowTitleBackground_AppCompat = 0x7f0a00c2;
		public static int Base_TextAppearance_AppCompat = 0x7f0a0045;
		public static int Base_TextAppearance_AppCompat_Body1 = 0x7f0a0046;
		public static int Base_TextAppearance_AppCompat_Body2 = 0x7f0a0047;
		public static int Base_TextAppearance_AppCompat_Button = 0x7f0a002c;
		public static int Base_TextAppearance_AppCompat_Caption = 0x7f0a0048;
		public static int Base_TextAppearance_AppCompat_Display1 = 0x7f0a0049;
		public static int Base_TextAppearance_AppCompat_Display2 = 0x7f0a004a;
		public static int Base_TextAppearance_AppCompat_Display3 = 0x7f0a004b;
		public static int Base_TextAppearance_AppCompat_Display4 = 0x7f0a004c;
		public static int Base_TextAppearance_AppCompat_Headline = 0x7f0a004d;
		public static int Base_TextAppearance_AppCompat_Inverse = 0x7f0a000d;
		public static int Base_TextAppearance_AppCompat_Large = 0x7f0a004e;
		public static int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f0a000e;
		public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0a004f;
		public static int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0a0050;
		public static int Base_TextAppearance_AppCompat_Medium = 0x7f0a0051;
		public static int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f0a000f;
		public static int Base_TextAppearance_AppCompat_Menu = 0x7f0a0052;
		public static int Base_TextAppearance_AppCompat_SearchResult = 0x7f0a00c3;
		public static int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0a0053;
		public static int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f0a0054;
		public static int Base_TextAppearance_AppCompat_Small = 0x7f0a0055;
		public static int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f0a0010;
		public static int Base_TextAppearance_AppCompat_Subhead = 0x7f0a0056;
		public static int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f0a0011;
		public static int Base_TextAppearance_AppCompat_Title = 0x7f0a0057;
		public static int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f0a0012;
		public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0a009b;
		public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0a0058;
		public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0a0059;
		public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0a005a;
		public static int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0a005b;
		public static int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0a005c;
		public static int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0a005d;
		public static int Base_TextAppearance_AppCompat_Widget_Button = 0x7f0a005e;
		public static int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f0a00a3;
		public static int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f0a00a4;
		public static int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f0a009c;
		public static int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0a00c4;
		public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f0a005f;
		public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0a0060;
		public static int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0a0061;
		public static int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f0a0062;
		public static int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0a0063;
		public static int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0a00c5;
		public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0a0064;
		public static int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0a0065;
		public static int Base_Theme_AppCompat = 0x7f0a0066;
		public static int Base_Theme_AppCompat_CompactMenu = 0x7f0a00c6;
		public static int Base_Theme_AppCompat_Dialog = 0x7f0a0013;
		public static int Base_Theme_AppCompat_Dialog_Alert = 0x7f0a0014;
		public static int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f0a00c7;
		public static int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f0a0015;
		public static int Base_Theme_AppCompat_DialogWhenLarge = 0x7f0a0002;
		public static int Base_Theme_AppCompat_Light = 0x7f0a0067;
		public static int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f0a00c8;
		public static int Base_Theme_AppCompat_Light_Dialog = 0x7f0a0016;
		public static int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f0a0017;
		public static int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f0a00c9;
		public static int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0a0018;
		public static int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f0a0003;
		public static int Base_ThemeOverlay_AppCompat = 0x7f0a00ca;
		public static int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f0a00cb;
		public static int Base_ThemeOverlay_AppCompat_Dark = 0x7f0a00cc;
		public static int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0a00cd;
		public static int Base_ThemeOverlay_AppCompat_Dialog = 0x7f0a0019;
		public static int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f0a001a;
		public static int Base_ThemeOverlay_AppCompat_Light = 0x7f0a00ce;
		public static int Base_V11_Theme_AppCompat_Dialog = 0x7f0a001b;
		public static int Base_V11_Theme_AppCompat_Light_Dialog = 0x7f0a001c;
		public static int Base_V11_ThemeOverlay_AppCompat_Dialog = 0x7f0a001d;
		public static int Base_V12_Widget_AppCompat_AutoCompleteTextView = 0x7f0a0028;
		public static int Base_V12_Widget_AppCompat_EditText = 0x7f0a0029;
		public static int Base_V21_Theme_AppCompat = 0x7f0a0068;
		public static int Base_V21_Theme_AppCompat_Dialog = 0x7f0a0069;
		public static int Base_V21_Theme_AppCompat_Light = 0x7f0a006a;
		public static int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f0a006b;
		public static int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f0a006c;
		public static int Base_V22_Theme_AppCompat = 0x7f0a0099;
		public static int Base_V22_Theme_AppCompat_Light = 0x7f0a009a;
		public static int Base_V23_Theme_AppCompat = 0x7f0a009d;
		public static int Base_V23_Theme_AppCompat_Light = 0x7f0a009e;
		/* V7 */
		public static int Base_V7_Theme_AppCompat = 0x7f0a00cf;
		public static int Base_V7_Theme_AppCompat_Dialog = 0x7f0a00d0;
		public static int Base_V7_Theme_AppCompat_Light = 0x7f0a00d1;
		public static int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f0a00d2;
		public static int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f0a00d3;
		public static int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f0a00d4;
		public static int Base_V7_Widget_AppCompat_EditText = 0x7f0a00d5;
		public static int Base_Widget_AppCompat_ActionBar = 0x7f0a00d6;
		public static int Base_Widget_AppCompat_ActionBar_Solid = 0x7f0a00d7;
		public static int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f0a00d8;
		public static int Base_Widget_AppCompat_ActionBar_TabText = 0x7f0a006d;
		public static int Base_Widget_AppCompat_ActionBar_TabView = 0x7f0a006e;
		public static int Base_Widget_AppCompat_ActionButton = 0x7f0a006f;
		public static int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f0a0070;
		public static int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f0a0071;
		public static int Base_Widget_AppCompat_ActionMode = 0x7f0a00d9;
		public static int Base_Widget_AppCompat_ActivityChooserView = 0x7f0a00da;
		public static int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f0a002a;
		public static int Base_Widget_AppCompat_Button = 0x7f0a0072;
		public static int Base_Widget_AppCompat_Button_Borderless = 0x7f0a0073;
		public static int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f0a0074;
		public static int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0a00db;
		public static int Base_Widget_AppCompat_Button_Colored = 0x7f0a009f;
		public static int Base_Widget_AppCompat_Button_Small = 0x7f0a0075;
		public static int Base_Widget_AppCompat_ButtonBar = 0x7f0a0076;
		public static int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0a00dc;
		public static int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f0a0077;
		public static int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f0a0078;
		public static int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f0a00dd;
		public static int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f0a0000;
		public static int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f0a00de;
		public static int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f0a0079;
		public static int Base_Widget_AppCompat_EditText = 0x7f0a002b;
		public static int Base_Widget_AppCompat_ImageButton = 0x7f0a007a;
		public static int Base_Widget_AppCompat_Light_ActionBar = 0x7f0a00df;
		public static int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f0a00e0;
		public static int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0a00e1;
		public static int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f0a007b;
		public static int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0a007c;
		public static int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f0a007d;
		public static int Base_Widget_AppCompat_Light_PopupMenu = 0x7f0a007e;
		public static int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0a007f;
		public static int Base_Widget_AppCompat_ListMenuView = 0x7f0a00e2;
		public static int Base_Widget_AppCompat_ListPopupWindow = 0x7f0a0080;
		public static int Base_Widget_AppCompat_ListView = 0x7f0a0081;
		public static int Base_Widget_AppCompat_ListView_DropDown = 0x7f0a0082;
		public static int Base_Widget_AppCompat_ListView_Menu = 0x7f0a0083;
		public static int Base_Widget_AppCompat_PopupMenu = 0x7f0a0084;
		public static int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f0a0085;
		public static int Base_Widget_AppCompat_PopupWindow = 0x7f0a00e3;
		public static int Base_Widget_AppCompat_ProgressBar = 0x7f0a001e;
		public static int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f0a001f;
		public static int Base_Widget_AppCompat_RatingBar = 0x7f0a0086;
		public static int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f0a00a0;
		public static int Base_Widget_AppCompat_RatingBar_Small = 0x7f0a00a1;
		public static int Base_Widget_AppCompat_SearchView = 0x7f0a00e4;
		public static int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f0a00e5;
		public static int Base_Widget_AppCompat_SeekBar = 0x7f0a0087;
		public static int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f0a00e6;
		public static int Base_Widget_AppCompat_Spinner = 0x7f0a0088;
		public static int Base_Widget_AppCompat_Spinner_Underlined = 0x7f0a0004;
		public static int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f0a0089;
		public static int Base_Widget_AppCompat_Toolbar = 0x7f0a00e7;
		public static int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0a008a;
		public static int Base_Widget_Design_AppBarLayout = 0x7f0a00e8;
		public static int Base_Widget_Design_TabLayout = 0x7f0a00e9;
		public static int BaseDialog = 0x7f0a00ea;
		public static int BootomBaseDialog = 0x7f0a00eb;
		public static int Button_FullScreen = 0x7f0a00ec;
		public static int Button_HalfScreen = 0x7f0a00ed;
		public static int Button_HalfScreenGray = 0x7f0a00ee;
		public static int Button_MatchScreen = 0x7f0a00ef;
		public static int Button_Normal = 0x7f0a00f0;
		public static int Button_NormalGray = 0x7f0a00f1;
		public static int CardView = 0x7f0a00a2;
		public static int CardView_Dark = 0x7f0a00f2;
		public static int CardView_Light = 0x7f0a00f3;
		public static int CategroyFooterText = 0x7f0a00f4;
		public static int CategroySetMax = 0x7f0a00f5;
		public static int CategroyText = 0x7f0a00f6;
		public static int CategroyTitleText = 0x7f0a00f7;
		public static int CeHeadTheme_1 = 0x7f0a00f8;
		public static int CeLittleIconTheme = 0x7f0a00f9;
		public static int CeSingleLineItemIconTheme = 0x7f0a00fa;
		public static int Cell = 0x7f0a00fb;
		public static int Cell_Button = 0x7f0a00fc;
		public static int Cell_Button_Negative = 0x7f0a00fd;
		public static int Cell_Button_Positive = 0x7f0a00fe;
		public static int Cell_Content_Text = 0x7f0a00ff;
		public static int Cell_DividerLine = 0x7f0a0100;
		public static int Cell_Progress_Horizontal = 0x7f0a0101;
		public static int Cell_Progress_Horizontal_Light = 0x7f0a0102;
		public static int Cell_Title_Text = 0x7f0a0103;
		public static int ChargeSetMax = 0x7f0a0104;
	}
	public static final class string {
        public static int ddt_waiting=2131231901;
        public static int ddt_wm_comment_count=2131231902;
        public static int ddt_wm_comment_rating_taste_hint=2131231903;
        public static int ddt_wm_comment_show_more=2131231904;
        public static int ddt_wm_rating_service_hint=2131231905;
        public static int ddt_wm_rating_speed_hint=2131231906;
        public static int ddt_wm_rating_taste_hint=2131231907;
        public static int ddt_wm_sender_phone=2131231908;
        public static int ddt_wm_sender_time=2131231909;
        public static int default_region=2131231910;
        public static int default_sales_price=2131231911;
        public static int dialog_title=2131231912;
        public static int dm_alert_confirm=2131231913;
        public static int dm_area=2131231914;
        public static int dm_birthday=2131231915;
        public static int dm_breakfast_time=2131231916;
        public static int dm_confirm_date=2131231917;
        public static int dm_detach_cancel=2131231918;
        public static int dm_dinner_time=2131231919;
        public static int dm_gender=2131231920;
        public static int dm_habit=2131231921;
        public static int dm_height=2131231922;
        /**
         *  height unit
         */
        public static int dm_height_unit=2131231923;
        public static int dm_hypoglycemia_frequency=2131231924;
        public static int dm_hypoglycemia_frequency_hint=2131231925;
        public static int dm_labor=2131231926;
        public static int dm_lunch_time=2131231927;
        public static int dm_name=2131231928;
        public static int dm_no_symptom=2131231929;
        public static int dm_no_symptom_hint=2131231930;
        public static int dm_operation_hospital=2131231931;
        public static int dm_other_disease=2131231932;
        public static int dm_pregnancy=2131231933;
        public static int dm_save=2131231934;
        public static int dm_situation=2131231935;
        public static int dm_symptom=2131231936;
        public static int dm_symptom_hint=2131231937;
        public static int dm_title=2131231938;
        public static int dm_treatment=2131231939;
        public static int dm_treatment_hint=2131231940;
        public static int dm_type=2131231941;
        public static int dm_weight=2131231942;
        /**
         *  weight unit
         */
        public static int dm_weight_unit=2131231943;
        public static int doctor_get_code_after_time=2131231944;
        public static int doctor_reacquire_code=2131231945;
        public static int doctor_title=2131231946;
        public static int dologin=2131231947;
        public static int drug_classification=2131231948;
        public static int dummy_tip=2131230763;
        public static int ebank_errormsg_informal_version=2131230764;
        public static int ebank_errormsg_low_version=2131230765;
        public static int ebank_errormsg_not_install=2131230766;
        public static int ecoupon_detail_ump_no_suitable=2131231949;
        public static int education_degree=2131231950;
        public static int empty_error_tip=2131231951;
        public static int empty_error_title=2131231952;
        public static int error_101=2131231953;
        public static int error_confirm=2131231954;
        public static int error_drm_not_supported=2131231955;
        public static int error_drm_unknown=2131231956;
        public static int error_drm_unsupported_scheme=2131231957;
        public static int error_illegal_tips=2131231958;
        public static int error_instantiating_decoder=2131231959;
        public static int error_no_decoder=2131231960;
        public static int error_no_secure_decoder=2131231961;
        public static int error_nodish_title=2131231962;
        public static int error_query_hongbao=2131231963;
        public static int error_querying_decoders=2131231964;
        public static int family_his=2131231965;
        public static int fd_accept_fail=2131231966;
        public static int fd_accept_tip=2131231967;
        public static int fd_actionbar_title_bg_statistic=2131231968;
        public static int fd_actionbar_title_bloodsugar_analysis=2131231969;
        public static int fd_actionbar_title_health_advice=2131231970;
        public static int fd_actionbar_title_open_service=2131231971;
        public static int fd_actionbar_title_record_bgv=2131231972;
        public static int fd_addchild=2131231973;
        public static int fd_agreement=2131231974;
        public static int fd_already_sent=2131231975;
        public static int fd_apply_again=2131231976;
        public static int fd_applying=2131231977;
        public static int fd_babytitle=2131231978;
        public static int fd_back_arrow=2131231979;
        public static int fd_beijing_only=2131231980;
        public static int fd_bg_advice=2131231981;
        public static int fd_bg_knowledge=2131231982;
        public static int fd_bg_latest_seven_trend=2131231983;
        public static int fd_bg_latest_three_statistic=2131231984;
        public static int fd_bg_measure_date=2131231985;
        public static int fd_bg_measure_time_block=2131231986;
        public static int fd_bg_record_status=2131231987;
        public static int fd_bg_record_time=2131231988;
        public static int fd_bg_record_tips=2131231989;
        public static int fd_bg_report=2131231990;
        public static int fd_bg_value=2131231991;
        public static int fd_bookmark=2131231992;
        public static int fd_cancel=2131231993;
        public static int fd_card=2131231994;
        public static int fd_certi_code=2131231995;
        public static int fd_change_diabetes_doctor_tip=2131231996;
        public static int fd_child_care=2131231997;
        public static int fd_childcaretitle=2131231998;
        public static int fd_close=2131231999;
        public static int fd_collapse=2131232000;
        public static int fd_commit_tip=2131232001;
        public static int fd_consult_asking=2131232002;
        public static int fd_consult_name=2131232003;
        public static int fd_consultation_tip_second_str=2131232004;
        public static int fd_cost=2131232005;
        public static int fd_deabetes_unopen_title=2131232006;
        public static int fd_default_advice=2131232007;
        public static int fd_delete_tip=2131232008;
        public static int fd_diabete_manage=2131232009;
        public static int fd_diabetes=2131232010;
        public static int fd_diabetes_advice=2131232011;
        public static int fd_diabetes_buy_service=2131232012;
        public static int fd_diabetes_chronic=2131232013;
        public static int fd_diabetes_describe=2131232014;
        public static int fd_diabetes_device_manage=2131232015;
        public static int fd_diabetes_disease_material=2131232016;
        public static int fd_diabetes_disease_record=2131232017;
        public static int fd_diabetes_doctor_suggestion=2131232018;
        public static int fd_diabetes_expiry_desc=2131232019;
        public static int fd_diabetes_expiry_title=2131232020;
        public static int fd_diabetes_expiry_title1=2131232021;
        public static int fd_diabetes_expiry_title2=2131232022;
        public static int fd_diabetes_expiry_yj=2131232023;
        public static int fd_diabetes_extand_service=2131232024;
        public static int fd_diabetes_full=2131232025;
        public static int fd_diabetes_habits=2131232026;
        public static int fd_diabetes_knowledge=2131232027;
        public static int fd_diabetes_manage=2131232028;
        public static int fd_diabetes_manual_record=2131232029;
        public static int fd_diabetes_open_title=2131232030;
        public static int fd_diabetes_person_info=2131232031;
        public static int fd_diabetes_report=2131232032;
        public static int fd_diabetes_report_title=2131232033;
        public static int fd_diabetes_unit=2131232034;
        public static int fd_dial_all_time=2131232035;
        public static int fd_dial_free=2131232036;
        public static int fd_dial_leak_time=2131232037;
        public static int fd_dial_tip_second_str=2131232038;
        public static int fd_dial_tip_str=2131232039;
        public static int fd_distancenear=2131232040;
        public static int fd_do_scan=2131232041;
        /**
         *  已经签约了
         */
        public static int fd_doc_already_sig=2131232042;
        public static int fd_doc_introduce=2131232043;
        public static int fd_doc_item_btn_change=2131232044;
        public static int fd_doc_item_btn_not_free=2131232045;
        public static int fd_doc_item_btn_sign=2131232046;
        public static int fd_doc_item_btn_sign_full=2131232047;
        public static int fd_doc_people=2131232048;
        public static int fd_doc_service_info=2131232049;
        public static int fd_doc_sign_full=2131232050;
        public static int fd_doctor_address=2131232051;
        public static int fd_doctor_advice_empty=2131232052;
        public static int fd_doctor_have_message=2131232053;
        public static int fd_doctor_offline=2131232054;
        public static int fd_doctor_online=2131232055;
        public static int fd_doctor_online_counselt=2131232056;
        public static int fd_doctor_structure=2131232057;
        public static int fd_doctor_telphone_onDuty=2131232058;
        public static int fd_doctor_title=2131232059;
        public static int fd_doctornum=2131232060;
        public static int fd_doctorpro=2131232061;
        public static int fd_dr_back_arrow=2131232062;
        public static int fd_dr_login_call=2131232063;
        public static int fd_empty_schedule=2131232064;
        public static int fd_expand=2131232065;
        public static int fd_failevssucces_title=2131232066;
        public static int fd_family_address=2131232067;
        public static int fd_fast_accept_success=2131232068;
        public static int fd_feature_one=2131232069;
        public static int fd_feature_one_new=2131232070;
        public static int fd_feature_two=2131232071;
        public static int fd_feature_two_new=2131232072;
        public static int fd_flowser=2131232073;
        public static int fd_free=2131232074;
        public static int fd_fy_manager=2131232075;
        public static int fd_fy_sign=2131232076;
        public static int fd_fy_sign_bug=2131232077;
        public static int fd_fy_sign_diabete_name=2131232078;
        public static int fd_fy_sign_free=2131232079;
        public static int fd_fy_sign_full=2131232080;
        public static int fd_fy_sign_get=2131232081;
        public static int fd_fy_signfree=2131232082;
        public static int fd_fycheckprotocol=2131232083;
        public static int fd_fydoc_error_title=2131232084;
        public static int fd_fydochealth_error_title=2131232085;
        public static int fd_getDentifying_code=2131232086;
        public static int fd_get_code_after_time=2131232087;
        public static int fd_goonsubmit=2131232088;
        public static int fd_guide_actionbar_title=2131232089;
        public static int fd_health_accept=2131232090;
        public static int fd_health_tip=2131232091;
        public static int fd_hospitaldistance=2131232092;
        public static int fd_hospitalless=2131232093;
        public static int fd_hospitalmore=2131232094;
        public static int fd_hospitalreginall=2131232095;
        public static int fd_icon=2131232096;
        public static int fd_idcard=2131232097;
        public static int fd_idcard_same=2131232098;
        public static int fd_interrogation_record=2131232099;
        public static int fd_login_call=2131232100;
        public static int fd_look_serviceagreement=2131232101;
        public static int fd_lookall=2131232102;
        public static int fd_mainpageconsult=2131232103;
        public static int fd_man=2131232104;
        /**
         *  药品管理
         */
        public static int fd_medicine_manager=2131232105;
        public static int fd_medicinehelp=2131232106;
        public static int fd_medicinetake=2131232107;
        /**
         *  病历管理
         */
        public static int fd_medrecord=2131232108;
        public static int fd_medremind=2131232109;
        public static int fd_medstarttime=2131232110;
        /**
         *  药品库存
         */
        public static int fd_medstock=2131232111;
        public static int fd_member_call_time=2131232112;
        public static int fd_member_cancel=2131232113;
        public static int fd_member_tip_one=2131232114;
        public static int fd_member_tip_two=2131232115;
        public static int fd_more=2131232116;
        public static int fd_msg=2131232117;
        public static int fd_my_drugkit=2131232118;
        public static int fd_mydoctor=2131232119;
        public static int fd_name=2131232120;
        public static int fd_new_apply=2131232121;
        public static int fd_news=2131232122;
        public static int fd_next_arrow=2131232123;
        public static int fd_nickname=2131232124;
        public static int fd_no_data=2131232125;
        /**
         *  you have not diabetes doctor
         */
        public static int fd_no_diabetes_doctor=2131232126;
        public static int fd_no_news=2131232127;
        public static int fd_nosign_family_doctor=2131232128;
        /**
         *  使用本机号码
         */
        public static int fd_oneself_mobile_phone=2131232129;
        public static int fd_open_free=2131232130;
        public static int fd_open_service=2131232131;
        public static int fd_open_tip=2131232132;
        public static int fd_packup=2131232133;
        public static int fd_patient_accept=2131232134;
        public static int fd_patient_search=2131232135;
        public static int fd_phone=2131232136;
        public static int fd_phone_asking=2131232137;
        public static int fd_phonetip=2131232138;
        public static int fd_proficient_visit_list=2131232139;
        public static int fd_really_name=2131232140;
        public static int fd_record_phone=2131232141;
        public static int fd_regin=2131232142;
        public static int fd_region=2131232143;
        public static int fd_reject_doctor_after=2131232144;
        public static int fd_reject_reason_title=2131232145;
        public static int fd_relatives_30_days_none=2131232146;
        public static int fd_relatives_actionbar_title=2131232147;
        public static int fd_relatives_add_actionbar_title=2131232148;
        public static int fd_relatives_add_apply=2131232149;
        public static int fd_relatives_add_phone_hint=2131232150;
        public static int fd_relatives_add_phone_title=2131232151;
        public static int fd_relatives_add_tip=2131232152;
        public static int fd_relatives_diabetes_manage=2131232153;
        public static int fd_relatives_diabetes_title=2131232154;
        public static int fd_relatives_doctor_advice_none=2131232155;
        public static int fd_relatives_doctor_advice_title=2131232156;
        public static int fd_relatives_info_none=2131232157;
        public static int fd_relatives_more=2131232158;
        public static int fd_relatives_no_diabetes_service=2131232159;
        public static int fd_relatives_nodata=2131232160;
        public static int fd_relatives_records_none=2131232161;
        public static int fd_remain_call_time=2131232162;
        public static int fd_save_phone=2131232163;
        public static int fd_select_region=2131232164;
        public static int fd_selectdocotor_tips=2131232165;
        public static int fd_selectfydoctor_region=2131232166;
        public static int fd_selectfydoctor_title=2131232167;
        public static int fd_send_dentifying_code=2131232168;
        public static int fd_service_number=2131232169;
        public static int fd_servicetitle=2131232170;
        public static int fd_sex=2131232171;
        public static int fd_sign_approvol=2131232172;
        public static int fd_sign_countting=2131232173;
        public static int fd_sign_failed=2131232174;
        public static int fd_sign_null_tip=2131232175;
        public static int fd_sign_reason=2131232176;
        public static int fd_sign_selecttry=2131232177;
        public static int fd_sign_send=2131232178;
        public static int fd_sign_tips=2131232179;
        public static int fd_signless=2131232180;
        public static int fd_signmore=2131232181;
        public static int fd_star_paitent=2131232182;
        public static int fd_store_phone_value=2131232183;
        public static int fd_submit_application=2131232184;
        public static int fd_sure=2131232185;
        public static int fd_switchdelete=2131232186;
        public static int fd_text_tip_str=2131232187;
        public static int fd_tip=2131232188;
        public static int fd_to_check=2131232189;
        public static int fd_to_sigh=2131232190;
        public static int fd_vaccineclassly=2131232191;
        public static int fd_vaccinedetaile=2131232192;
        public static int fd_verificode=2131232193;
        public static int fd_verifidecode=2131232194;
        public static int fd_whole=2131232195;
        public static int fd_wholeregion=2131232196;
        public static int fd_woman=2131232197;
        public static int fd_write_Dentifying_code=2131232198;
        public static int fd_write_detaileaddress=2131232199;
        public static int fd_write_idcardnum=2131232200;
        public static int fd_write_personinfo=2131232201;
        public static int fd_write_phonenum=2131232202;
        public static int fd_your_bg_suggest=2131232203;
        public static int feedback_cancel=2131230767;
        public static int feedback_ok=2131230768;
        public static int feedback_success_toast_professional=2131232204;
        public static int feedback_success_toast_simple=2131232205;
        public static int feedback_tip_msg=2131230769;
        public static int findPwdOther=2131232206;
        public static int findPwdTitle=2131232207;
        public static int find_pwd_confirm=2131232208;
        public static int find_pwd_hint=2131232209;
        public static int find_pwd_phone_hint=2131232210;
        public static int finish_error_text=2131232211;
        public static int float_ball_description=2131232212;
        public static int flybird_auto_switch_channel=2131230770;
        public static int flybird_baoxian_close_text=2131230771;
        public static int flybird_baoxian_open_text=2131230772;
        public static int flybird_baoxian_open_title=2131230773;
        public static int flybird_baoxian_open_webview_title=2131230774;
        public static int flybird_baoxian_webview_title=2131230775;
        public static int flybird_bl_tips=2131230776;
        public static int flybird_bl_val_failed=2131230777;
        public static int flybird_bl_val_ok=2131230778;
        public static int flybird_bracelet_label=2131230779;
        public static int flybird_call_phone_no_permission=2131230780;
        public static int flybird_cancel=2131230781;
        public static int flybird_channel=2131230782;
        public static int flybird_channel_label=2131230783;
        public static int flybird_channel_list_label=2131230784;
        public static int flybird_close=2131230785;
        public static int flybird_default_channel=2131230786;
        public static int flybird_default_channel_main=2131230787;
        public static int flybird_down=2131230788;
        public static int flybird_download_now=2131230789;
        public static int flybird_fingerprint_agreement_prefix=2131230790;
        public static int flybird_fingerprint_agreement_suffix=2131230791;
        public static int flybird_fingerprint_label=2131230792;
        public static int flybird_fingerprint_setup_prefix=2131230793;
        public static int flybird_fingerprint_setup_suffix=2131230794;
        public static int flybird_fingerprint_update_prefix=2131230795;
        public static int flybird_fingerprint_update_suffix=2131230796;
        public static int flybird_fp_confirm_to_close_fingerprint=2131230797;
        public static int flybird_fp_download_service_failed_tip=2131230798;
        public static int flybird_fp_init_error_not_support_area=2131230799;
        public static int flybird_fp_init_error_not_support_rom=2131230800;
        public static int flybird_fp_init_error_not_support_rom_newer=2131230801;
        public static int flybird_fp_init_error_service_disabled=2131230802;
        public static int flybird_fp_init_error_service_intercept=2131230803;
        public static int flybird_fp_init_failed=2131230804;
        public static int flybird_fp_local_data_changed=2131230805;
        public static int flybird_fp_local_data_not_matched=2131230806;
        public static int flybird_fp_open=2131230807;
        public static int flybird_fp_retry_tips=2131230808;
        public static int flybird_fp_service_need_update=2131230809;
        public static int flybird_fp_service_not_ready=2131230810;
        public static int flybird_fp_tips=2131230811;
        public static int flybird_fp_unavailable=2131230812;
        public static int flybird_fp_val_failed=2131230813;
        public static int flybird_fp_val_ok=2131230814;
        public static int flybird_fp_validate_too_often=2131230815;
        public static int flybird_fp_validating=2131230816;
        public static int flybird_go_to_password=2131230817;
        public static int flybird_mobilegwerror_tips=2131230818;
        public static int flybird_no_pwd_check_item=2131230819;
        public static int flybird_nopwd_check_label=2131230820;
        public static int flybird_nopwd_label=2131230821;
        public static int flybird_nopwd_value_label=2131230822;
        public static int flybird_save_setting=2131230823;
        public static int flybird_save_setting_label=2131230824;
        public static int flybird_save_setting_title=2131230825;
        public static int flybird_sd_val_success=2131230826;
        public static int flybird_setting_ali_nopwd_label=2131230827;
        public static int flybird_setting_channel_auto_label=2131230828;
        public static int flybird_setting_channel_label=2131230829;
        public static int flybird_setting_close=2131230830;
        public static int flybird_setting_find_pwd=2131230831;
        public static int flybird_setting_label=2131230832;
        public static int flybird_setting_nopwdcheck_label=2131230833;
        public static int flybird_setting_nopwduncheck_label=2131230834;
        public static int flybird_setting_paycode_label=2131230835;
        public static int flybird_setting_paycode_management=2131230836;
        public static int flybird_setting_thirdpard_nopwd_label=2131230837;
        public static int flybird_setting_thirdpart_label=2131230838;
        public static int flybird_setting_use_default=2131230839;
        public static int flybird_sure=2131230840;
        public static int flybird_system_error=2131230841;
        public static int flybird_up=2131230842;
        public static int flybird_update_now=2131230843;
        public static int flybird_use_hongbao=2131230844;
        public static int flybird_use_jfb=2131230845;
        public static int flybird_verifying=2131230846;
        public static int flybird_watch_label=2131230847;
        public static int flybird_yuan_bi=2131230848;
        public static int forgetPwd=2131232213;
        public static int forward_msg_degree_text=2131232214;
        public static int fp_check_security_service_update=2131230849;
        public static int fp_inputting=2131230850;
        public static int fp_retry_text=2131230851;
        public static int fp_security_service=2131230852;
        public static int fp_server_verifying=2131230853;
        public static int fp_service_downloading=2131230854;
        public static int fp_tips_app_text=2131230855;
        public static int give_up=2131230856;
        public static int i_know=2131230857;
        public static int gender=2131232215;
        public static int gender_man=2131232216;
        public static int gender_woman=2131232217;
        public static int get_app_config=2131232218;
        public static int get_device_info=2131232219;
        public static int get_im_config=2131232220;
        public static int get_log_info=2131232221;
        public static int glideTag=2131232222;
        public static int goods_brand_tv=2131232223;
        public static int goods_filter_all_tv=2131232224;
        public static int goods_filter_some_tv=2131232225;
        public static int goods_item_index=2131232226;
        public static int goods_norms_tv=2131232227;
        public static int gravity_center=2131232228;
        public static int gravity_left=2131232229;
        public static int gravity_right=2131232230;
        public static int health_record_title=2131232231;
        public static int heatlh_address=2131232232;
        public static int heatlh_user_name=2131232233;
        public static int height=2131232234;
        public static int hello_blank_fragment=2131232235;
        public static int hello_world=2131232236;
        public static int hide_msg_time=2131232237;
        public static int hint_code=2131232238;
        public static int hint_id_code_error=2131232239;
        public static int hint_phone=2131232240;
        public static int hongbao_receive=2131232241;
        public static int hongbao_received=2131232242;
        public static int hongbao_validity=2131232243;
        /**
         *  iconfont
         */
        public static int iconfont_arrow=2131232244;
        public static int iconfont_back=2131232245;
        public static int iconfont_bi=2131232246;
        public static int iconfont_clear=2131232247;
        public static int iconfont_goback=2131232248;
        public static int iconfont_gou=2131232249;
        public static int iconfont_paint=2131232250;
        public static int iconfont_spinner_list=0x7f0805fb;
        public static int iconfont_tel_zx=0x7f0805fc;
        public static int iconfont_text=0x7f0805fd;
        public static int iconfont_wenzi=0x7f0805fe;
        public static int iconfont_wx_zx=0x7f0805ff;
        public static int id_card=0x7f080600;
        public static int id_card_empty=0x7f080601;
        public static int id_card_hidden=0x7f080602;
        public static int id_card_limit=0x7f080603;
        public static int id_no=0x7f080604;
        public static int iknow=0x7f080605;
        public static int inputAlipayPwdHint=0x7f080606;
        public static int inputPwdHint=0x7f080607;
        public static int input_search_name=0x7f080608;
        public static int insurance_card=0x7f080609;
        public static int intent_key_delivery_address_city=0x7f08060a;
        public static int intent_key_delivery_address_suggest=0x7f08060b;
        public static int isKillProcessOnExit=0x7f08060c;
        public static int isShowIntro=0x7f08060d;
        public static int isprintlog=0x7f08060e;
        public static int jk_actionbar_edit=0x7f08060f;
        public static int jk_actionbar_save=0x7f080610;
        public static int jk_address_select_area=0x7f080611;
        public static int jk_babyinfo_selected=0x7f080612;
        public static int jk_babyinfo_unselected=0x7f080613;
        public static int jk_cancel_order=0x7f080614;
        public static int jk_care_remind=0x7f080615;
        public static int jk_care_remind_fail=0x7f080616;
        public static int jk_chart_example=0x7f080617;
        public static int jk_confirm=0x7f080618;
        public static int jk_conplex=0x7f080619;
        public static int jk_default=0x7f08061a;
        public static int jk_detail_already_select=0x7f08061b;
        public static int jk_detail_apply_out=0x7f08061c;
        public static int jk_detail_apply_sucess=0x7f08061d;
        public static int jk_detail_apply_tip1=0x7f08061e;
        public static int jk_detail_apply_tip2=0x7f08061f;
        public static int jk_detail_buy_count=0x7f080620;
        public static int jk_detail_click_receive_coupon=0x7f080621;
        public static int jk_detail_continue_pull=0x7f080622;
        public static int jk_detail_coupon_applied=0x7f080623;
        public static int jk_detail_coupon_apply=0x7f080624;
        public static int jk_detail_coupon_content=0x7f080625;
        public static int jk_detail_coupon_desc=0x7f080626;
        public static int jk_detail_coupon_finish=0x7f080627;
        public static int jk_detail_coupon_valid_time=0x7f080628;
        public static int jk_detail_delivery_free=0x7f080629;
        public static int jk_detail_dialog_less_deliver=0x7f08062a;
        public static int jk_detail_event_desc=0x7f08062b;
        public static int jk_detail_fast_speed=0x7f08062c;
        public static int jk_detail_liftime=0x7f08062d;
        public static int jk_detail_market_info=0x7f08062e;
        public static int jk_detail_more_youhui=0x7f08062f;
        public static int jk_detail_more_youhui_close=0x7f080630;
        public static int jk_detail_no_good=0x7f080631;
        public static int jk_detail_old_price=0x7f080632;
        public static int jk_detail_over_limit_buy_amount_tip=0x7f080633;
        public static int jk_detail_package=0x7f080634;
        public static int jk_detail_package_select=0x7f080635;
        public static int jk_detail_package_select_please=0x7f080636;
        public static int jk_detail_product_detail=0x7f080637;
        public static int jk_detail_product_image_text_detail=0x7f080638;
        public static int jk_detail_product_param=0x7f080639;
        public static int jk_detail_receive=0x7f08063a;
        public static int jk_detail_receive_coupon=0x7f08063b;
        public static int jk_detail_received=0x7f08063c;
        public static int jk_detail_send_cost=0x7f08063d;
        public static int jk_detail_send_price=0x7f08063e;
        public static int jk_detail_still_apply=0x7f08063f;
        public static int jk_detail_stock=0x7f080640;
        public static int jk_detail_store_evaluate=0x7f080641;
        public static int jk_detail_toast_cart_clear=0x7f080642;
        public static int jk_detail_toast_count_error=0x7f080643;
        public static int jk_detail_total_sales=0x7f080644;
        public static int jk_dialog_no_save=0x7f080645;
        public static int jk_dialog_save=0x7f080646;
        public static int jk_dm_back=0x7f080647;
        public static int jk_fd_child_add=0x7f080648;
        public static int jk_if_back=0x7f080649;
        public static int jk_if_cert=0x7f08064a;
        public static int jk_if_cert_fill=0x7f08064b;
        public static int jk_if_close=0x7f08064c;
        public static int jk_if_my_orders=0x7f08064d;
        public static int jk_if_question=0x7f08064e;
        public static int jk_if_store_cat=0x7f08064f;
        public static int jk_if_store_tel=0x7f080650;
        public static int jk_im_no_data=0x7f080651;
        public static int jk_location=0x7f080652;
        public static int jk_location_blank=0x7f080653;
        public static int jk_location_fill=0x7f080654;
        public static int jk_mobile_consultation_online=0x7f080655;
        public static int jk_moblie_record=0x7f080656;
        public static int jk_msg_enter=0x7f080657;
        public static int jk_network_error=0x7f080658;
        public static int jk_no_data_tip=0x7f080659;
        public static int jk_no_doctor_visit_tip=0x7f08065a;
        public static int jk_phone_calling=0x7f08065b;
        public static int jk_phone_name=0x7f08065c;
        public static int jk_phone_num=0x7f08065d;
        public static int jk_right_arrow=0x7f08065e;
        public static int jk_save_address=0x7f08065f;
        public static int jk_scan=0x7f080660;
        public static int jk_search=0x7f080661;
        public static int jk_store_classfify=0x7f080662;
        public static int jk_store_price=0x7f080663;
        public static int jk_store_search_title=0x7f080664;
        public static int jk_tab_cart=0x7f080665;
        public static int jk_tab_cart_fill=0x7f080666;
        public static int jk_tab_home=0x7f080667;
        public static int jk_tab_home_fill=0x7f080668;
        public static int jk_tab_mine=0x7f080669;
        public static int jk_tab_mine_fill=0x7f08066a;
        public static int jk_tab_store=0x7f08066b;
        public static int jk_tab_store_home=0x7f08066c;
        public static int jk_tip=0x7f08066d;
        public static int jk_tip_callphone=0x7f08066e;
        public static int kakalib_bar_qr_code=0x7f08008a;
        public static int kakalib_bar_qr_code_index=0x7f08066f;
        public static int kakalib_bar_qr_code_store=0x7f080670;
        public static int kakalib_danger_dialog_confirm=0x7f080671;
        public static int kakalib_danger_url=0x7f080672;
        public static int kakalib_ok=0x7f08008b;
        public static int keyboard_alipay=0x7f08008c;
        public static int keyboard_more_abc=0x7f080116;
        public static int keyboard_more_num=0x7f080117;
        public static int keyboard_ok=0x7f08008d;
        public static int keyboard_space=0x7f08008e;
        public static int limit_buy=0x7f080673;
        public static int limit_buy_desc=0x7f080674;
        public static int list_btn_name=0x7f080675;
        public static int list_loading_hint_no_more=0x7f080676;
        public static int list_switch=0x7f080677;
        public static int locate_error_hint=0x7f080678;
        public static int locate_error_title=0x7f080679;
        public static int locate_iknow_hint=0x7f08067a;
        public static int locate_nodaddress_tips=0x7f08067b;
        public static int locate_readdress_tips=0x7f08067c;
        public static int log_name=0x7f08067d;
        public static int log_name_hint=0x7f08067e;
        public static int login=0x7f08067f;
        public static int loginPasswordFlag=0x7f080680;
        public static int loginSmsForMobileTip=0x7f080681;
        public static int login_app_name=0x7f080682;
        public static int login_confirm_text=0x7f080683;
        public static int login_verify_title=0x7f080684;
        public static int marriage=0x7f080685;
        public static int max_search_symptoms=0x7f080686;
        public static int messageMenuEnable=0x7f080687;
        public static int mini_add_fp=0x7f08008f;
        public static int mini_agree=0x7f080090;
        public static int mini_already_download=0x7f080091;
        public static int mini_app_error=0x7f080092;
        public static int mini_auth_bracelet=0x7f080093;
        public static int mini_auth_service_down_tips=0x7f080094;
        public static int mini_back=0x7f080095;
        public static int mini_bl_open_failed=0x7f080096;
        public static int mini_bl_open_failed_exit=0x7f080097;
        public static int mini_bl_setting=0x7f080098;
        public static int mini_bl_validate_failed_change_pwd=0x7f080099;
        public static int mini_bluetooth_open_ok=0x7f08009a;
        public static int mini_bracelet=0x7f08009b;
        public static int mini_bracelet_connected=0x7f08009c;
        public static int mini_bracelet_scan=0x7f08009d;
        public static int mini_cancel=0x7f08009e;
        public static int mini_cannot_get_download_url=0x7f08009f;
        public static int mini_card_no=0x7f0800a0;
        public static int mini_card_type=0x7f0800a1;
        public static int mini_countdown_info=0x7f0800a2;
        public static int mini_date=0x7f0800a3;
        public static int mini_date_hint=0x7f0800a4;
        public static int mini_debug_app_error=0x7f0800a5;
        public static int mini_debuglog=0x7f080688;
        public static int mini_download=0x7f0800a6;
        public static int mini_env_pre=0x7f080689;
        public static int mini_error_title_default=0x7f0800a7;
        public static int mini_expiry_date_content=0x7f0800a8;
        public static int mini_expiry_date_title=0x7f0800a9;
        public static int mini_format_error=0x7f0800aa;
        public static int mini_fp_no_open_pay=0x7f0800ab;
        public static int mini_fp_validate_failuer=0x7f0800ac;
        public static int mini_fp_validate_failuer_for=0x7f0800ad;
        public static int mini_http_url=0x7f08068a;
        public static int mini_id_no=0x7f0800ae;
        public static int mini_iknow=0x7f0800af;
        public static int mini_input_pwd=0x7f0800b0;
        public static int mini_install_tips=0x7f0800b1;
        public static int mini_loading=0x7f0800b2;
        public static int mini_net_error=0x7f0800b3;
        public static int mini_net_error_weak=0x7f0800b4;
        public static int mini_no_download_url=0x7f0800b5;
        public static int mini_no_input=0x7f0800b6;
        public static int mini_open_bluetooth=0x7f0800b7;
        public static int mini_open_bluetooth_now=0x7f0800b8;
        public static int mini_open_bluetooth_tips=0x7f0800b9;
        public static int mini_page_add_hint=0x7f0800ba;
        public static int mini_page_add_other_pay=0x7f0800bb;
        public static int mini_page_add_tips=0x7f0800bc;
        public static int mini_page_add_title=0x7f0800bd;
        public static int mini_page_input_id_hint=0x7f0800be;
        public static int mini_page_input_name_hint=0x7f0800bf;
        public static int mini_page_msg_check=0x7f0800c0;
        public static int mini_page_msg_choose_type=0x7f0800c1;
        public static int mini_page_msg_title=0x7f0800c2;
        public static int mini_page_name=0x7f0800c3;
        public static int mini_page_next=0x7f0800c4;
        public static int mini_password=0x7f0800c5;
        public static int mini_password_hint=0x7f0800c6;
        public static int mini_phone_no=0x7f0800c7;
        public static int mini_phone_no_hint=0x7f0800c8;
        public static int mini_quickpay_protocol=0x7f0800c9;
        public static int mini_redo=0x7f0800ca;
        public static int mini_safe_no=0x7f0800cb;
        public static int mini_safe_no_hint=0x7f0800cc;
        public static int mini_start_download=0x7f0800cd;
        public static int mini_str_null=0x7f08068b;
        public static int mini_temp_support_xiaomi=0x7f0800ce;
        public static int mini_to_open=0x7f0800cf;
        public static int mini_to_open_error=0x7f0800d0;
        public static int mini_weakpassword_error_same=0x7f0800d1;
        public static int mini_weakpassword_error_serial=0x7f0800d2;
        public static int modify_error=0x7f08068c;
        public static int monkey_switch=0x7f08068d;
        public static int monkey_user_name=0x7f08068e;
        public static int msg_evaluate=0x7f08068f;
        public static int msg_forwarded=0x7f080690;
        public static int msg_menu=0x7f080691;
        public static int msg_tap_to_continue=0x7f080692;
        public static int msg_title_activity=0x7f080693;
        public static int msg_title_alixk=0x7f080694;
        public static int msg_title_careremind=0x7f080695;
        public static int msg_title_fd=0x7f080696;
        public static int msg_title_order=0x7f080697;
        public static int msp_btn_ok=0x7f0800d3;
        public static int msp_copy_failed=0x7f080698;
        public static int msp_copy_success=0x7f080699;
        public static int msp_memo_app_cancel=0x7f0800d4;
        public static int msp_memo_repeat_pay=0x7f0800d5;
        public static int msp_memo_server_cancel=0x7f0800d6;
        public static int msp_memo_user_cancel=0x7f0800d7;
        public static int msp_mini_card_type_text=0x7f0800d8;
        public static int msp_mini_choose_identitify=0x7f0800d9;
        public static int msp_mini_read_protocal_title=0x7f0800da;
        public static int msp_mini_safty_code_info=0x7f0800db;
        public static int msp_mini_safty_code_title=0x7f0800dc;
        public static int msp_secure_key_and=0x7f08069a;
        public static int msp_secure_key_apostrophe=0x7f08069b;
        public static int msp_secure_key_ask=0x7f08069c;
        public static int msp_secure_key_at=0x7f08069d;
        public static int msp_secure_key_backslash=0x7f08069e;
        public static int msp_secure_key_colon=0x7f08069f;
        public static int msp_secure_key_comma=0x7f0806a0;
        public static int msp_secure_key_divide=0x7f0806a1;
        public static int msp_secure_key_dollar=0x7f0806a2;
        public static int msp_secure_key_dot=0x7f0806a3;
        public static int msp_secure_key_equal=0x7f0806a4;
        public static int msp_secure_key_exclamation_point=0x7f0806a5;
        public static int msp_secure_key_hat=0x7f0806a6;
        public static int msp_secure_key_left_brace=0x7f0806a7;
        public static int msp_secure_key_left_bracket=0x7f0806a8;
        public static int msp_secure_key_left_square=0x7f0806a9;
        public static int msp_secure_key_less=0x7f0806aa;
        public static int msp_secure_key_minus=0x7f0806ab;
        public static int msp_secure_key_money=0x7f0806ac;
        public static int msp_secure_key_more=0x7f0806ad;
        public static int msp_secure_key_percent=0x7f0806ae;
        public static int msp_secure_key_plus=0x7f0806af;
        public static int msp_secure_key_quotedouble=0x7f0806b0;
        public static int msp_secure_key_quotesingle=0x7f0806b1;
        public static int msp_secure_key_right_brace=0x7f0806b2;
        public static int msp_secure_key_right_bracket=0x7f0806b3;
        public static int msp_secure_key_right_square=0x7f0806b4;
        public static int msp_secure_key_semiconlon=0x7f0806b5;
        public static int msp_secure_key_sharp=0x7f0806b6;
        public static int msp_secure_key_slash=0x7f0806b7;
        public static int msp_secure_key_star=0x7f0806b8;
        public static int msp_secure_key_tilde=0x7f0806b9;
        public static int msp_secure_key_underscore=0x7f0806ba;
        public static int msp_secure_key_vertical=0x7f0806bb;
        public static int msp_secure_keyboard_already_del=0x7f0800dd;
        public static int msp_secure_keyboard_compelete=0x7f0806bc;
        public static int msp_secure_keyboard_del=0x7f0800de;
        public static int msp_secure_keyboard_shift=0x7f0806bd;
        public static int msp_secure_keyboard_space=0x7f0806be;
        public static int msp_secure_keyboard_type_digital_sign=0x7f0806bf;
        public static int msp_secure_keyboard_type_lowercase_letter=0x7f0806c0;
        public static int msp_secure_keyboard_type_special_sign=0x7f0806c1;
        public static int msp_secure_keyboard_type_uppercase_letter=0x7f0806c2;
        public static int msp_security_monitor=0x7f0800df;
        public static int msp_snapshot_failed=0x7f0806c3;
        public static int msp_snapshot_permission_deny=0x7f0806c4;
        public static int msp_snapshot_success=0x7f0806c5;
        public static int my_item_contact=0x7f0806c6;
        public static int nation=0x7f0806c7;
        public static int near_network_error_check_hint=0x7f0806c8;
        public static int near_network_error_title=0x7f0806c9;
        public static int near_selectpoint=0x7f0806ca;
        public static int nearby_shop_list_image_hint=0x7f0806cb;
        public static int net_error_tip=0x7f0806cc;
        public static int net_error_title=0x7f0806cd;
        public static int net_no_use=0x7f0806ce;
        public static int network_error=0x7f0806cf;
        public static int network_error_check_hint=0x7f0806d0;
        public static int network_error_check_network=0x7f0806d1;
        public static int network_error_interupted=0x7f0806d2;
        public static int network_error_ssl_error=0x7f0806d3;
        public static int network_error_title=0x7f0806d4;
        public static int network_error_wait_retry=0x7f0806d5;
        public static int network_server_unavailable=0x7f0800e0;
        public static int network_try_title=0x7f0806d6;
        public static int network_unavailable=0x7f0800e1;
        public static int new_patient=0x7f0806d7;
        public static int nextRegStep=0x7f0806d8;
        public static int no=0x7f0806d9;
        public static int no_apply=0x7f0806da;
        public static int no_connect=0x7f0800e2;
        public static int no_cut_line_title=0x7f0806db;
        public static int no_data_title=0x7f0806dc;
        public static int no_empity_title=0x7f0806dd;
        public static int no_new_signed_patient=0x7f0806de;
        public static int no_patient=0x7f0806df;
        public static int no_pwd=0x7f0800e3;
        public static int noalbum_error_title=0x7f0806e0;
        public static int nocoupon_error_title=0x7f0806e1;
        public static int nodata_title=0x7f0806e2;
        public static int not_signed_tip=0x7f0806e3;
        public static int not_step_amount=0x7f0806e4;
        public static int o2o_empty_error_tip=0x7f0806e5;
        public static int o2o_empty_error_title=0x7f0806e6;
        public static int online_url=0x7f0806e7;
        public static int open_bluetooth=0x7f0800e4;
        public static int open_bluetooth_now=0x7f0800e5;
        public static int open_bluetooth_tips=0x7f0800e6;
        public static int order_bribery_money=0x7f0806e8;
        public static int order_cancel_reason=0x7f0806e9;
        public static int order_cancel_success=0x7f0806ea;
        public static int order_detail=0x7f0806eb;
        public static int order_detail_arrive_time=0x7f0806ec;
        public static int order_detail_menu_time=0x7f0806ed;
        public static int order_detail_note=0x7f0806ee;
        public static int order_detail_paysuccess=0x7f0806ef;
        public static int order_detail_status=0x7f0806f0;
        public static int order_detail_takeout_buyer_address=0x7f0806f1;
        public static int order_detail_takeout_buyer_tel=0x7f0806f2;
        public static int order_detail_takeout_buyer_username=0x7f0806f3;
        public static int order_detail_takeout_orderno=0x7f0806f4;
        public static int order_detail_takeout_paytime=0x7f0806f5;
        public static int order_detail_takeout_paytype=0x7f0806f6;
        public static int order_detail_takeout_paytype_offline=0x7f0806f7;
        public static int order_detail_takeout_paytype_online=0x7f0806f8;
        public static int order_detail_takeout_paytype_zhifubao=0x7f0806f9;
        public static int order_detail_takeout_receive_time=0x7f0806fa;
        public static int order_detail_takeout_share_content=0x7f0806fb;
        public static int order_detail_takeout_share_title=0x7f0806fc;
        public static int order_detail_takeout_time=0x7f0806fd;
        public static int order_detail_title=0x7f0806fe;
        public static int order_detail_youhui=0x7f0806ff;
        public static int order_invoice_info=0x7f080700;
        public static int order_list_title=0x7f080701;
        public static int order_near_effect=0x7f080702;
        public static int order_receiver_update=0x7f080703;
        public static int order_refund_bribery_tips=0x7f080704;
        public static int order_refund_desc_accept=0x7f080705;
        public static int order_refund_desc_ing=0x7f080706;
        public static int order_refund_ing=0x7f080707;
        public static int order_refund_request=0x7f080708;
        public static int order_settle=0x7f080709;
        public static int order_settle_first_sale=0x7f08070a;
        public static int order_settle_no_first_sale=0x7f08070b;
        public static int order_submit=0x7f08070c;
        public static int ordermenu_detail_bottom_appraise=0x7f08070d;
        public static int ordermenu_detail_bottom_order=0x7f08070e;
        public static int ordermenu_detail_buttom_cancel_order=0x7f08070f;
        public static int otherLogin=0x7f080710;
        public static int other_error_title=0x7f080711;
        public static int over_max_amount=0x7f080712;
        public static int over_min_amount=0x7f080713;
        public static int page_title_coupon_list=0x7f080714;
        public static int password_input_text=0x7f080715;
        public static int password_toggle_content_description=0x7f080716;
        public static int path_password_eye=0x7f080717;
        public static int path_password_eye_mask_strike_through=0x7f080718;
        public static int path_password_eye_mask_visible=0x7f080719;
        public static int path_password_strike_through=0x7f08071a;
        public static int patient_info_no_data=0x7f08071b;
        public static int patient_mark=0x7f08071c;
        public static int patient_search_hint=0x7f08071d;
        public static int pay_extra_url=0x7f08071e;
        public static int pay_method=0x7f08071f;
        public static int pay_password_tip=0x7f080720;
        public static int pay_wait=0x7f080721;
        public static int people_health_arch_id=0x7f080722;
        public static int personal_tel=0x7f080723;
        public static int phone=0x7f080724;
        public static int phoneNumber=0x7f080725;
        public static int phone_empty=0x7f080726;
        public static int phone_error=0x7f080727;
        public static int phone_modify=0x7f080728;
        public static int phone_top_error=0x7f080729;
        public static int phone_wrong=0x7f08072a;
        public static int plugin_fp_tips=0x7f08072b;
        public static int plus_my_order_title=0x7f08072c;
        public static int preview_url=0x7f08072d;
        public static int product_detail_extra_ecoupon_detail=0x7f08072e;
        public static int product_not_in_area=0x7f08072f;
        public static int product_not_on_sale=0x7f080730;
        public static int profile_item_click_login=0x7f080731;
        public static int profile_item_contact=0x7f080732;
        public static int profile_item_dhq=0x7f080733;
        public static int profile_item_hongbao=0x7f080734;
        public static int profile_item_my_attention=0x7f080735;
        public static int profile_item_quan=0x7f080736;
        public static int profile_item_quan_more=0x7f080737;
        public static int profile_item_recommend=0x7f080738;
        public static int profile_item_server_phone=0x7f080739;
        public static int profile_server_phone=0x7f08073a;
        public static int project_id=0x7f0809d2;
        public static int protocol=0x7f08073b;
        public static int push_start_intent=0x7f08073c;
        public static int pwd_add_ppw=0x7f0800e7;
        public static int pwd_back_text=0x7f08073d;
        public static int pwd_default_title=0x7f0800e8;
        public static int pwd_find_later=0x7f0800e9;
        public static int pwd_find_now=0x7f0800ea;
        public static int pwd_forget=0x7f0800eb;
        public static int pwd_forget_in_layout=0x7f0800ec;
        public static int pwd_hint=0x7f0800ed;
        public static int pwd_input_again=0x7f0800ee;
        public static int pwd_install=0x7f0800ef;
        public static int pwd_name=0x7f0800f0;
        public static int pwd_verify_success=0x7f0800f1;
        public static int qrcode_desc_prefix=0x7f0800f2;
        public static int qrcode_desc_suffix=0x7f0800f3;
        public static int query_more_store_extra_auctionid=0x7f08073e;
        public static int query_store_ecoupon_extra_auctionid=0x7f08073f;
        public static int query_store_ecoupon_extra_storeid=0x7f080740;
        public static int query_store_ecoupon_extra_storename=0x7f080741;
        public static int qui_alert_cancel=0x7f080742;
        public static int qui_alert_ok=0x7f080743;
        public static int qui_def_pull_to_refresh_time_str=0x7f080744;
        public static int qui_toast_no_data=0x7f080745;
        public static int qui_toast_no_network=0x7f080746;
        public static int recommend_extra_title=0x7f080747;
        public static int region=0x7f080748;
        public static int region_code=0x7f080749;
        public static int registNew=0x7f08074a;
        public static int register_enterprise=0x7f08074b;
        public static int register_person=0x7f08074c;
        public static int reload_title=0x7f08074d;
        public static int reregister=0x7f08074e;
        public static int reserve_money_pre=0x7f08074f;
        public static int reserve_promotion_money=0x7f080750;
        public static int retry=0x7f0800f4;
        public static int rh_type=0x7f080751;
        public static int safepay_fp_cancel=0x7f0800f5;
	}
	public static final class integer {
        public static int abc_config_activityDefaultDur = 2131492865;
        public static int abc_config_activityShortDur = 2131492866;
        public static int aliwx_max_chat_inputtext_lines = 2131492867;
        public static int aliwx_max_chatting_word_length = 2131492868;
        public static int aliwx_max_gif_in_wifi_size = 2131492869;
        public static int aliwx_max_gif_not_wifi_size = 2131492870;
        public static int aliwx_once_read_msg_size = 2131492871;
        public static int aliwx_visible = 2131492872;
        public static int app_bar_elevation_anim_duration = 2131492873;
        public static int bottom_sheet_slide_duration = 2131492874;
        public static int cancel_button_image_alpha = 2131492875;
        public static int default_circle_indicator_orientation = 2131492876;
        public static int default_title_indicator_footer_indicator_style = 2131492877;
        public static int default_title_indicator_line_position = 2131492878;
        public static int default_underline_indicator_fade_delay = 2131492879;
        public static int default_underline_indicator_fade_length = 2131492880;
        public static int design_snackbar_text_max_lines = 2131492864;
        public static int hide_password_duration = 2131492881;
        public static int no_limit = 2131492882;
        public static int show_password_duration = 2131492883;
        public static int status_bar_notification_info_maxnum = 2131492884;
	}
	public static final class layout {
        public static int taobaouser_account_fragment = 2130903609;
        public static int taobaouser_login_fragment = 2130903610;
        public static int test_mode_spinner = 2130903611;
        public static int time_picker_dialog = 2130903612;
        public static int tm_address_view_area_selector = 2130903613;
        public static int tm_loading_view = 2130903614;
        public static int tm_mui_view_getmore_footer = 2130903615;
        public static int tm_widget_toast_base = 2130903616;
        public static int tools_search_activity = 2130903617;
        public static int tools_window_list_item = 2130903618;
        public static int uik_album_cam = 2130903619;
        public static int uik_album_catalog_item_layout = 2130903620;
        public static int uik_album_item_layout = 2130903621;
        public static int uik_album_photo_preview = 2130903622;
        public static int uik_album_photo_preview_fragment = 2130903623;
        public static int uik_album_pop_up_list = 2130903624;
        public static int uik_album_preview_toolbar = 2130903625;
        public static int uik_album_toolbar = 2130903626;
        public static int uik_banner = 2130903627;
        public static int uik_choice_divider = 2130903628;
        public static int uik_circular_progress = 2130903629;
        public static int uik_error = 2130903630;
        public static int uik_error_button = 2130903631;
        public static int uik_grid_base_item = 2130903632;
        public static int uik_image_save_choice = 2130903633;
        public static int uik_image_save_dialog = 2130903634;
        public static int uik_imageviewer_dialog = 2130903635;
        public static int uik_list_base_item = 2130903636;
        public static int uik_loading_animation = 2130903637;
        public static int uik_md_dialog_basic = 2130903638;
        public static int uik_md_dialog_custom = 2130903639;
        public static int uik_md_dialog_list = 2130903640;
        public static int uik_md_listitem = 2130903641;
        public static int uik_md_listitem_multichoice = 2130903642;
        public static int uik_md_listitem_singlechoice = 2130903643;
        public static int uik_md_simplelist_item = 2130903644;
        public static int uik_md_stub_actionbuttons = 2130903645;
        public static int uik_md_stub_titleframe = 2130903646;
        public static int uik_md_stub_titleframe_lesspadding = 2130903647;
        public static int uik_swipe_refresh_footer = 2130903648;
        public static int uik_swipe_refresh_header = 2130903649;
        public static int uik_swipe_refresh_header_old = 2130903650;
        public static int uik_toast = 2130903651;
        public static int uik_zoom_page_item = 2130903652;
        public static int update = 2130903653;
        public static int update_coerce = 2130903654;
        public static int update_notification = 2130903655;
        public static int uppop_window = 2130903656;
        public static int user_login_fragment = 2130903657;
        public static int verify_menu_activity = 2130903658;
        public static int verify_menu_item = 2130903659;
        public static int verify_menu_listview = 2130903660;
        public static int vi_notification = 2130903661;
        public static int vi_sms_check_code_input = 2130903662;
        public static int vi_transient_notification = 2130903663;
        public static int weex_content_error = 2130903664;
        public static int weex_degrade_layout = 2130903665;
        public static int weex_root_layout = 2130903666;
	}
	public static final class id {
        public static int ALL = 2131624067;
        public static int BrowserWebView = 2131625388;
        public static int CLOSE = 2131624068;
        public static int NONE = 2131624069;
        public static int PullToRefreshExpandableListViewID = 2131623936;
        public static int PullToRefreshListViewID = 2131623937;
        public static int TBDialog_buttons = 2131625452;
        public static int TBDialog_buttons_Cancel = 2131625453;
        public static int TBDialog_buttons_Neutral = 2131625454;
        public static int TBDialog_buttons_OK = 2131625455;
        public static int TBDialog_buttons_bg = 2131625450;
        public static int TBDialog_buttons_line = 2131625451;
        public static int TBDialog_content_coustom = 2131625448;
        public static int TBDialog_content_ly = 2131625447;
        public static int TBDialog_content_message = 2131625449;
        public static int accountClearButton = 2131625349;
        public static int accountCompleteTextView = 2131624697;
        public static int accountForApps = 2131626016;
        public static int accountInput = 2131624703;
        public static int accountNameFlag = 2131625348;
        public static int accountNameFlagView = 2131624696;
        public static int accountSwithArrow = 2131625350;
        public static int accountView = 2131624704;
        public static int acionbar_container = 2131624493;
        public static int action0 = 2131625828;
        public static int action_bar = 2131624164;
        public static int action_bar_activity_content = 2131623938;
        public static int action_bar_container = 2131624163;
        public static int action_bar_green = 2131624494;
        public static int action_bar_root = 2131624159;
        public static int action_bar_spinner = 2131623939;
        public static int action_bar_subtitle = 2131624132;
        public static int action_bar_title = 2131624131;
        public static int action_bar_white = 2131624495;
        public static int action_container = 2131625825;
        public static int action_context_bar = 2131624165;
        public static int action_divider = 2131625832;
        public static int action_image = 2131625826;
        public static int action_menu_divider = 2131623940;
        public static int action_menu_presenter = 2131623941;
        public static int action_mode_bar = 2131624161;
        public static int action_mode_bar_stub = 2131624160;
        public static int action_mode_close_button = 2131624133;
        public static int action_sheet_index = 2131623942;
        public static int action_sheet_msg = 2131623943;
        public static int action_text = 2131625827;
        public static int actionbar = 2131625658;
        public static int actionbar_back = 2131625651;
        public static int actionbar_edit = 2131625653;
        public static int actionbar_more = 2131625655;
        public static int actionbar_save = 2131625654;
        public static int actionbar_scan = 2131625443;
        public static int actionbar_title = 2131625652;
        public static int actions = 2131625840;
        public static int activity_chooser_view_content = 2131624134;
        public static int activity_main = 2131624190;
        public static int activity_privacy_protection = 2131624193;
        public static int ad_web_view_container = 2131625369;
        public static int add = 2131624051;
        public static int add_cart_btn = 2131625885;
        public static int add_expression_package = 2131625244;
        public static int add_expression_package_divider = 2131625245;
        public static int add_icon = 2131625343;
        public static int address = 2131625797;
        public static int advertise_timer = 2131624351;
        public static int album_iv = 2131625118;
        public static int album_list = 2131625116;
        public static int album_name = 2131625119;
        public static int album_num = 2131625120;
        public static int album_pic = 2131625117;
        public static int album_switch_btn_layout = 2131624692;
        public static int album_switch_layout = 2131624691;
        public static int alertTitle = 2131624152;
        public static int alert_dialog = 2131625895;
        public static int alert_message = 2131625897;
        public static int alert_negativebutton = 2131625901;
        public static int alert_neutralbutton = 2131625904;
        public static int alert_positivebutton = 2131625903;
        public static int alert_title = 2131625896;
        public static int ali_user_guide_account_login_btn = 2131624230;
        public static int ali_user_guide_alipay_login_btn = 2131624229;
        public static int ali_user_guide_app_name = 2131624227;
        public static int ali_user_guide_close = 2131624225;
        public static int ali_user_guide_close_layout = 2131624224;
        public static int ali_user_guide_tb_login_btn = 2131624228;
        public static int ali_user_guide_title = 2131624226;
        public static int ali_user_sso_guide_activity = 2131624223;
        public static int alibaba_alipay_protocol_layout = 2131624216;
        public static int alibaba_protocol = 2131624211;
        public static int alibaba_protocol_layout = 2131624210;
        public static int alibaba_taobao_protocol_layout = 2131624213;
        public static int align_target = 2131625089;
        public static int selvodor_add_delete_view = 2131624639;
        public static int selvodor_add_product = 2131624367;
        public static int selvodor_advertise_bottom = 2131625405;
        public static int selvodor_advertise_bottom_layout = 2131624352;
        public static int selvodor_selvodor_store_clear = 2131624629;
        public static int selvodor_selvodor_store_name = 2131624628;
        public static int selvodor_all_refund_layout = 2131624605;
        public static int selvodor_all_select_checkbox = 2131624607;
        public static int selvodor_b2b_common_agreement_dialog_bottom_layout = 2131624373;
        public static int selvodor_b2b_common_agreement_dialog_cancel = 2131624374;
        public static int selvodor_b2b_common_agreement_dialog_checkbox = 2131624371;
        public static int selvodor_b2b_common_agreement_dialog_content = 2131624370;
        public static int selvodor_b2b_common_agreement_dialog_content_scroll = 2131624369;
        public static int selvodor_b2b_common_agreement_dialog_link = 2131624372;
        public static int selvodor_b2b_common_agreement_dialog_submit = 2131624375;
        public static int selvodor_b2b_common_agreement_dialog_title = 2131624368;
        public static int selvodor_b2b_limited_time_special_layout = 2131624393;
        public static int selvodor_b2b_medicine_filter_category = 2131624402;
        public static int selvodor_b2b_medicine_filter_condition = 2131624403;
        public static int selvodor_b2b_medicine_filter_order = 2131624404;
        public static int selvodor_b2b_medicine_filter_price = 2131624406;
        public static int selvodor_b2b_medicine_filter_price_icon = 2131624407;
        public static int selvodor_b2b_medicine_filter_sell = 2131624405;
        public static int selvodor_b2b_medicine_list_item = 2131624469;
        public static int selvodor_b2b_medicine_list_item_add = 2131624480;
        public static int selvodor_b2b_medicine_list_item_devider = 2131624470;
        public static int selvodor_b2b_medicine_list_item_pic = 2131624471;
        public static int selvodor_b2b_medicine_list_item_price = 2131624475;
        public static int selvodor_b2b_medicine_list_item_stock = 2131624474;
        public static int selvodor_b2b_medicine_list_item_store = 2131624476;
        public static int selvodor_b2b_medicine_list_item_store_dash_line = 2131624477;
        public static int selvodor_b2b_medicine_list_item_store_icon = 2131624478;
        public static int selvodor_b2b_medicine_list_item_store_name = 2131624479;
        public static int selvodor_b2b_medicine_list_item_subtitle = 2131624473;
        public static int selvodor_b2b_medicine_list_item_tip = 2131625735;
        public static int selvodor_b2b_medicine_list_item_title = 2131624472;
        public static int selvodor_b2b_qualification_list_item_pic = 2131624486;
        public static int selvodor_b2b_qualification_list_item_title = 2131624487;
        public static int selvodor_b2b_search_frame = 2131624488;
        public static int selvodor_b2b_search_frame_icon = 2131624489;
        public static int selvodor_b2b_search_frame_text = 2131624490;
        public static int selvodor_b2b_store_common_filter = 2131624435;
        public static int selvodor_b2b_store_common_info = 2131624434;
        public static int selvodor_b2b_store_exception_common_view = 2131624436;
        public static int selvodor_b2b_store_exception_view = 2131624388;
        public static int selvodor_b2b_store_filter = 2131624387;
        public static int selvodor_b2b_store_filter_list_view = 2131624385;
        public static int selvodor_b2b_store_header = 2131624408;
        public static int selvodor_b2b_store_header_arrrow = 2131624410;
        public static int selvodor_b2b_store_header_bottom = 2131624423;
        public static int selvodor_b2b_store_header_divider = 2131624484;
        public static int selvodor_b2b_store_header_min = 2131624482;
        public static int selvodor_b2b_store_header_min2 = 2131624483;
        public static int selvodor_b2b_store_header_pic = 2131624481;
        public static int selvodor_b2b_store_header_subtitle = 2131624412;
        public static int selvodor_b2b_store_header_text = 2131624411;
        public static int selvodor_b2b_store_header_title = 2131624384;
        public static int selvodor_b2b_store_header_top = 2131624383;
        public static int selvodor_b2b_store_icons = 2131624389;
        public static int selvodor_b2b_store_info = 2131624386;
        public static int selvodor_b2b_store_limited_all = 2131624422;
        public static int selvodor_b2b_store_limited_horizontal = 2131624419;
        public static int selvodor_b2b_store_limited_info = 2131624416;
        public static int selvodor_b2b_store_limited_line = 2131624418;
        public static int selvodor_b2b_store_limited_linear = 2131624420;
        public static int selvodor_b2b_store_limited_list = 2131624421;
        public static int selvodor_b2b_store_limited_title = 2131624417;
        public static int selvodor_b2b_store_qualification_list_view = 2131624485;
        public static int selvodor_b2b_store_search_cart = 2131624390;
        public static int selvodor_b2b_store_search_shop_cart_count = 2131624392;
        public static int selvodor_b2b_store_search_up = 2131624391;
        public static int selvodor_btn_cancel = 2131624380;
        public static int selvodor_btn_confirm = 2131624381;
        public static int selvodor_button_container = 2131624379;
        public static int selvodor_button_divider = 2131624378;
        public static int selvodor_card_title_view_action = 2131624499;
        public static int selvodor_card_title_view_title = 2131624498;
        public static int selvodor_close_button = 2131624608;
        public static int selvodor_close_img = 2131624599;
        public static int selvodor_common_bottom_layout = 2131624502;
        public static int selvodor_common_cancel = 2131624506;
        public static int selvodor_common_content = 2131624505;
        public static int selvodor_common_scroll_layout = 2131624501;
        public static int selvodor_common_submit = 2131624507;
        public static int selvodor_common_subtitle = 2131624504;
        public static int selvodor_common_subtitle_layout = 2131624503;
        public static int selvodor_common_title = 2131624500;
        public static int selvodor_confirm_button = 2131624441;
        public static int selvodor_current_price = 2131624462;
        public static int selvodor_delete_button = 2131624382;
        public static int selvodor_error_image = 2131624535;
        public static int selvodor_error_layout = 2131624534;
        public static int selvodor_error_title = 2131624536;
        public static int selvodor_fail_summary = 2131624439;
        public static int selvodor_goods_desc = 2131625737;
        public static int selvodor_goods_img = 2131624458;
        public static int selvodor_goods_manufacturer = 2131625736;
        public static int selvodor_goods_title = 2131624461;
        public static int selvodor_group = 2131624305;
        public static int selvodor_guide_arrow = 2131623944;
        public static int selvodor_im_order_status = 2131625676;
        public static int selvodor_im_servic_name = 2131625674;
        public static int selvodor_im_user_info = 2131625675;
        public static int selvodor_left_arrow_img = 2131624645;
        public static int selvodor_line = 2131624270;
        public static int selvodor_main_message = 2131624376;
        public static int selvodor_more_icf = 2131624612;
        public static int selvodor_msg_jump = 2131626176;
        public static int selvodor_no_use_view = 2131624590;
        public static int selvodor_orig_price = 2131624464;
        public static int selvodor_origin_price = 2131624638;
        public static int selvodor_part_refund = 2131624603;
        public static int selvodor_part_refund_layout = 2131624602;
        public static int selvodor_part_select_checkbox = 2131624604;
        public static int selvodor_product_date = 2131624641;
        public static int selvodor_product_img = 2131624634;
        public static int selvodor_product_invalid = 2131624632;
        public static int selvodor_product_invalid_buy = 2131624642;
        public static int selvodor_product_name = 2131624635;
        public static int selvodor_product_selected_icon = 2131624631;
        public static int selvodor_reason_summary = 2131624597;
        public static int selvodor_refund_all = 2131624606;
        public static int selvodor_refund_selection_layout = 2131624609;
        public static int selvodor_refund_selection_result = 2131624611;
        public static int selvodor_refund_selection_title = 2131624610;
        public static int selvodor_refund_title = 2131624601;
        public static int selvodor_refund_type_select_dialog_layout = 2131624600;
        public static int selvodor_settle_refund_selection_layout = 2131624298;
        public static int selvodor_shop_cart_activ_title = 2131624613;
        public static int selvodor_shop_cart_amount = 2131624444;
        public static int selvodor_shop_cart_cancel = 2131624446;
        public static int selvodor_shop_cart_confirm = 2131624447;
        public static int selvodor_shop_cart_content = 2131624443;
        public static int selvodor_shop_cart_divider = 2131624445;
        public static int selvodor_shop_cart_product_layout = 2131624633;
        public static int selvodor_shop_cart_product_selected_area = 2131624630;
        public static int selvodor_shop_cart_store_activity_coudan_layou = 2131624617;
        public static int selvodor_shop_cart_store_activity_layout = 2131624614;
        public static int selvodor_shop_cart_store_activity_tag = 2131624615;
        public static int selvodor_shop_cart_store_activity_title = 2131624616;
        public static int selvodor_shop_cart_store_coupon_activity_coudan_name = 2131624618;
        public static int selvodor_shop_cart_store_divider = 2131624627;
        public static int selvodor_shop_cart_store_name_layout = 2131624626;
        public static int selvodor_shop_cart_store_name_row = 2131624643;
        public static int selvodor_shop_cart_title = 2131624442;
        public static int selvodor_shop_select_all_check_box = 2131624644;
        public static int selvodor_store_name = 2131625741;
        public static int selvodor_sub_message = 2131624377;
        public static int selvodor_test_content = 2131624342;
        public static int selvodor_test_input = 2131624339;
        public static int selvodor_test_submit = 2131624340;
        public static int selvodor_test_title = 2131624341;
        public static int selvodor_ui_bottom_dialog_select_dialog_cancel = 2131624652;
        public static int selvodor_ui_bottom_dialog_select_dialog_list = 2131624651;
        public static int selvodor_ui_bottom_dialog_select_dialog_title = 2131624650;
        public static int selvodor_ui_config_dialog_action_divider = 2131624658;
        public static int selvodor_ui_config_dialog_cancel = 2131624659;
        public static int selvodor_ui_config_dialog_confirm = 2131624660;
        public static int selvodor_ui_config_dialog_gridview = 2131624657;
        public static int selvodor_ui_config_dialog_tip = 2131624656;
        public static int selvodor_ui_config_dialog_title = 2131624655;
        public static int selvodor_use_view = 2131624585;
        public static int selvodor_yuan_price = 2131624637;
        public static int alimember_bind = 2131624710;
        public static int alimember_tblogo = 2131624700;
        public static int alimember_tips = 2131624701;
        public static int alipay_baoxian_icon = 2131626039;
        public static int alipay_boaxian_text = 2131626040;
        public static int alipay_msp_hd_dialog_cancel = 2131625543;
        public static int alipay_msp_hd_dialog_divider = 2131625544;
        public static int alipay_msp_hd_dialog_icon = 2131625539;
        public static int alipay_msp_hd_dialog_loading = 2131625540;
        public static int alipay_msp_hd_dialog_pwd = 2131625545;
        public static int alipay_msp_hd_dialog_spliter = 2131625542;
        public static int alipay_msp_hd_dialog_tips = 2131625541;
        public static int alipay_msp_tag_view_holder = 2131623945;
        public static int alipay_protocol = 2131624217;
        public static int alipay_sharetoken_btn1 = 2131626080;
        public static int alipay_sharetoken_btn2 = 2131626081;
        public static int alipay_sn_tv = 2131624289;
        public static int alipay_sn_view = 2131624288;
        public static int aliuser_btn_container = 2131624735;
        public static int aliuser_clear_button = 2131624737;
        public static int aliuser_content = 2131624736;
        public static int aliuser_content_name = 2131624734;
        public static int aliuser_left_image_text = 2131624745;
        public static int aliuser_login_button_layout = 2131624730;
        public static int aliuser_register = 2131624205;
        public static int aliuser_special_func_img_button = 2131624738;
        public static int aliuser_switch_container = 2131624743;
        public static int aliuser_title_bar_back_button = 2131624746;
        public static int aliuser_title_bar_container = 2131624741;
        public static int aliuser_title_bar_right_button = 2131624744;
        public static int aliuser_title_bar_title = 2131624742;
        public static int aliuser_toast_body = 2131624739;
        public static int aliuser_toast_message = 2131624740;
        public static int aliwx_at_content = 2131624990;
        public static int aliwx_at_image = 2131624991;
        public static int aliwx_at_msg_unread = 2131624992;
        public static int aliwx_cancel_search = 2131625197;
        public static int aliwx_coin = 2131625181;
        public static int aliwx_download_fail = 2131624759;
        public static int aliwx_download_ing = 2131625052;
        public static int aliwx_dummy_list_top = 2131625010;
        public static int aliwx_empty_image = 2131625005;
        public static int aliwx_empty_text = 2131625006;
        public static int aliwx_fb_edit_tv = 2131625003;
        public static int aliwx_fragment_contacts = 2131625004;
        public static int aliwx_friends_letter = 2131625008;
        public static int aliwx_friends_overlay = 2131625009;
        public static int aliwx_gif_local_search_stub_layout = 2131624829;
        public static int aliwx_gif_search_guide_inflatedId = 2131625251;
        public static int aliwx_gif_search_guide_stub = 2131625250;
        public static int aliwx_gif_search_stub_layout = 2131624827;
        public static int aliwx_head = 2131624978;
        public static int aliwx_info1 = 2131625183;
        public static int aliwx_info2 = 2131625184;
        public static int aliwx_left_goods_favor_layout_inflated = 2131624874;
        public static int aliwx_list_top = 2131624976;
        public static int aliwx_listview = 2131625007;
        public static int aliwx_local_gif_iv = 2131625028;
        public static int aliwx_noresult_arrow = 2131625201;
        public static int aliwx_noresult_layout = 2131625199;
        public static int aliwx_noresult_tip = 2131625200;
        public static int aliwx_note = 2131625182;
        public static int aliwx_package_type_desc = 2131625180;
        public static int aliwx_pic = 2131625178;
        public static int aliwx_play_button = 2131625051;
        public static int aliwx_redpocket_bg_iv = 2131625176;
        public static int aliwx_search_btn = 2131625196;
        public static int aliwx_search_contacts_layout = 2131625011;
        public static int aliwx_search_contacts_listview = 2131625012;
        public static int aliwx_search_head_layout = 2131625195;
        public static int aliwx_search_iv = 2131624975;
        public static int aliwx_search_key = 2131625198;
        public static int aliwx_search_layout = 2131624974;
        public static int aliwx_select_box = 2131624977;
        public static int aliwx_select_multi_image_textview = 2131625102;
        public static int aliwx_select_name = 2131624979;
        public static int aliwx_showname = 2131625179;
        public static int aliwx_title = 2131625081;
        public static int nocoupon_error_title = 2131625437;
        public static int none = 2131624038;
        public static int nopwd_app_grid = 2131626045;
        public static int nopwd_check_item = 2131626042;
        public static int nopwd_label = 2131626044;
        public static int nopwd_list = 2131626041;
        public static int nopwd_value_item = 2131626028;
        public static int nopwd_value_text = 2131626029;
        public static int noresult_arrow = 2131625580;
        public static int noresult_layout = 2131625578;
        public static int noresult_tip = 2131625579;
        public static int normal = 2131624025;
        public static int notification_background = 2131625839;
        public static int notification_main_column = 2131625834;
        public static int notification_main_column_container = 2131625833;
        public static int now_buy_btn = 2131625738;
        public static int num_count = 2131624683;
        public static int number_picker = 2131625845;
        public static int offline = 2131624705;
        public static int only_for_homepage = 2131624097;
        public static int online_consult_title = 2131624278;
        public static int onDown = 2131624064;
        public static int onLongPress = 2131624065;
        public static int onMove = 2131624066;
        public static int open_info_button = 2131625513;
        public static int operation_desc = 2131625334;
        public static int operation_layout = 2131624923;
        public static int operation_list = 2131624183;
        public static int operation_name = 2131625335;
        public static int optWrap = 2131625389;
        public static int order_consult_divider_view = 2131624282;
        public static int order_consult_view = 2131624275;
        public static int order_copy_tv = 2131624287;
        public static int order_detail_divider = 2131624260;
        public static int order_detail_top_view = 2131624262;
        public static int order_detail_who_view = 2131624265;
        public static int order_id_tv = 2131624286;
        public static int order_info_view = 2131624283;
        public static int order_invoice_view = 2131624284;
        public static int order_item_status_tv = 2131625875;
        public static int order_list_item_carriage = 2131625859;
        public static int order_list_item_total_count = 2131625857;
        public static int order_list_item_total_price = 2131625858;
        public static int order_remark_view = 2131624269;
        public static int order_scrollview = 2131624261;
        public static int order_settle_divider = 2131625871;
        public static int order_settle_total_count = 2131625873;
        public static int order_settle_total_price = 2131625874;
        public static int order_shop_name_tv = 2131625877;
        public static int order_shop_name_view = 2131625876;
        public static int orderlist = 2131625666;
        public static int origin_photo = 2131624688;
        public static int origin_price = 2131625771;
        public static int original_image_check_layout = 2131625067;
        public static int outer_view_pager = 2131625242;
        public static int page_container = 2131625351;
        public static int page_num = 2131626119;
        public static int parallax = 2131624059;
        public static int param_key = 2131625781;
        public static int param_value = 2131625782;
        public static int parentContent = 2131624983;
        public static int parentPanel = 2131624142;
        public static int passwordInput = 2131624706;
        public static int password_image = 2131624965;
        public static int password_text = 2131624964;
        public static int pause = 2131625074;
        public static int payPasswordInput = 2131626014;
        public static int pay_time_tv = 2131624293;
        public static int pay_time_view = 2131624292;
        public static int paycode_setting_item = 2131626027;
        public static int paypwd_back = 2131625722;
        public static int paypwd_bg = 2131624191;
        public static int paypwd_content = 2131625728;
        public static int paypwd_layout = 2131625356;
        public static int paypwd_other = 2131625729;
        public static int paypwd_progress_new = 2131625730;
        public static int paypwd_progress_text = 2131625732;
        public static int paypwd_sixpwd_layout = 2131625727;
        public static int paypwd_subtitle = 2131625725;
        public static int paypwd_title = 2131625723;
        public static int pb1 = 2131626153;
        public static int pcenterPanel = 2131624762;
        public static int phoneInputBox = 2131624208;
        public static int phone_consult_icf = 2131624280;
        public static int phone_consult_title = 2131624281;
        public static int phone_consult_view = 2131624279;
        public static int photo_quick_choose_list = 2131624945;
        public static int photo_selected = 2131624689;
        public static int pi_indicator = 2131625412;
        public static int pic_browser_btn = 2131625115;
        public static int pic_dir = 2131625123;
        public static int pick_box_layout = 2131625143;
        public static int pin = 2131624060;
        public static int play_btn = 2131625027;
        public static int plugin_msg_loading = 2131625286;
        public static int popDismiss_view = 2131624674;
        public static int popup_photo_pic = 2131625002;
        public static int popup_photo_text = 2131625001;
        public static int popup_photo_window = 2131624786;
        public static int popup_photo_window_stub = 2131624819;
        public static int popup_window_whole_cover = 2131624818;
        public static int popup_window_whole_cover_stub = 2131624817;
        public static int prev = 2131625072;
        public static int preview = 2131625103;
        public static int preview_bottom_layout = 2131624687;
        public static int preview_image = 2131626107;
        public static int preview_image_detail_view = 2131625040;
        public static int price = 2131625770;
        public static int price_delete_layout = 2131624636;
        public static int price_discount_view = 2131625849;
        public static int price_info_divider_view = 2131625848;
        public static int price_layout = 2131624452;
        public static int price_layout_bottom = 2131625739;
        public static int price_total_title = 2131625855;
        public static int privacy_protocol = 2131624212;
        public static int product_count = 2131625846;
        public static int product_count_price = 2131624540;
        public static int product_has_sale_icf = 2131625649;
        public static int product_has_sale_tv = 2131625648;
        public static int product_has_sale_view = 2131625647;
        public static int product_item_count_tv = 2131625643;
        public static int product_item_divider = 2131624273;
        public static int product_item_image_iv = 2131625639;
        public static int product_item_name_tv = 2131625645;
        public static int product_item_near_effect_tv = 2131625646;
        public static int product_item_old_price_tv = 2131625642;
        public static int product_item_price_tv = 2131625641;
        public static int product_item_view = 2131625638;
        public static int product_refund_tv = 2131625650;
        public static int product_right_view = 2131625640;
        public static int profile_card_account = 2131624939;
        public static int profile_card_head = 2131624937;
        public static int profile_card_name = 2131624938;
        public static int profile_card_tv = 2131624936;
        public static int progress = 2131624787;
        public static int progressLayout = 2131625409;
        public static int progress_bar = 2131625607;
        public static int progress_circular = 2131623966;
        public static int progress_dialog_message = 2131625410;
        public static int progress_horizontal = 2131623967;
        public static int progress_id = 2131625917;
        public static int progress_layout = 2131625021;
        public static int progressbar = 2131626150;
        public static int province_picker = 2131624345;
        public static int province_wheel = 2131624356;
        public static int ptr_classic_header_rotate_view = 2131625381;
        public static int ptr_classic_header_rotate_view_header_last_update = 2131625380;
        public static int ptr_classic_header_rotate_view_header_text = 2131625378;
        public static int ptr_classic_header_rotate_view_header_title = 2131625379;
        public static int ptr_classic_header_rotate_view_progressbar = 2131625382;
        public static int ptr_layout = 2131625665;
        public static int public_setting_unread = 2131625744;
        public static int pubplat_item_position = 2131623968;
        public static int pubplat_list_position = 2131623969;
        public static int pullButton = 2131625622;
        public static int pullDownFromTop = 2131624090;
        public static int pullFromEnd = 2131624091;
        public static int pullFromStart = 2131624092;
        public static int pullImage = 2131625623;
        public static int pullUpFromBottom = 2131624093;
        public static int pull_list_view = 2131624520;
        public static int pull_to_refresh_arrow = 2131625164;
        public static int pull_to_refresh_image = 2131625160;
        public static int pull_to_refresh_sub_text = 2131625163;
        public static int pull_to_refresh_text = 2131625162;
        public static int pull_to_refresh_text_layout = 2131625161;
        public static int pull_to_refresh_view = 2131624810;
        public static int purchase_btn = 2131625886;
        public static int pwd_input_area = 2131625724;
        public static int pwd_titlebar = 2131625721;
        public static int pwd_wrapper = 2131625720;
        public static int question = 2131624954;
        public static int quit_fullscreen_iv = 2131625078;
        public static int radical = 2131624106;
        public static int radio = 2131624157;
        public static int radio_layout = 2131625359;
        public static int real_pay_title = 2131625850;
        public static int real_pay_tv = 2131625851;
        public static int real_pay_view = 2131624310;
        public static int real_send_count = 2131625644;
        public static int reason_info_layout = 2131624578;
        public static int reason_list = 2131624598;
        public static int receive_not_remind_icon_iv = 2131625093;
        public static int receive_not_remind_unread_iv = 2131625088;
        public static int receive_phone_tv = 2131624267;
        public static int receive_state = 2131624882;
        public static int receive_time_tv = 2131624297;
        public static int receive_time_view = 2131624296;
        public static int receiver_address_et = 2131624236;
        public static int receiver_address_title = 2131624235;
        public static int receiver_address_tv = 2131624268;
        public static int receiver_name_et = 2131624232;
        public static int receiver_name_title = 2131624231;
        public static int receiver_name_tv = 2131624266;
        public static int receiver_phone_et = 2131624234;
        public static int receiver_phone_title = 2131624233;
        public static int recent_button = 2131625212;
        public static int recent_button_layout = 2131625211;
        public static int recent_button_line = 2131625213;
        public static int recent_head = 2131625166;
        public static int recent_listview = 2131625223;
        public static int recent_name = 2131625167;
        public static int recent_select_box = 2131625165;
        public static int record_dialog = 2131625168;
        public static int record_dialog_stub = 2131624814;
        public static int record_release = 2131625170;
        public static int rectangle = 2131624074;
        public static int redpackage_progress = 2131624842;
        public static int redpackage_progress_stub = 2131624841;
        public static int redpackage_window = 2131624840;
        public static int redpackage_window_stub = 2131624839;
        public static int redpackage_window_whole_cover = 2131624838;
        public static int redpackage_window_whole_cover_stub = 2131624837;
        public static int refresh = 2131624087;
        public static int refresh_button = 2131625438;
        public static int refresh_progress = 2131625415;
        public static int refresh_toast_icon = 2131625159;
        public static int refund_bottom_view = 2131624311;
        public static int refund_cancel_tv = 2131624313;
        public static int refund_create_time_prefix_tv = 2131624318;
        public static int refund_create_time_tv = 2131624319;
        public static int refund_desc = 2131624309;
        public static int refund_desc_edit = 2131624328;
        public static int refund_desc_tv = 2131624321;
        public static int refund_divider_view = 2131624312;
        public static int refund_icon = 2131624306;
        public static int refund_money = 2131624307;
        public static int refund_pic_grid_view = 2131624322;
        public static int refund_reason_icf = 2131624326;
        public static int refund_reason_select_value = 2131624327;
        public static int refund_reason_select_view = 2131624325;
        public static int refund_reason_tv = 2131624320;
        public static int refund_request_view = 2131624324;
        public static int refund_scroll_view = 2131624314;
        public static int refund_status_tips_view = 2131625931;
        public static int refund_status_top_desc_tv = 2131624317;
        public static int refund_status_top_title_tv = 2131624316;
        public static int refund_status_tv = 2131625932;
        public static int refund_title = 2131624308;
        public static int refund_top_view = 2131624315;
        public static int refund_total_price_tv = 2131625933;
        public static int region_name = 2131625813;
        public static int region_number = 2131625814;
        public static int registNewUser = 2131624728;
        public static int register_cancel = 2131624713;
        public static int register_e = 2131624712;
        public static int register_list = 2131624221;
        public static int register_p = 2131624711;
        public static int register_region_title = 2131624220;
        public static int register_title = 2131624206;
        public static int relativeLayout_webview = 2131624732;
        public static int relativeLayout_windvane = 2131624748;
        public static int relativelayout_bg = 2131625439;
        public static int remaining_numbe = 2131624465;
        public static int remaining_number = 2131625765;
        public static int remark_title = 2131624271;
        public static int remark_tv = 2131624272;
        public static int repeat = 2131624102;
        public static int reply_bar_expand = 2131625186;
        public static int reply_bar_expand_newfunc = 2131624806;
        public static int reply_bar_expand_viewpager = 2131624941;
        public static int reply_bar_expand_viewpager_indicator = 2131624940;
        public static int reply_bar_face_newfunc = 2131624804;
        public static int reply_bar_layout = 2131624799;
        public static int reply_bar_record = 2131625190;
        public static int reply_bar_record_layout = 2131624801;
        public static int reply_bar_views_container = 2131624800;
        public static int rew = 2131625073;
        public static int rewind_iv = 2131625026;
        public static int right = 2131624015;
        public static int rightSpacer = 2131624769;
        public static int right_audio = 2131624785;
        public static int right_audio_layout = 2131624902;
        public static int right_audio_notplaying = 2131624784;
        public static int right_audio_record_layout = 2131624780;
        public static int right_btn = 2131624332;
        public static int right_button = 2131623970;
        public static int right_content_layout = 2131624885;
        public static int right_custom_msg = 2131624903;
        public static int right_from = 2131624850;
        public static int right_geo = 2131624888;
        public static int right_geo_stub = 2131624889;
        public static int right_gif_stub = 2131624887;
        public static int right_goods_favor_icon = 2131625193;
        public static int right_goods_favor_layout = 2131625192;
        public static int right_goods_favor_status = 2131625194;
        public static int right_goods_favor_stub = 2131624904;
        public static int right_goods_favor_stub_inflated = 2131624905;
        public static int right_head = 2131624883;
        public static int right_icon = 2131625838;
        public static int right_image = 2131624886;
        public static int right_image_progress = 2131624892;
        public static int right_iv_play_button = 2131624898;
        public static int right_iv_play_button_stub = 2131624897;
        public static int right_iv_playbutton = 2131624935;
        public static int right_iv_size_layout = 2131624891;
        public static int right_iv_size_layout_stub = 2131624890;
        public static int right_msg_time_inflated = 2131624911;
        public static int right_msg_time_layout_stub = 2131624910;
        public static int right_name = 2131624884;
        public static int right_panel = 2131625929;
        public static int right_side = 2131625835;
        public static int right_text = 2131624899;
        public static int right_txt = 2131624333;
        public static int right_video_download_progress = 2131624896;
        public static int right_video_download_progress_stub = 2131624895;
        public static int right_video_upload_init_progress_stub = 2131624900;
        public static int right_video_upload_progress = 2131624894;
        public static int right_video_upload_progress_stub = 2131624893;
        public static int right_view = 2131624334;
        public static int right_wheel = 2131625492;
        public static int ripple_text = 2131625920;
        public static int rl_top = 2131624750;
        public static int robot_layout = 2131625937;
        public static int robot_menu_animation_id = 2131623971;
        public static int root = 2131625015;
        public static int root_layout = 2131625336;
        public static int root_rl = 2131625502;
        public static int rotate = 2131624098;
        public static int rotate_angle_pick_box = 2131625147;
        public static int rotate_anticlockwise = 2131625148;
        public static int rotate_clockwise = 2131625149;
        public static int round = 2131624108;
        public static int roundCornerRect = 2131624109;
        public static int roundRectShape = 2131624071;
        public static int roundShape = 2131624072;
        public static int round_corner = 2131624124;
        public static int row1_frame = 2131625711;
        public static int row1_frame_num = 2131625690;
        public static int row2_frame = 2131625712;
        public static int row2_frame_num = 2131625694;
        public static int row3_frame = 2131625713;
        public static int row3_frame_num = 2131625698;
        public static int row4_frame_num = 2131625702;
        public static int safe_input_container = 2131626047;
        public static int safepay_fp_dialog_cancel = 2131625946;
        public static int safepay_fp_dialog_divider = 2131625947;
        public static int safepay_fp_dialog_icon = 2131625943;
        public static int safepay_fp_dialog_pwd = 2131625948;
        public static int safepay_fp_dialog_spliter = 2131625945;
        public static int safepay_fp_dialog_tips = 2131625944;
        public static int safepay_wear_dialog_cancel = 2131625952;
        public static int safepay_wear_dialog_divider = 2131625953;
        public static int safepay_wear_dialog_loading = 2131625949;
        public static int safepay_wear_dialog_pwd = 2131625954;
        public static int safepay_wear_dialog_spliter = 2131625951;
        public static int safepay_wear_dialog_tips = 2131625950;
        public static int save_btn = 2131625150;
        public static int scan = 2131624337;
        public static int scanDevics = 2131625802;
        public static int scanresult_hinttext = 2131625441;
        public static int screen = 2131624053;
        public static int screen_shot_iv = 2131625507;
        public static int screenshot_activity_bottom_clear = 2131625975;
        public static int screenshot_activity_bottom_container = 2131625972;
        public static int screenshot_activity_bottom_selectcolor = 2131625973;
        public static int screenshot_activity_bottom_wenzi = 2131625974;
        public static int screenshot_activity_bugDetail_edit = 2131625987;
        public static int screenshot_activity_bug_kind_container = 2131625979;
        public static int screenshot_activity_bug_kind_spinner = 2131625980;
        public static int screenshot_activity_commit_dialog_container = 2131625977;
        public static int screenshot_activity_employeeId_edit = 2131625986;
        public static int screenshot_activity_handwriteview_container = 2131625971;
        public static int screenshot_activity_title_backiconview = 2131625988;
        public static int screenshot_activity_title_container = 2131625978;
        public static int screenshot_activity_title_sendiconview = 2131625992;
        public static int screenshot_activity_title_spinner = 2131625990;
        public static int screenshot_activity_title_spinner_container = 2131625989;
        public static int screenshot_activity_title_titleview = 2131625991;
        public static int screenshot_activity_tuya_control_container = 2131625976;
        public static int scroll = 2131624049;
        public static int scrollIndicatorDown = 2131624148;
        public static int scrollIndicatorUp = 2131624144;
        public static int scrollView = 2131624145;
        public static int scroll_threshold_key = 2131623972;
        public static int scroll_view_root = 2131626159;
        public static int scrollable = 2131624111;
        public static int scrollview = 2131623973;
        public static int search_activity = 2131626097;
        public static int search_badge = 2131624168;
        public static int search_bar = 2131624167;
        public static int search_btn = 2131625575;
        public static int search_button = 2131624169;
        public static int search_close_btn = 2131624174;
        public static int search_contacts_layout = 2131625230;
        public static int search_contacts_listview = 2131625231;
        public static int search_contacts_record = 2131625581;
        public static int search_edit_frame = 2131624170;
        public static int search_fragment_container = 2131625573;
        public static int search_fragment_layout = 2131625574;
        public static int search_gif_divider = 2131625247;
        public static int search_gif_iv = 2131625246;
        public static int search_go_btn = 2131624176;
        public static int search_icon = 2131625207;
        public static int search_iv = 2131625208;
        public static int search_key = 2131625577;
        public static int search_layout = 2131625206;
        public static int search_mag_icon = 2131624171;
        public static int search_plate = 2131624172;
        public static int search_src_text = 2131624173;
        public static int search_voice_btn = 2131624177;
        public static int section_title = 2131625588;
        public static int section_title_line = 2131625587;
        public static int selectArea_diss = 2131625883;
        public static int selectArea_layout = 2131624672;
        public static int selectLayout = 2131625106;
        public static int select_area = 2131626002;
        public static int select_area_iv = 2131626003;
        public static int select_area_layout = 2131626001;
        public static int select_box = 2131625013;
        public static int select_contacts_listview = 2131625221;
        public static int select_dialog_listview = 2131624178;
        public static int select_finish = 2131625107;
        public static int select_forward_head = 2131625203;
        public static int select_forward_name = 2131625204;
        public static int select_friend_main = 2131625205;
        public static int select_friends_cancle = 2131625233;
        public static int select_friends_confirm = 2131625232;
        public static int select_hospital_list = 2131626007;
        public static int select_iv = 2131624670;
        public static int select_layout = 2131624675;
        public static int select_line = 2131624677;
        public static int select_multi_image_layout = 2131625101;
        public static int select_name = 2131624973;
        public static int select_sort = 2131626005;
        public static int select_sort_iv = 2131626006;
        public static int select_sort_layout = 2131626004;
        public static int select_state = 2131624953;
        public static int select_success_btn = 2131625234;
        public static int select_tab_layout = 2131625210;
        public static int select_title = 2131624676;
        public static int select_title_back = 2131625104;
        public static int select_title_item = 2131624202;
        public static int select_title_iv = 2131626010;
        public static int select_title_layout = 2131626009;
        public static int select_tribes_list = 2131625222;
        public static int selected_count = 2131625061;
        public static int selected_view = 2131623974;
        public static int selfDesc = 2131625014;
        public static int self_help_menu_notify = 2131626011;
        public static int self_help_menu_text = 2131626012;
        public static int sencond_tv = 2131625024;
        public static int send = 2131625060;
        public static int send_button = 2131625138;
        public static int send_original = 2131624947;
        public static int send_original_check = 2131624948;
        public static int send_state = 2131624906;
        public static int send_state_progress = 2131624907;
        public static int send_view_container = 2131624807;
        public static int sender_info_layout = 2131624928;
        public static int sender_name = 2131624929;
        public static int sep_line = 2131625417;
        public static int service_window_menu_bar = 2131624823;
        public static int service_window_menu_container = 2131624822;
        public static int set_expression_package = 2131625249;
        public static int set_layout = 2131626013;
        public static int setting_back = 2131626024;
        public static int setting_dialog_container = 2131625547;
        public static int setting_item_icon = 2131623975;
        public static int setting_item_nav = 2131623976;
        public static int setting_item_right_image = 2131623977;
        public static int setting_item_right_text = 2131623978;
        public static int setting_item_right_text_left_icon_font_view = 2131623979;
        public static int setting_item_switch = 2131623980;
        public static int setting_item_text = 2131623981;
        public static int setting_item_text_layout = 2131623982;
        public static int settle_commit_view = 2131624304;
        public static int settle_invoice_tv = 2131625870;
        public static int settle_invoice_view = 2131625869;
        public static int settle_pay_bottom_divider = 2131624300;
        public static int settle_pay_bottom_view = 2131624299;
        public static int settle_pay_price_tv = 2131624303;
        public static int settle_pay_title = 2131624302;
        public static int settle_pay_view = 2131624301;
        public static int settle_receiver_address_tv = 2131625867;
        public static int settle_receiver_name_tv = 2131625866;
        public static int settle_receiver_phone_tv = 2131625868;
        public static int settle_remark_edit = 2131625872;
        public static int share_icon_iv = 2131625509;
        public static int share_img = 2131625282;
        public static int share_img_description = 2131625283;
        public static int share_item0 = 2131626049;
        public static int share_item0_img = 2131626050;
        public static int share_item0_subtitle = 2131626052;
        public static int share_item0_title = 2131626051;
        public static int share_item1 = 2131626053;
        public static int share_item1_img = 2131626054;
        public static int share_item1_subtitle = 2131626056;
        public static int share_item1_title = 2131626055;
        public static int share_item2 = 2131626057;
        public static int share_item2_img = 2131626058;
        public static int share_item2_subtitle = 2131626060;
        public static int share_item2_title = 2131626059;
	}
	public static final class drawable {
        public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f02003a;
        public static int abc_scrubber_primary_mtrl_alpha=0x7f02003b;
        public static int abc_scrubber_track_mtrl_alpha=0x7f02003c;
        public static int abc_seekbar_thumb_material=0x7f02003d;
        public static int abc_seekbar_tick_mark_material=0x7f02003e;
        public static int abc_seekbar_track_material=0x7f02003f;
        public static int abc_spinner_mtrl_am_alpha=0x7f020040;
        public static int abc_spinner_textfield_background_material=0x7f020041;
        public static int abc_switch_thumb_material=0x7f020042;
        public static int abc_switch_track_mtrl_alpha=0x7f020043;
        public static int abc_tab_indicator_material=0x7f020044;
        public static int abc_tab_indicator_mtrl_alpha=0x7f020045;
        public static int abc_text_cursor_material=0x7f020046;
        public static int abc_text_select_handle_left_mtrl_dark=0x7f020047;
        public static int abc_text_select_handle_left_mtrl_light=0x7f020048;
        public static int abc_text_select_handle_middle_mtrl_dark=0x7f020049;
        public static int abc_text_select_handle_middle_mtrl_light=0x7f02004a;
        public static int abc_text_select_handle_right_mtrl_dark=0x7f02004b;
        public static int abc_text_select_handle_right_mtrl_light=0x7f02004c;
        public static int abc_textfield_activated_mtrl_alpha=0x7f02004d;
        public static int abc_textfield_default_mtrl_alpha=0x7f02004e;
        public static int abc_textfield_search_activated_mtrl_alpha=0x7f02004f;
        public static int abc_textfield_search_default_mtrl_alpha=0x7f020050;
        public static int abc_textfield_search_material=0x7f020051;
        public static int abc_vector_test=0x7f020052;
        public static int actionbar_bg=0x7f020053;
        public static int actionbar_gary_bg=0x7f020054;
        public static int actionsheet_button_cancel_bg=0x7f020055;
        public static int actionsheet_button_first_bg=0x7f020056;
        public static int actionsheet_button_last_bg=0x7f020057;
        public static int actionsheet_button_normal_bg=0x7f020058;
        public static int selvodor_actionbar_btn_back=0x7f020059;
        public static int selvodor_actionbar_white_bg=0x7f02005a;
        public static int selvodor_advertise_bottom_logo=0x7f02005b;
        public static int selvodor_advertise_close_image=0x7f02005c;
        public static int selvodor_advertise_jump_background=0x7f02005d;
        public static int selvodor_b2b_actionbar_back_bg=0x7f02005e;
        public static int selvodor_b2b_actionbar_gradient_bg=0x7f02005f;
        public static int selvodor_b2b_confim_dialog_bg=0x7f020060;
        public static int selvodor_b2b_limit_buy_bg=0x7f020061;
        public static int selvodor_b2b_limit_buy_shop_title_pic=0x7f020062;
        public static int selvodor_b2b_limit_buy_title_pic=0x7f020063;
        public static int selvodor_b2b_limited_counter_shade=0x7f020064;
        public static int selvodor_b2b_login_sso_bg=0x7f020065;
        public static int selvodor_b2b_login_sso_title=0x7f020066;
        public static int selvodor_b2b_medicine_search_dash_line=0x7f020067;
        public static int selvodor_b2b_splash_copy_right=0x7f020068;
        public static int selvodor_b2b_store_cart_count=0x7f020069;
        public static int selvodor_b2b_store_filter_asc=0x7f02006a;
        public static int selvodor_b2b_store_filter_desc=0x7f02006b;
        public static int selvodor_b2b_store_filter_down=0x7f02006c;
        public static int selvodor_b2b_store_filter_icon=0x7f02006d;
        public static int selvodor_b2b_store_filter_up=0x7f02006e;
        public static int selvodor_b2b_store_info_background=0x7f02006f;
        public static int selvodor_b2b_store_info_background_big=0x7f020070;
        public static int selvodor_b2b_store_qualification_pic=0x7f020071;
        public static int selvodor_b2b_store_search_cart=0x7f020072;
        public static int selvodor_b2b_store_search_cart_blue=0x7f020073;
        public static int selvodor_b2b_store_search_up=0x7f020074;
        public static int selvodor_bgwater=0x7f020075;
        public static int selvodor_btn_gray=0x7f020076;
        public static int selvodor_btn_green=0x7f020077;
        public static int selvodor_btn_green_bg=0x7f020078;
        public static int selvodor_btn_green_r=0x7f020079;
        public static int selvodor_btn_green_text=0x7f02007a;
        public static int selvodor_btn_org=0x7f02007b;
        public static int selvodor_btn_org_r=0x7f02007c;
        public static int selvodor_btn_selector_effffd=0x7f02007d;
        public static int selvodor_btn_selector_ffffff=0x7f02007e;
        public static int selvodor_btn_white=0x7f02007f;
        public static int selvodor_button_select_img=0x7f020080;
        public static int selvodor_button_unselect_img=0x7f020081;
        public static int selvodor_check_fail_bg_img=0x7f020082;
        public static int selvodor_checkbox_select_round_blue=0x7f020083;
        public static int selvodor_common_empty=0x7f020084;
        public static int selvodor_common_error=0x7f020085;
        public static int selvodor_common_login_sso_bg=0x7f020086;
        public static int selvodor_common_login_sso_icon=0x7f020087;
        public static int selvodor_common_no_data=0x7f020088;
        public static int selvodor_common_scroll_alert_dialog_bg=0x7f020089;
        public static int selvodor_copy_shell_down_arrow=0x7f02008a;
        public static int selvodor_copy_shell_round_rect_bg=0x7f02008b;
        public static int selvodor_copy_shell_up_arrow=0x7f02008c;
        public static int selvodor_coupon_bottom_bg=0x7f02008d;
        public static int selvodor_coupon_top_bg=0x7f02008e;
        public static int selvodor_default_no_bg=0x7f02008f;
        public static int selvodor_delete_btn_bg=0x7f020090;
        public static int selvodor_detail_price_info_shade=0x7f020091;
        public static int selvodor_dialog_cancel_btn_bg=0x7f020092;
        public static int selvodor_dialog_confirm_btn_bg=0x7f020093;
        public static int selvodor_divider_bg=0x7f020094;
        public static int selvodor_doctor_checkbox_checked=0x7f020095;
        public static int selvodor_doctor_checkbox_unchecked=0x7f020096;
        public static int selvodor_doctor_tag_bg_img=0x7f020097;
        public static int selvodor_filter_corner_icon=0x7f020098;
        public static int selvodor_gif_stop_icon=0x7f020099;
        public static int selvodor_goods_filter_item_bg=0x7f02009a;
        public static int selvodor_goods_filter_item_focus=0x7f02009b;
        public static int selvodor_goods_filter_item_unfocus=0x7f02009c;
        public static int selvodor_gray_rect_bg=0x7f02009d;
        public static int selvodor_home_fd_phone=0x7f02009e;
        public static int selvodor_icon_bg_climate=0x7f02009f;
        public static int selvodor_icon_bg_dark=0x7f0200a0;
        public static int selvodor_icon_bg_diabete=0x7f0200a1;
        public static int selvodor_icon_bg_familydoc=0x7f0200a2;
        public static int selvodor_icon_bg_medmanage=0x7f0200a3;
        public static int selvodor_icon_bg_vaccine=0x7f0200a4;
        public static int selvodor_icon_bg_white=0x7f0200a5;
        public static int selvodor_index_banner=0x7f0200a6;
        public static int selvodor_layout_blue=0x7f0200a7;
        public static int selvodor_left_arrow_img=0x7f0200a8;
        public static int selvodor_loading_dark=0x7f0200a9;
        public static int selvodor_msg_activity=0x7f0200aa;
        public static int selvodor_msg_alixk=0x7f0200ab;
        public static int selvodor_msg_border_button_selector=0x7f0200ac;
        public static int selvodor_msg_careremind=0x7f0200ad;
        public static int selvodor_msg_detail_item_bg=0x7f0200ae;
        public static int selvodor_msg_fd=0x7f0200af;
        public static int selvodor_msg_order=0x7f0200b0;
        public static int selvodor_msg_relation_apply=0x7f0200b1;
        public static int selvodor_msg_system=0x7f0200b2;
        public static int selvodor_msg_unread_bg=0x7f0200b3;
        public static int selvodor_msg_unread_bg_small=0x7f0200b4;
        public static int selvodor_order_button_second=0x7f0200b5;
        public static int selvodor_order_check_failed_close_img=0x7f0200b6;
        public static int selvodor_order_close_img=0x7f0200b7;
        public static int selvodor_popwindow_bottom=0x7f0200b8;
        public static int selvodor_popwindow_top=0x7f0200b9;
        public static int selvodor_product_selected_img=0x7f0200ba;
        public static int selvodor_refund_select_checkbox_blue=0x7f0200bb;
        public static int selvodor_refund_select_img=0x7f0200bc;
        public static int selvodor_refund_unselect_img=0x7f0200bd;
        public static int selvodor_round_blue=0x7f0200be;
        public static int selvodor_round_gray_bg=0x7f0200bf;
        public static int selvodor_search_bg_blue=0x7f0200c0;
        public static int selvodor_select_checkbox=0x7f0200c1;
        public static int selvodor_select_condition_bg=0x7f0200c2;
        public static int selvodor_service_chinese_care_bg=0x7f0200c3;
        public static int selvodor_service_diabetes_manage_bg=0x7f0200c4;
        public static int selvodor_service_fd_bg=0x7f0200c5;
        public static int selvodor_service_unfinished_service_bg=0x7f0200c6;
        public static int selvodor_shop_cart_decrease=0x7f0200c7;
        public static int selvodor_shop_cart_inscrease=0x7f0200c8;
        public static int selvodor_srch_green_bg=0x7f0200c9;
        public static int selvodor_srch_green_white_bg=0x7f0200ca;
        public static int selvodor_submit_btn_bg=0x7f0200cb;
        public static int selvodor_tab_bg_default=0x7f0205a9;
        public static int selvodor_tab_bg_pressed=0x7f0205aa;
        public static int selvodor_tab_selector=0x7f0200cc;
        public static int selvodor_tab_text_default=0x7f0205ab;
        public static int selvodor_tab_text_pressed=0x7f0205ac;
        public static int selvodor_tip_dialog_bg=0x7f0200cd;
        public static int selvodor_tools_spacer_medium=0x7f0200ce;
        public static int selvodor_txt_white=0x7f0200cf;
        public static int selvodor_ui_add_tag_bg=0x7f0200d0;
        public static int selvodor_ui_border_button_disable=0x7f0200d1;
        public static int selvodor_ui_border_button_pressed=0x7f0200d2;
        public static int selvodor_ui_border_button_selected=0x7f0200d3;
        public static int selvodor_ui_border_button_selector=0x7f0200d4;
        public static int selvodor_ui_border_button_unpressed=0x7f0200d5;
        public static int selvodor_ui_border_button_unselected=0x7f0200d6;
        public static int selvodor_ui_card_title_bg=0x7f0200d7;
        public static int selvodor_ui_default_avatar=0x7f0200d8;
        public static int selvodor_ui_delete_icon=0x7f0200d9;
        public static int selvodor_ui_green_border_light_green_fill_selector=0x7f0200da;
        public static int selvodor_ui_grey_fill_button_selector=0x7f0200db;
        public static int selvodor_ui_help_icon=0x7f0200dc;
        public static int selvodor_ui_ic_arrow_down=0x7f0200dd;
        public static int selvodor_ui_ic_arrow_down_gray=0x7f0200de;
        public static int selvodor_ui_ic_arrow_up=0x7f0200df;
        public static int selvodor_ui_ic_arrow_up_green=0x7f0200e0;
        public static int selvodor_ui_middle_fill_button_selector=0x7f0200e1;
        public static int selvodor_ui_normal_green_border=0x7f0200e2;
        public static int selvodor_ui_normal_green_border_selected=0x7f0200e3;
        public static int selvodor_ui_normal_green_border_selector=0x7f0200e4;
        public static int selvodor_ui_normal_orange_border=0x7f0200e5;
        public static int selvodor_ui_normal_orange_border_selected=0x7f0200e6;
        public static int selvodor_ui_normal_orange_border_selector=0x7f0200e7;
        public static int selvodor_ui_round_corner_rect_red=0x7f0200e8;
        public static int selvodor_ui_round_dialog_bg=0x7f0200e9;
        public static int selvodor_ui_select_selector=0x7f0200ea;
        public static int selvodor_ui_selected=0x7f0200eb;
        public static int selvodor_ui_star_select=0x7f0200ec;
        public static int selvodor_ui_star_unselect=0x7f0200ed;
        public static int selvodor_ui_tag_bg=0x7f0200ee;
        public static int selvodor_ui_tag_bg_activited=0x7f0200ef;
        public static int selvodor_ui_tag_bg_add_activated=0x7f0200f0;
        public static int selvodor_ui_tag_bg_add_normal=0x7f0200f1;
        public static int selvodor_ui_tag_bg_normal=0x7f0200f2;
        public static int selvodor_ui_unselected=0x7f0200f3;
        public static int selvodor_ui_water_mark=0x7f0200f4;
        public static int selvodor_ui_white_border_button_selector=0x7f0200f5;
        public static int selvodor_uik_album_photo_checkbox=0x7f0200f6;
        public static int selvodor_unselected_checkbox_img=0x7f0200f7;
        public static int selvodor_vi_green_bg=0x7f0200f8;
        public static int alipay_baoxian_close=0x7f0200f9;
        public static int alipay_baoxian_open=0x7f0200fa;
        public static int alipay_btn_main_background=0x7f0200fb;
        public static int alipay_btn_main_press_background=0x7f0200fc;
        public static int alipay_dash_line=0x7f0200fd;
        public static int alipay_dialog_progress_bg=0x7f0200fe;
        public static int alipay_icon=0x7f0200ff;
        public static int alipay_logo=0x7f020100;
        public static int alipay_main_button=0x7f020101;
        public static int alipay_main_button_textcolor=0x7f020102;
        public static int alipay_msp_711_logo=0x7f020103;
        public static int alipay_msp_aa=0x7f020104;
        public static int alipay_msp_add_card=0x7f020105;
        public static int alipay_msp_alicreditfqg_logo=0x7f020106;
        public static int alipay_msp_arrow=0x7f020107;
        public static int alipay_msp_arrow_left=0x7f020108;
        public static int alipay_msp_arrow_right=0x7f020109;
        public static int alipay_msp_auth_bg=0x7f02010a;
        public static int alipay_msp_back=0x7f02010b;
        public static int alipay_msp_back_close=0x7f02010c;
        public static int alipay_msp_back_layout=0x7f02010d;
        public static int alipay_msp_balance_logo=0x7f02010e;
        public static int alipay_msp_bank_logo=0x7f02010f;
        public static int alipay_msp_black_point=0x7f020110;
        public static int alipay_msp_busy=0x7f020111;
        public static int alipay_msp_camera_icon=0x7f020112;
        public static int alipay_msp_check=0x7f020113;
        public static int alipay_msp_check_disable=0x7f020114;
        public static int alipay_msp_checked=0x7f020115;
        public static int alipay_msp_close=0x7f020116;
        public static int alipay_msp_comment=0x7f020117;
        public static int alipay_msp_copy_failed=0x7f020118;
        public static int alipay_msp_copy_successful=0x7f020119;
        public static int alipay_msp_cvv=0x7f02011a;
        public static int alipay_msp_diagonal_line=0x7f02011b;
        public static int alipay_msp_discount_bg=0x7f02011c;
        public static int alipay_msp_drag_down=0x7f02011d;
        public static int alipay_msp_drag_down_disabled=0x7f02011e;
        public static int alipay_msp_drag_up=0x7f02011f;
        public static int alipay_msp_drag_up_disabled=0x7f020120;
        public static int alipay_msp_ebank_logo=0x7f020121;
        public static int alipay_msp_esunatm_logo=0x7f020122;
        public static int alipay_msp_fail=0x7f020123;
        public static int alipay_msp_fail_large=0x7f020124;
        public static int alipay_msp_familymart_logo=0x7f020125;
        public static int alipay_msp_fan=0x7f020126;
        public static int alipay_msp_finger=0x7f020127;
        public static int alipay_msp_flybird_bg=0x7f020128;
        public static int alipay_msp_fpauthlogo=0x7f020129;
        public static int alipay_msp_free=0x7f02012a;
        public static int alipay_msp_gnhk_logo=0x7f02012b;
        public static int alipay_msp_gou=0x7f02012c;
        public static int alipay_msp_help=0x7f02012d;
        public static int alipay_msp_help_white=0x7f02012e;
        public static int alipay_msp_honeypay_logo=0x7f02012f;
        public static int alipay_msp_hui=0x7f020130;
        public static int alipay_msp_hui_orange=0x7f020131;
        public static int alipay_msp_i_logo=0x7f020132;
        public static int alipay_msp_icon_camera=0x7f020133;
        public static int alipay_msp_icon_notice=0x7f020134;
        public static int alipay_msp_indicatior=0x7f020135;
        public static int alipay_msp_indicatior_loading=0x7f020136;
        public static int alipay_msp_indicator_white=0x7f020137;
        public static int alipay_msp_indicator_white_loading=0x7f020138;
        public static int alipay_msp_info=0x7f020139;
        public static int alipay_msp_info_gray=0x7f02013a;
        public static int alipay_msp_info_orange=0x7f02013b;
        public static int alipay_msp_item=0x7f02013c;
        public static int alipay_msp_key_info=0x7f02013d;
        public static int alipay_msp_loan_logo=0x7f02013e;
        public static int alipay_msp_logo=0x7f02013f;
        public static int alipay_msp_logo_large=0x7f020140;
        public static int alipay_msp_logo_login=0x7f020141;
        public static int alipay_msp_marquee_close=0x7f020142;
        public static int alipay_msp_mini_finger=0x7f020143;
        public static int alipay_msp_mini_three_point=0x7f020144;
        public static int alipay_msp_moneyfund_logo=0x7f020145;
        public static int alipay_msp_nopwd=0x7f020146;
        public static int alipay_msp_op_success=0x7f020147;
        public static int alipay_msp_op_success_dark=0x7f020148;
        public static int alipay_msp_op_success_light=0x7f020149;
        public static int alipay_msp_pay_success_dark=0x7f02014a;
        public static int alipay_msp_pay_success_light=0x7f02014b;
        public static int alipay_msp_pcredit=0x7f02014c;
        public static int alipay_msp_pcredit_logo=0x7f02014d;
        public static int alipay_msp_peerpay_logo=0x7f02014e;
        public static int alipay_msp_phone_info=0x7f02014f;
        public static int alipay_msp_rec_default=0x7f020150;
        public static int alipay_msp_recommend=0x7f020151;
        public static int alipay_msp_refresh=0x7f020152;
        public static int alipay_msp_rmb=0x7f020153;
        public static int alipay_msp_rmb_white=0x7f020154;
        public static int alipay_msp_secure_logo=0x7f020155;
        public static int alipay_msp_share=0x7f020156;
        public static int alipay_msp_sharepay_bg=0x7f020157;
        public static int alipay_msp_sla=0x7f020158;
        public static int alipay_msp_sla11=0x7f020159;
        public static int alipay_msp_speaker=0x7f02015a;
        public static int alipay_msp_speaker_bg=0x7f02015b;
        public static int alipay_msp_speaker_off=0x7f02015c;
        public static int alipay_msp_speaker_on=0x7f02015d;
        public static int alipay_msp_success_blue10=0x7f02015e;
        public static int alipay_msp_success_blue11=0x7f02015f;
        public static int alipay_msp_success_blue12=0x7f020160;
        public static int alipay_msp_success_blue13=0x7f020161;
        public static int alipay_msp_success_blue7=0x7f020162;
        public static int alipay_msp_success_blue8=0x7f020163;
        public static int alipay_msp_success_blue9=0x7f020164;
        public static int alipay_msp_switch_off=0x7f020165;
        public static int alipay_msp_switch_on=0x7f020166;
        public static int alipay_msp_user=0x7f020167;
        public static int alipay_msp_validate=0x7f020168;
        public static int alipay_msp_validation_logo=0x7f020169;
        public static int alipay_msp_webbank=0x7f02016a;
        public static int alipay_shadow=0x7f02016b;
        public static int alipay_substitute_decorator=0x7f02016c;
        public static int alipay_substitute_download_bg=0x7f02016d;
        public static int alipay_substitute_happy=0x7f02016e;
        public static int alipay_substitute_logo=0x7f02016f;
        public static int alipay_substitute_paycode_bg=0x7f020170;
        public static int alipay_substitute_share_succeed=0x7f020171;
        public static int alipay_substitute_texture_bg=0x7f020172;
        public static int alipay_substitute_texture_block=0x7f020173;
        public static int alipay_substitute_user_avartar_bg=0x7f020174;
        public static int alipay_substitute_user_bg=0x7f020175;
        public static int alipay_substitute_user_corner_bg=0x7f020176;
        public static int alipay_substitute_user_default=0x7f020177;
        public static int alipay_tag=0x7f020178;
        public static int alipay_template_channel_bg=0x7f0205ad;
        public static int alipay_template_year_month_picker_button=0x7f020179;
        public static int alipay_template_year_month_picker_down=0x7f02017a;
        public static int alipay_template_year_month_picker_up=0x7f02017b;
        public static int alipay_text_color_selector=0x7f02017c;
        public static int aliuser_account_arrow_down=0x7f02017d;
        public static int aliuser_app_titlebar_bg=0x7f02017e;
        public static int aliuser_btn_main_background=0x7f02017f;
        public static int aliuser_btn_main_bg=0x7f020180;
        public static int aliuser_btn_main_bg_taobao=0x7f020181;
        public static int aliuser_btn_main_press_background=0x7f020182;
        public static int aliuser_button_line_bg_normal=0x7f020183;
        public static int aliuser_button_line_bg_press=0x7f020184;
        public static int aliuser_checkcode_btn_color=0x7f020185;
        public static int aliuser_contact_list_item_selector=0x7f020186;
        public static int aliuser_cursor=0x7f020187;
        public static int aliuser_cursor_blue=0x7f020188;
        public static int aliuser_guide_close=0x7f020189;
        public static int aliuser_history_user_down=0x7f02018a;
        public static int aliuser_input_bg_down=0x7f02018b;
        public static int aliuser_input_bottom_blue=0x7f02018c;
        public static int aliuser_input_bottom_orange=0x7f02018d;
        public static int aliuser_input_center_dark=0x7f02018e;
        public static int aliuser_input_center_normal=0x7f02018f;
        public static int aliuser_input_line=0x7f020190;
        public static int aliuser_logo_alipay=0x7f020191;
        public static int aliuser_logo_tao=0x7f020192;
        public static int aliuser_main_button=0x7f020193;
        public static int aliuser_main_button_color=0x7f020194;
        public static int aliuser_place_holder=0x7f020195;
        public static int aliuser_reg_button_sub=0x7f020196;
        public static int aliuser_region_background=0x7f020197;
        public static int aliuser_region_item_bg=0x7f020198;
        public static int aliuser_sso_account_login=0x7f020199;
        public static int aliuser_sso_alipay_login=0x7f02019a;
        public static int aliuser_sso_tb_login=0x7f02019b;
        public static int aliuser_subsub_btn_color=0x7f02019c;
        public static int aliuser_table_arrow=0x7f02019d;
        public static int aliuser_table_bottom_press=0x7f02019e;
        public static int aliuser_table_center_press=0x7f02019f;
        public static int aliuser_table_item_press=0x7f0201a0;
        public static int aliuser_table_item_top_center=0x7f0201a1;
        public static int aliuser_toast_bg=0x7f0201a2;
        public static int aliww_logo=0x7f0201a3;
        public static int aliwx_add_expression_package=0x7f0201a4;
        public static int aliwx_alert_dialog_item_bg=0x7f0201a5;
        public static int aliwx_arrow=0x7f0201a6;
        public static int aliwx_as6=0x7f0201a7;
        public static int aliwx_at6=0x7f0201a8;
        public static int aliwx_audio_unread=0x7f0201a9;
        public static int aliwx_bg_photo_window=0x7f0201aa;
        public static int aliwx_bg_photo_window_normal=0x7f0201ab;
        public static int aliwx_bg_photo_window_pressed=0x7f0201ac;
        public static int aliwx_bg_source=0x7f0201ad;
        public static int aliwx_black_rectangle_bg=0x7f0201ae;
        public static int aliwx_blue_button_bg_nor=0x7f0201af;
        public static int aliwx_blue_button_bg_p=0x7f0201b0;
        public static int aliwx_btn_add=0x7f0201b1;
        public static int aliwx_btn_disable=0x7f0201b2;
        public static int aliwx_btn_search_bar=0x7f0201b3;
        public static int aliwx_btn_text_color=0x7f0201b4;
        public static int aliwx_card_l=0x7f0201b5;
        public static int aliwx_card_r=0x7f0201b6;
        public static int aliwx_center_audio_backgroud_from=0x7f0201b7;
        public static int aliwx_chatfrom_play_01=0x7f0201b8;
        public static int aliwx_chatfrom_play_02=0x7f0201b9;
        public static int aliwx_chatfrom_play_03=0x7f0201ba;
        public static int aliwx_chatfrom_play_r01=0x7f0201bb;
        public static int aliwx_chatfrom_play_r02=0x7f0201bc;
        public static int aliwx_chatfrom_play_r03=0x7f0201bd;
        public static int aliwx_chatting_detail_item_video_gradient_bg=0x7f0201be;
        public static int aliwx_chatting_pic_browser_btn=0x7f0201bf;
        public static int aliwx_chatting_quick_pick_blue_circle_bg=0x7f0201c0;
        public static int aliwx_chatting_quick_pick_gray_circle_bg=0x7f0201c1;
        public static int aliwx_chatting_quick_pick_white_circle_bg=0x7f0201c2;
        public static int aliwx_chatto_voice_playing_f1=0x7f0201c3;
        public static int aliwx_chatto_voice_playing_f2=0x7f0201c4;
        public static int aliwx_chatto_voice_playing_f3=0x7f0201c5;
        public static int aliwx_cloud_msg_forget_password=0x7f0201c6;
        public static int aliwx_cloud_msg_forget_password_normal=0x7f0201c7;
        public static int aliwx_cloud_msg_forget_password_press=0x7f0201c8;
        public static int aliwx_coin=0x7f0201c9;
        public static int aliwx_column_first_grade_color=0x7f0201ca;
        public static int aliwx_column_second_grade_color=0x7f0201cb;
        public static int aliwx_column_third_grade_color=0x7f0201cc;
        public static int aliwx_comment_l=0x7f0201cd;
        public static int aliwx_comment_l_bg=0x7f0201ce;
        public static int aliwx_comment_l_green=0x7f0201cf;
        public static int aliwx_comment_l_green_bg=0x7f0201d0;
        public static int aliwx_comment_l_green_press=0x7f0201d1;
        public static int aliwx_comment_l_nested=0x7f0201d2;
        public static int aliwx_comment_l_orange=0x7f0201d3;
        public static int aliwx_comment_l_orange_bg=0x7f0201d4;
        public static int aliwx_comment_l_orange_press=0x7f0201d5;
        public static int aliwx_comment_l_press=0x7f0201d6;
        public static int aliwx_comment_middle_n=0x7f0201d7;
        public static int aliwx_comment_middle_p=0x7f0201d8;
        public static int aliwx_comment_r=0x7f0201d9;
        public static int aliwx_comment_r_bg=0x7f0201da;
        public static int aliwx_comment_r_green=0x7f0201db;
        public static int aliwx_comment_r_green_bg=0x7f0201dc;
        public static int aliwx_comment_r_green_press=0x7f0201dd;
        public static int aliwx_comment_r_nested=0x7f0201de;
        public static int aliwx_comment_r_orange=0x7f0201df;
        public static int aliwx_comment_r_orange_bg=0x7f0201e0;
        public static int aliwx_comment_r_orange_press=0x7f0201e1;
        public static int aliwx_comment_r_press=0x7f0201e2;
        public static int aliwx_common_back_btn_bg=0x7f0201e3;
        public static int aliwx_common_back_btn_bg_white=0x7f0201e4;
        public static int aliwx_common_back_btn_normal=0x7f0201e5;
        public static int aliwx_common_back_btn_pressed=0x7f0201e6;
        public static int aliwx_common_back_btn_white_normal=0x7f0201e7;
        public static int aliwx_common_back_btn_white_pressed=0x7f0201e8;
        public static int aliwx_common_blue_btn_bg=0x7f0201e9;
        public static int aliwx_common_blue_oval_bg=0x7f0201ea;
        public static int aliwx_common_check_bg=0x7f0201eb;
        public static int aliwx_common_check_bg_2=0x7f0201ec;
        public static int aliwx_common_checkbox_active_20=0x7f0201ed;
        public static int aliwx_common_checkbox_normal=0x7f0201ee;
        public static int aliwx_common_checkbox_normal_20=0x7f0201ef;
        public static int aliwx_common_checkbox_normal_new=0x7f0201f0;
        public static int aliwx_common_checkbox_pressed_20=0x7f0201f1;
        public static int aliwx_common_checkbox_pressed_new=0x7f0201f2;
        public static int aliwx_common_dialog_white_bg=0x7f0201f3;
        public static int aliwx_common_double_line=0x7f0201f4;
        public static int aliwx_common_grey_btn_bg=0x7f0201f5;
        public static int aliwx_common_white_btn_bg=0x7f0201f6;
        public static int aliwx_commont_title_btn_text=0x7f0201f7;
        public static int aliwx_default_black_bg=0x7f0201f8;
        public static int aliwx_default_gallery_image=0x7f0201f9;
        public static int aliwx_default_gallery_image_gray=0x7f0201fa;
        public static int aliwx_default_photo=0x7f0201fb;
        public static int aliwx_default_photo_right=0x7f0201fc;
        public static int aliwx_dialog_content_bg=0x7f0201fd;
        public static int aliwx_download_original_button=0x7f0201fe;
        public static int aliwx_download_video_fail=0x7f0201ff;
        public static int aliwx_drawer_bg=0x7f020200;
        public static int aliwx_emptystate_fail_image=0x7f020201;
        public static int aliwx_fail_photo_left=0x7f020202;
        public static int aliwx_fail_photo_right=0x7f020203;
        public static int aliwx_friend_item_bg=0x7f020204;
        public static int aliwx_friends_search_icon=0x7f020205;
        public static int aliwx_friends_search_icon_pressed=0x7f020206;
        public static int aliwx_fullscreen_player_close_icon=0x7f020207;
        public static int aliwx_gallery_video_item_gradient_bg=0x7f020208;
        public static int aliwx_gif_local_search_bg=0x7f020209;
        public static int aliwx_gif_search_bg=0x7f02020a;
        public static int aliwx_gif_search_empty=0x7f02020b;
        public static int aliwx_gif_search_guide_bg=0x7f02020c;
        public static int aliwx_gif_search_guide_circle=0x7f02020d;
        public static int aliwx_gif_search_guide_line=0x7f02020e;
        public static int aliwx_gif_search_icon=0x7f02020f;
        public static int aliwx_gif_search_icon_new=0x7f020210;
        public static int aliwx_gif_search_refresh=0x7f020211;
        public static int aliwx_gif_search_shadow_bg=0x7f020212;
        public static int aliwx_goods_favor=0x7f020213;
        public static int aliwx_goods_favorfill=0x7f020214;
        public static int aliwx_goods_icon_bg=0x7f020215;
        public static int aliwx_goto_chat_list_bottom_bg=0x7f020216;
        public static int aliwx_goto_chat_list_bottom_icon=0x7f020217;
        public static int aliwx_gray_button_bg_nor=0x7f020218;
        public static int aliwx_gray_button_bg_p=0x7f020219;
        public static int aliwx_head_default=0x7f02021a;
        public static int aliwx_hold_to_speak_icon_voice=0x7f02021b;
        public static int aliwx_hongbao_bubble_left_bg=0x7f02021c;
        public static int aliwx_hongbao_bubble_right_bg=0x7f02021d;
        public static int aliwx_hongbao_chat_msg_bg=0x7f02021e;
        public static int aliwx_hongbao_chat_notice=0x7f02021f;
        public static int aliwx_hongbao_help_icon=0x7f020220;
        public static int aliwx_hongbao_icon=0x7f020221;
        public static int aliwx_hongbao_icon_close=0x7f020222;
        public static int aliwx_hongbao_msg_icon=0x7f020223;
        public static int aliwx_hongbao_notice=0x7f020224;
        public static int aliwx_hongbao_view_all_icon=0x7f020225;
        public static int aliwx_ic_pulltorefresh_arrow=0x7f020226;
        public static int aliwx_icon_cross=0x7f020227;
        public static int aliwx_icon_hint=0x7f020228;
        public static int aliwx_icon_play=0x7f020229;
        public static int aliwx_icon_search_avatar=0x7f02022a;
        public static int aliwx_icon_write=0x7f02022b;
        public static int aliwx_image_download_fail_view=0x7f02022c;
        public static int aliwx_img_loading=0x7f02022d;
        public static int aliwx_input_status_image=0x7f02022e;
        public static int aliwx_input_text_bg=0x7f02022f;
        public static int aliwx_loading_progress=0x7f020230;
        public static int aliwx_location_msg_bg=0x7f020231;
        public static int aliwx_ls_fail_empty_refresh_bg=0x7f020232;
        public static int aliwx_menu_del_msg=0x7f020233;
        public static int aliwx_msg_delete_normal=0x7f020234;
        public static int aliwx_msg_delete_press=0x7f020235;
        public static int aliwx_msg_transfer_normal=0x7f020236;
        public static int aliwx_msg_transfer_press=0x7f020237;
        public static int aliwx_msg_unsent=0x7f020238;
        public static int aliwx_my_progress=0x7f020239;
        public static int aliwx_new_red_bg=0x7f02023a;
        public static int aliwx_no_network_icn=0x7f02023b;
        public static int aliwx_notification_bg=0x7f02023c;
        public static int aliwx_photo_deal_back_btn=0x7f02023d;
        public static int aliwx_photo_deal_back_btn_press=0x7f02023e;
        public static int aliwx_photo_deal_confirm_fragment_bg=0x7f02023f;
        public static int aliwx_photo_deal_confirm_fragment_left_btn_bg=0x7f020240;
        public static int aliwx_photo_deal_confirm_fragment_right_btn_bg=0x7f020241;
        public static int aliwx_photo_deal_crop=0x7f020242;
        public static int aliwx_photo_deal_crop_btn_bg=0x7f020243;
        public static int aliwx_photo_deal_crop_rotate=0x7f020244;
        public static int aliwx_photo_deal_cropblue=0x7f020245;
        public static int aliwx_photo_deal_dash_border_rect_bg=0x7f020246;
        public static int aliwx_photo_deal_pen=0x7f020247;
        public static int aliwx_photo_deal_pen_btn_bg=0x7f020248;
        public static int aliwx_photo_deal_penblue=0x7f020249;
        public static int aliwx_photo_deal_pix=0x7f02024a;
        public static int aliwx_photo_deal_pix_btn_bg=0x7f02024b;
        public static int aliwx_photo_deal_pixblue=0x7f02024c;
        public static int aliwx_photo_deal_rotate_left=0x7f02024d;
        public static int aliwx_photo_deal_rotate_right=0x7f02024e;
        public static int aliwx_photo_deal_sticker_delete=0x7f02024f;
        public static int aliwx_photo_deal_sticker_rotate=0x7f020250;
        public static int aliwx_photo_deal_text=0x7f020251;
        public static int aliwx_photo_deal_text_btn_bg=0x7f020252;
        public static int aliwx_photo_deal_textblue=0x7f020253;
        public static int aliwx_picture_select=0x7f020254;
        public static int aliwx_picture_unselect=0x7f020255;
        public static int aliwx_picture_unselect_titlebar=0x7f020256;
        public static int aliwx_player_fast_forward=0x7f020257;
        public static int aliwx_player_open_icon=0x7f020258;
        public static int aliwx_player_pausebtn=0x7f020259;
        public static int aliwx_player_playbtn=0x7f02025a;
        public static int aliwx_player_progress_icon=0x7f02025b;
        public static int aliwx_player_progress_thumb=0x7f02025c;
        public static int aliwx_player_quit_icon=0x7f02025d;
        public static int aliwx_player_rewind=0x7f02025e;
        public static int aliwx_player_seekbar_progress=0x7f02025f;
        public static int aliwx_progress_bg=0x7f020260;
        public static int aliwx_pub_bg_emple=0x7f020261;
        public static int aliwx_question_player_controller_bg=0x7f020262;
        public static int aliwx_record_bg=0x7f020263;
        public static int aliwx_record_btn_bg=0x7f020264;
        public static int aliwx_record_button_bg_shape_round_n=0x7f020265;
        public static int aliwx_record_button_bg_shape_round_p=0x7f020266;
        public static int aliwx_record_delete=0x7f020267;
        public static int aliwx_record_dialog_bg1=0x7f020268;
        public static int aliwx_record_dialog_bg2=0x7f020269;
        public static int aliwx_record_not_send=0x7f02026a;
        public static int aliwx_recordbutton_normal_bg=0x7f02026b;
        public static int aliwx_recordbutton_pressed_bg=0x7f02026c;
        public static int aliwx_red_point=0x7f02026d;
        public static int aliwx_red_point_big=0x7f02026e;
        public static int aliwx_redpocket_bg=0x7f02026f;
        public static int aliwx_refresh_toast_bg=0x7f020270;
        public static int aliwx_refresh_toast_failed=0x7f020271;
        public static int aliwx_refresh_toast_suc=0x7f020272;
        public static int aliwx_reply_bar_album=0x7f020273;
        public static int aliwx_reply_bar_camera=0x7f020274;
        public static int aliwx_reply_bar_close_normal=0x7f020275;
        public static int aliwx_reply_bar_expand=0x7f020276;
        public static int aliwx_reply_bar_expand_checked=0x7f020277;
        public static int aliwx_reply_bar_expand_normal=0x7f020278;
        public static int aliwx_reply_bar_expand_unchecked=0x7f020279;
        public static int aliwx_reply_bar_face_bg=0x7f02027a;
        public static int aliwx_reply_bar_face_normal=0x7f02027b;
        public static int aliwx_reply_bar_face_normal_new=0x7f02027c;
        public static int aliwx_reply_bar_face_view_bg=0x7f02027d;
        public static int aliwx_reply_bar_hongbao_n=0x7f02027e;
        public static int aliwx_reply_bar_hongbao_p=0x7f02027f;
        public static int aliwx_reply_bar_keyboard_bg=0x7f020280;
        public static int aliwx_reply_bar_profile_card=0x7f020281;
        public static int aliwx_reply_bar_record_bg=0x7f020282;
        public static int aliwx_reply_bar_record_normal=0x7f020283;
        public static int aliwx_reply_bar_record_pressed=0x7f020284;
        public static int aliwx_reply_bar_record_view_bg=0x7f020285;
        public static int aliwx_reply_bar_shortvideo=0x7f020286;
        public static int aliwx_reply_bar_shortvideo_new=0x7f020287;
        public static int aliwx_reply_bar_text_normal=0x7f020288;
        public static int aliwx_reply_bar_text_pressed=0x7f020289;
        public static int aliwx_reply_bar_video_chat=0x7f02028a;
        public static int aliwx_reply_bar_voice_chat=0x7f02028b;
        public static int aliwx_reply_bar_voice_to_text=0x7f02028c;
        public static int aliwx_room_head_default=0x7f02028d;
        public static int aliwx_s001=0x7f02028e;
        public static int aliwx_s002=0x7f02028f;
        public static int aliwx_s003=0x7f020290;
        public static int aliwx_s004=0x7f020291;
        public static int aliwx_s005=0x7f020292;
        public static int aliwx_s006=0x7f020293;
        public static int aliwx_s007=0x7f020294;
        public static int aliwx_s008=0x7f020295;
        public static int aliwx_s009=0x7f020296;
        public static int aliwx_s010=0x7f020297;
        public static int aliwx_s011=0x7f020298;
        public static int aliwx_s012=0x7f020299;
        public static int aliwx_s013=0x7f02029a;
        public static int aliwx_s014=0x7f02029b;
        public static int aliwx_s015=0x7f02029c;
        public static int aliwx_s016=0x7f02029d;
        public static int aliwx_s017=0x7f02029e;
        public static int aliwx_s018=0x7f02029f;
        public static int aliwx_s019=0x7f0202a0;
        public static int aliwx_s020=0x7f0202a1;
        public static int aliwx_s021=0x7f0202a2;
        public static int aliwx_s022=0x7f0202a3;
        public static int aliwx_s023=0x7f0202a4;
        public static int aliwx_s024=0x7f0202a5;
        public static int aliwx_s025=0x7f0202a6;
        public static int aliwx_s026=0x7f0202a7;
        public static int aliwx_s027=0x7f0202a8;
        public static int aliwx_s028=0x7f0202a9;
        public static int aliwx_s029=0x7f0202aa;
        public static int aliwx_s030=0x7f0202ab;
        public static int aliwx_s031=0x7f0202ac;
        public static int aliwx_s032=0x7f0202ad;
        public static int aliwx_s033=0x7f0202ae;
        public static int aliwx_s034=0x7f0202af;
        public static int aliwx_s035=0x7f0202b0;
        public static int aliwx_s036=0x7f0202b1;
        public static int aliwx_s037=0x7f0202b2;
        public static int aliwx_s038=0x7f0202b3;
        public static int aliwx_s039=0x7f0202b4;
        public static int aliwx_s040=0x7f0202b5;
        public static int aliwx_s041=0x7f0202b6;
        public static int aliwx_s042=0x7f0202b7;
        public static int aliwx_s043=0x7f0202b8;
        public static int aliwx_s044=0x7f0202b9;
        public static int aliwx_s045=0x7f0202ba;
        public static int aliwx_s046=0x7f0202bb;
        public static int aliwx_s047=0x7f0202bc;
        public static int aliwx_s048=0x7f0202bd;
        public static int aliwx_s049=0x7f0202be;
        public static int aliwx_s050=0x7f0202bf;
        public static int aliwx_s051=0x7f0202c0;
        public static int aliwx_s052=0x7f0202c1;
        public static int aliwx_s053=0x7f0202c2;
        public static int aliwx_s054=0x7f0202c3;
        public static int aliwx_s055=0x7f0202c4;
        public static int aliwx_s056=0x7f0202c5;
        public static int aliwx_s057=0x7f0202c6;
        public static int aliwx_s058=0x7f0202c7;
        public static int aliwx_s059=0x7f0202c8;
        public static int aliwx_s060=0x7f0202c9;
        public static int aliwx_s061=0x7f0202ca;
        public static int aliwx_s062=0x7f0202cb;
        public static int aliwx_s063=0x7f0202cc;
        public static int aliwx_s064=0x7f0202cd;
        public static int aliwx_s065=0x7f0202ce;
        public static int aliwx_s066=0x7f0202cf;
        public static int aliwx_s067=0x7f0202d0;
        public static int aliwx_s068=0x7f0202d1;
        public static int aliwx_s069=0x7f0202d2;
        public static int aliwx_s070=0x7f0202d3;
        public static int aliwx_s071=0x7f0202d4;
        public static int aliwx_s072=0x7f0202d5;
        public static int aliwx_s073=0x7f0202d6;
        public static int aliwx_s074=0x7f0202d7;
        public static int aliwx_s075=0x7f0202d8;
        public static int aliwx_s076=0x7f0202d9;
        public static int aliwx_s077=0x7f0202da;
        public static int aliwx_s078=0x7f0202db;
        public static int aliwx_s079=0x7f0202dc;
        public static int aliwx_s080=0x7f0202dd;
        public static int aliwx_s081=0x7f0202de;
        public static int aliwx_s082=0x7f0202df;
        public static int aliwx_s083=0x7f0202e0;
        public static int aliwx_s084=0x7f0202e1;
        public static int aliwx_s085=0x7f0202e2;
        public static int aliwx_s086=0x7f0202e3;
        public static int aliwx_s087=0x7f0202e4;
        public static int aliwx_s088=0x7f0202e5;
        public static int aliwx_s089=0x7f0202e6;
        public static int aliwx_s090=0x7f0202e7;
        public static int aliwx_s091=0x7f0202e8;
        public static int aliwx_s092=0x7f0202e9;
        public static int aliwx_s093=0x7f0202ea;
        public static int aliwx_s094=0x7f0202eb;
        public static int aliwx_s095=0x7f0202ec;
        public static int aliwx_s096=0x7f0202ed;
        public static int aliwx_s097=0x7f0202ee;
        public static int aliwx_s098=0x7f0202ef;
        public static int aliwx_s099=0x7f0202f0;
        public static int aliwx_search_icon=0x7f0202f1;
        public static int aliwx_search_icon_delete_bg=0x7f0202f2;
        public static int aliwx_search_icon_delete_normal=0x7f0202f3;
        public static int aliwx_search_icon_delete_pressed=0x7f0202f4;
        public static int aliwx_search_text_bg=0x7f0202f5;
        public static int aliwx_select_friend_search_bg=0x7f0202f6;
        public static int aliwx_select_friends_view_bg=0x7f0202f7;
        public static int aliwx_selected=0x7f0202f8;
        public static int aliwx_send_loading_progress=0x7f0202f9;
        public static int aliwx_send_original_btn_off=0x7f0202fa;
        public static int aliwx_send_original_btn_on=0x7f0202fb;
        public static int aliwx_sending_progress=0x7f0202fc;
        public static int aliwx_setting_expression_package=0x7f0202fd;
        public static int aliwx_shanchu_dw=0x7f0202fe;
        public static int aliwx_shanchu_nm=0x7f0202ff;
        public static int aliwx_shopcard_def_img=0x7f020300;
        public static int aliwx_smily_delete_bg=0x7f020301;
        public static int aliwx_smily_tab_bg=0x7f020302;
        public static int aliwx_smily_tab_normal=0x7f020303;
        public static int aliwx_smily_tab_selected=0x7f020304;
        public static int aliwx_smily_text_color=0x7f020305;
        public static int aliwx_sysmsgbg=0x7f020306;
        public static int aliwx_time_text_view_border=0x7f020307;
        public static int aliwx_title_loading_normal=0x7f020308;
        public static int aliwx_top_delete_bg=0x7f020309;
        public static int aliwx_top_delete_normal=0x7f02030a;
        public static int aliwx_top_delete_pressed=0x7f02030b;
        public static int aliwx_topbar_at_icon_new=0x7f02030c;
        public static int aliwx_topbar_icon_download_bg=0x7f02030d;
        public static int aliwx_topbar_icon_download_nor=0x7f02030e;
        public static int aliwx_topbar_icon_download_pre=0x7f02030f;
        public static int aliwx_topbar_icon_message_bg=0x7f020310;
        public static int aliwx_topbar_icon_message_nor=0x7f020311;
        public static int aliwx_topbar_icon_message_pre=0x7f020312;
        public static int aliwx_topbar_icon_new=0x7f020313;
        public static int aliwx_trade_focus_bg=0x7f020314;
        public static int aliwx_transparent_button_bg_n=0x7f020315;
        public static int aliwx_tribe_at_icon_black=0x7f020316;
        public static int aliwx_tribe_head_default=0x7f020317;
        public static int aliwx_tribe_mute=0x7f020318;
        public static int aliwx_tribe_slice1=0x7f020319;
        public static int aliwx_unread_goto_chat_list_bottom_bg=0x7f02031a;
        public static int aliwx_unread_hint=0x7f02031b;
        public static int aliwx_unread_msg_notify_bg=0x7f02031c;
        public static int aliwx_unread_msg_up_arrow_icon=0x7f02031d;
        public static int aliwx_unread_red_bg=0x7f02031e;
        public static int aliwx_unread_red_bg_big=0x7f02031f;
        public static int aliwx_unread_red_bg_middle=0x7f020320;
        public static int aliwx_unselected=0x7f020321;
        public static int aliwx_vertical_divider_line=0x7f020322;
        public static int aliwx_video_chat_gradient_top_bg=0x7f020323;
        public static int aliwx_video_chat_left_video_icon=0x7f020324;
        public static int aliwx_video_chat_right_video_icon=0x7f020325;
        public static int aliwx_voice_chat_left_voice_icon=0x7f020326;
        public static int aliwx_voice_chat_right_voice_icon=0x7f020327;
        public static int aliwx_voice_too_short=0x7f020328;
        public static int aliwx_vvc_ic_media_pause=0x7f020329;
        public static int aliwx_vvc_ic_media_play=0x7f02032a;
        public static int aliwx_weitao_msg_bg=0x7f02032b;
        public static int aliwx_white_rectangle_bg=0x7f02032c;
        public static int aliwx_wq_common_grey_btn_bg=0x7f02032d;
        public static int aliwx_wx_column_bg=0x7f02032e;
        public static int amount_btn_bg=0x7f02032f;
        public static int amount_input_bg=0x7f020330;
        public static int arrow_prompt_drop_shadow=0x7f020331;
        public static int arrow_prompt_top_frame=0x7f020332;
        public static int arrow_promt_bottom_frame=0x7f020333;
        public static int arrow_promt_down=0x7f020334;
        public static int arrow_promt_up=0x7f020335;
        public static int associating_input_guide_1=0x7f020336;
        public static int msp_input_delete=0x7f0204da;

        public static int navigation_empty_icon=0x7f0204db;

        public static int nearlyaround=0x7f0204dc;

        public static int notice_dialog_btn_selector=0x7f0204dd;

        public static int notification_action_background=0x7f0204de;

        public static int notification_bg=0x7f0204df;

        public static int notification_bg_low=0x7f0204e0;

        public static int notification_bg_low_normal=0x7f0204e1;

        public static int notification_bg_low_pressed=0x7f0204e2;

        public static int notification_bg_normal=0x7f0204e3;

        public static int notification_bg_normal_pressed=0x7f0204e4;

        public static int notification_icon_background=0x7f0204e5;

        public static int notification_template_icon_bg=0x7f0205be;

        public static int notification_template_icon_low_bg=0x7f0205bf;

        public static int notification_tile_bg=0x7f0204e6;

        public static int notify_panel_notification_icon_bg=0x7f0204e7;

        public static int order_confirm_checkbox_bg=0x7f0204e8;

        public static int order_confirm_checked=0x7f0204e9;

        public static int order_confirm_unchecked=0x7f0204ea;

        public static int plus_icon_address=0x7f0204eb;

        public static int profile_title_bg=0x7f0204ec;

        public static int profilecard_bg=0x7f0204ed;

        public static int progress=0x7f0204ee;

        public static int progress_bg=0x7f0204ef;

        public static int progress_drawable=0x7f0204f0;

        public static int ptr_rotate_arrow=0x7f0204f1;

        public static int ptr_rotate_arrow_up=0x7f0204f2;

        public static int pub_unread=0x7f0204f3;

        public static int pwd_back=0x7f0204f4;

        public static int pwd_success_blue_notice=0x7f0204f5;

        public static int qui_bg_progress_dialog=0x7f0204f6;

        public static int qui_button_negative_background=0x7f0204f7;

        public static int qui_button_positive_background=0x7f0204f8;

        public static int qui_feedback_fail=0x7f0204f9;

        public static int qui_feedback_success=0x7f0204fa;

        public static int qui_ic_refresh=0x7f0204fb;

        public static int qui_popup_menu_left_down=0x7f0204fc;

        public static int qui_popup_menu_right_down=0x7f0204fd;

        public static int qui_progress_bar=0x7f0204fe;

        public static int qui_progress_bar_light=0x7f0204ff;

        public static int qui_selector_button_background=0x7f020500;

        public static int qui_titlebar_bg=0x7f020501;

        public static int radiobutton=0x7f020502;

        public static int radiobutton_nm=0x7f020503;

        public static int radiobutton_on=0x7f020504;

        public static int refresh=0x7f020505;

        public static int refund_icon_dx=0x7f020506;

        public static int robot_menu_item_bg=0x7f020507;

        public static int robot_menu_item_bg_pressed=0x7f020508;

        public static int robot_menu_item_selector_bg=0x7f020509;

        public static int round_corner_blue_btn=0x7f02050a;

        public static int round_corner_white=0x7f02050b;

        public static int round_top_corner_white=0x7f02050c;

        public static int safepay_btn_bg=0x7f02050d;

        public static int safepay_fp_btn_bg_normal=0x7f0205c0;

        public static int safepay_fp_btn_bg_press=0x7f0205c1;

        public static int safepay_fp_dialog_bg=0x7f0205c2;

        public static int safepay_fp_icon=0x7f02050e;

        public static int safepay_wear_dialog_bg=0x7f0205c3;

        public static int screenshot_feedback=0x7f02050f;

        public static int screenshot_share=0x7f020510;

        public static int selector_bg_setting_item=0x7f020511;

        public static int selector_bg_setting_radio=0x7f020512;

        public static int selector_bg_setting_switch=0x7f020513;

        public static int selector_icon_back=0x7f020514;

        public static int service_win_menu_item_bg=0x7f020515;

        public static int setting_single_bg=0x7f020516;

        public static int setting_spliter=0x7f020517;

        public static int shap_popup_dialog_bg=0x7f020518;

        public static int shape_bg_btn_1=0x7f020519;

        public static int shape_bg_dialog=0x7f02051a;

        public static int shape_bg_dialog_header=0x7f02051b;

        public static int shape_bg_progress_dlg=0x7f02051c;

        public static int shape_bg_qn_toast=0x7f02051d;

        public static int shape_button_normal_ds=0x7f02051e;

        public static int shape_button_normal_dw=0x7f02051f;

        public static int shape_button_normal_gray_ds=0x7f020520;

        public static int shape_button_normal_gray_dw=0x7f020521;

        public static int shape_button_normal_gray_nm=0x7f020522;

        public static int shape_button_normal_nm=0x7f020523;

        public static int shape_button_trans_nm=0x7f020524;

        public static int shape_round_blue_n=0x7f020525;

        public static int shape_round_gray_n=0x7f020526;

        public static int shape_search_top=0x7f020527;

        public static int sharepay_channel_friend=0x7f020528;

        public static int sharepay_channel_paycode=0x7f020529;

        public static int sharepay_channel_phone=0x7f02052a;

        public static int sharepay_channel_sharetoken=0x7f02052b;

        public static int sharepay_code_guide_bg=0x7f02052c;

        public static int sharepay_code_guide_heart=0x7f02052d;

        public static int sharetoken_txt_bg=0x7f02052e;

        public static int sharetoken_txt_pressed=0x7f02052f;

        public static int simple_toast_bg=0x7f020530;

        public static int substitute_item_bg=0x7f020531;

        public static int tab_indicator_selector=0x7f020532;

        public static int tab_selected_holo=0x7f020533;

        public static int table_arrow=0x7f020534;

        public static int table_square_bottom=0x7f020535;

        public static int table_square_middle=0x7f020536;

        public static int table_square_normal=0x7f020537;

        public static int table_square_top=0x7f020538;

        public static int tb_add_expression=0x7f020539;

        public static int template_clean_icon=0x7f02053a;

        public static int text_cursor_drawable=0x7f02053b;

        public static int title_bar_back_btn=0x7f02053c;

        public static int title_bar_back_btn_press=0x7f02053d;

        public static int title_bar_back_btn_selector=0x7f02053e;

        public static int title_bar_back_btn_white=0x7f02053f;

        public static int title_bar_back_btn_white_selector=0x7f020540;

        public static int title_bar_back_press_white=0x7f020541;

        public static int title_bar_btn_bg_selector=0x7f020542;

        public static int title_bar_close_btn=0x7f020543;

        public static int title_bar_close_btn_press=0x7f020544;

        public static int title_bar_close_btn_selector=0x7f020545;

        public static int title_bar_menu_icon_selector=0x7f020546;

        public static int title_bar_title_selector=0x7f020547;

        public static int title_progree_bar=0x7f020548;

        public static int title_progree_bar_bg=0x7f020549;

        public static int titlebar_bg=0x7f02054a;

        public static int tm_actionbar_btn_back=0x7f02054b;

        public static int tm_actionbar_btn_more=0x7f02054c;

        public static int tm_actionbar_shape=0x7f02054d;

        public static int tm_selvodor_loading_dark=0x7f02054e;

        public static int tm_bg_tab_item=0x7f02054f;

        public static int tm_black_coner_shap=0x7f020550;

        public static int tm_common_loading_style_cat=0x7f020551;

        public static int tm_common_loading_style_item=0x7f020552;

        public static int tm_dialog_default_icon=0x7f020553;

        public static int tm_dialog_err_icon=0x7f020554;

        public static int tm_dialog_suc_icon=0x7f020555;

        public static int tm_load_cat_end=0x7f020556;

        public static int tm_load_cat_fail=0x7f020557;

        public static int tm_load_cat_full=0x7f020558;

        public static int tm_loading_item_1=0x7f020559;

        public static int tm_loading_item_2=0x7f02055a;

        public static int tm_loading_item_3=0x7f02055b;

        public static int tm_loading_item_4=0x7f02055c;

        public static int tm_loading_item_5=0x7f02055d;

        public static int tm_mui_bg_black_shape=0x7f02055e;

        public static int tm_mui_image_retry=0x7f02055f;

        public static int tmall_icon_wait=0x7f020560;

        public static int token_buttom_corner=0x7f020561;

        public static int token_dlg_bg=0x7f020562;

        public static int token_text_bg=0x7f020563;

        public static int tools_home_search=0x7f020564;

        public static int tools_normal_bg=0x7f020565;

        public static int translucent_background=0x7f0205c4;

        public static int transparent=0x7f0205c5;

        public static int uik_album_cover_frame=0x7f020566;

        public static int uik_album_photo_bg=0x7f020567;

        public static int uik_album_photo_camera=0x7f020568;

        public static int uik_album_photo_checkbox=0x7f020569;

        public static int uik_album_photo_nopic=0x7f02056a;

        public static int uik_album_photo_selected=0x7f02056b;

        public static int uik_album_photo_unselected=0x7f02056c;

        public static int uik_album_row_bg_selector=0x7f02056d;

        public static int uik_album_row_checkbox=0x7f02056e;

        public static int uik_album_row_selected=0x7f02056f;

        public static int uik_album_switcher=0x7f020570;

        public static int uik_arrow=0x7f020571;

        public static int uik_avatar_apass=0x7f020572;

        public static int uik_avatar_normal=0x7f020573;

        public static int uik_avatar_super=0x7f020574;

        public static int uik_button_error=0x7f020575;

        public static int uik_error_icon=0x7f020576;

        public static int uik_framework_slice_mask_default=0x7f020577;

        public static int uik_imagesave_btn=0x7f020578;

        public static int uik_limit_error_icon=0x7f020579;

        public static int uik_list_logo=0x7f02057a;

        public static int uik_md_btn_selected=0x7f02057b;

        public static int uik_md_btn_selected_dark=0x7f02057c;

        public static int uik_md_btn_selector=0x7f02057d;

        public static int uik_md_btn_selector_dark=0x7f02057e;

        public static int uik_md_close=0x7f02057f;

        public static int uik_md_item_selected=0x7f020580;

        public static int uik_md_item_selected_dark=0x7f020581;

        public static int uik_md_list_divider=0x7f020582;

        public static int uik_md_list_item_selector=0x7f020583;

        public static int uik_md_list_item_selector_dark=0x7f020584;

        public static int uik_md_transparent=0x7f020585;

        public static int uik_progress_drawable=0x7f020586;

        public static int uik_progress_light=0x7f020587;

        public static int uik_shape_waitview=0x7f020588;

        public static int uik_simplelist_gray_circle=0x7f020589;

        public static int uik_sys_error_icon=0x7f02058a;

        public static int uik_tbsnackbar_background=0x7f02058b;

        public static int uik_toast_bg=0x7f02058c;

        public static int verify_item_selector=0x7f02058d;

        public static int voiceinput_icon_cancel=0x7f02058e;

        public static int vpi__dark_theme=0x7f02058f;

        public static int vpi__tab_indicator=0x7f020590;

        public static int vpi__tab_selected_focused_holo=0x7f020591;

        public static int vpi__tab_selected_holo=0x7f020592;

        public static int vpi__tab_selected_pressed_holo=0x7f020593;

        public static int vpi__tab_unselected_focused_holo=0x7f020594;

        public static int vpi__tab_unselected_holo=0x7f020595;

        public static int vpi__tab_unselected_pressed_holo=0x7f020596;

        public static int wa_content_error_logo=0x7f020597;

        public static int webview_refresh=0x7f020598;

        public static int wheel_bg=0x7f020599;

        public static int wheel_val=0x7f02059a;

        public static int white_bg=0x7f02059b;

        public static int white_button_selector=0x7f02059c;

        public static int white_corner_bg=0x7f02059d;

        public static int wq_loading_progress=0x7f02059e;

        public static int wxvolume_0=0x7f02059f;

        public static int wxvolume_1=0x7f0205a0;

        public static int wxvolume_2=0x7f0205a1;

        public static int wxvolume_3=0x7f0205a2;

        public static int wxvolume_4=0x7f0205a3;

        public static int wxvolume_5=0x7f0205a4;

        public static int wxvolume_6=0x7f0205a5;

        public static int yisheng_wufuwu=0x7f0205a6;

        public static int ysjy=0x7f0205a7;

        public static int yw_1222=0x7f0205a8;

	}
	public static final class dimen {
        public static int AU_CORNER1=0x7f090027;

        public static int AU_SPACE3=0x7f090028;

        public static int TMToast_MinHeight=0x7f090029;

        public static int TMToast_MinWidth=0x7f09002a;

        public static int TMToast_iconMargin=0x7f09002b;

        public static int TMToast_mediumFontSize=0x7f09002c;

        public static int TMToast_msgMargin=0x7f09002d;

        public static int TMToast_msgMarginRight=0x7f09002e;

        public static int TMToast_y_offset=0x7f09002f;

        public static int abc_action_bar_content_inset_material=0x7f09000c;

        public static int abc_action_bar_content_inset_with_nav=0x7f09000d;

        public static int abc_action_bar_default_height_material=0x7f090001;

        public static int abc_action_bar_default_padding_end_material=0x7f09000e;

        public static int abc_action_bar_default_padding_start_material=0x7f09000f;

        public static int abc_action_bar_elevation_material=0x7f090030;

        public static int abc_action_bar_icon_vertical_padding_material=0x7f090031;

        public static int abc_action_bar_overflow_padding_end_material=0x7f090032;

        public static int abc_action_bar_overflow_padding_start_material=0x7f090033;

        public static int abc_action_bar_progress_bar_size=0x7f090002;

        public static int abc_action_bar_stacked_max_height=0x7f090034;

        public static int abc_action_bar_stacked_tab_max_width=0x7f090035;

        public static int abc_action_bar_subtitle_bottom_margin_material=0x7f090036;

        public static int abc_action_bar_subtitle_top_margin_material=0x7f090037;

        public static int abc_action_button_min_height_material=0x7f090038;

        public static int abc_action_button_min_width_material=0x7f090039;

        public static int abc_action_button_min_width_overflow_material=0x7f09003a;

        public static int abc_alert_dialog_button_bar_height=0x7f090000;

        public static int abc_button_inset_horizontal_material=0x7f09003b;

        public static int abc_button_inset_vertical_material=0x7f09003c;

        public static int abc_button_padding_horizontal_material=0x7f09003d;

        public static int abc_button_padding_vertical_material=0x7f09003e;

        public static int abc_cascading_menus_min_smallest_width=0x7f09003f;

        public static int abc_config_prefDialogWidth=0x7f090005;

        public static int abc_control_corner_material=0x7f090040;

        public static int abc_control_inset_material=0x7f090041;

        public static int abc_control_padding_material=0x7f090042;

        public static int abc_dialog_fixed_height_major=0x7f090006;

        public static int abc_dialog_fixed_height_minor=0x7f090007;

        public static int abc_dialog_fixed_width_major=0x7f090008;

        public static int abc_dialog_fixed_width_minor=0x7f090009;

        public static int abc_dialog_list_padding_bottom_no_buttons=0x7f090043;

        public static int abc_dialog_list_padding_top_no_title=0x7f090044;

        public static int abc_dialog_min_width_major=0x7f09000a;

        public static int abc_dialog_min_width_minor=0x7f09000b;

        public static int abc_dialog_padding_material=0x7f090045;

        public static int abc_dialog_padding_top_material=0x7f090046;

        public static int abc_dialog_title_divider_material=0x7f090047;

        public static int abc_disabled_alpha_material_dark=0x7f090048;

        public static int abc_disabled_alpha_material_light=0x7f090049;

        public static int abc_dropdownitem_icon_width=0x7f09004a;

        public static int abc_dropdownitem_text_padding_left=0x7f09004b;

        public static int abc_dropdownitem_text_padding_right=0x7f09004c;

        public static int abc_edit_text_inset_bottom_material=0x7f09004d;

        public static int abc_edit_text_inset_horizontal_material=0x7f09004e;

        public static int abc_edit_text_inset_top_material=0x7f09004f;

        public static int abc_floating_window_z=0x7f090050;

        public static int abc_list_item_padding_horizontal_material=0x7f090051;

        public static int abc_panel_menu_list_width=0x7f090052;

        public static int abc_progress_bar_height_material=0x7f090053;

        public static int abc_search_view_preferred_height=0x7f090054;

        public static int abc_search_view_preferred_width=0x7f090055;

        public static int abc_seekbar_track_background_height_material=0x7f090056;

        public static int abc_seekbar_track_progress_height_material=0x7f090057;

        public static int abc_select_dialog_padding_start_material=0x7f090058;

        public static int abc_switch_padding=0x7f090019;

        public static int abc_text_size_body_1_material=0x7f090059;

        public static int abc_text_size_body_2_material=0x7f09005a;

        public static int abc_text_size_button_material=0x7f09005b;

        public static int abc_text_size_caption_material=0x7f09005c;

        public static int abc_text_size_display_1_material=0x7f09005d;

        public static int abc_text_size_display_2_material=0x7f09005e;

        public static int abc_text_size_display_3_material=0x7f09005f;

        public static int abc_text_size_display_4_material=0x7f090060;

        public static int abc_text_size_headline_material=0x7f090061;

        public static int abc_text_size_large_material=0x7f090062;

        public static int abc_text_size_medium_material=0x7f090063;

        public static int abc_text_size_menu_header_material=0x7f090064;

        public static int abc_text_size_menu_material=0x7f090065;

        public static int abc_text_size_small_material=0x7f090066;

        public static int abc_text_size_subhead_material=0x7f090067;

        public static int abc_text_size_subtitle_material_toolbar=0x7f090003;

        public static int abc_text_size_title_material=0x7f090068;

        public static int abc_text_size_title_material_toolbar=0x7f090004;

        public static int account_head_size=0x7f090069;

        public static int account_view_pager_seperate=0x7f09006a;

        public static int activity_horizontal_margin=0x7f09001d;

        public static int activity_vertical_margin=0x7f09006b;

        public static int ali_user_guide_margin_top=0x7f09006c;

        public static int ali_user_space_20=0x7f09006d;

        public static int ali_user_space_40=0x7f09006e;

        public static int selvodor_font_110=0x7f09006f;

        public static int selvodor_font_12=0x7f090070;

        public static int selvodor_font_14=0x7f090071;

        public static int selvodor_font_15=0x7f090072;

        public static int selvodor_font_16=0x7f090073;

        public static int selvodor_font_18=0x7f090074;

        public static int selvodor_font_20=0x7f090075;

        public static int selvodor_font_22=0x7f090076;

        public static int selvodor_font_24=0x7f090077;

        public static int selvodor_font_25=0x7f090078;

        public static int selvodor_font_26=0x7f090079;

        public static int selvodor_font_28=0x7f09007a;

        public static int selvodor_font_30=0x7f09007b;

        public static int selvodor_font_32=0x7f09007c;

        public static int selvodor_font_34=0x7f09007d;

        public static int selvodor_font_36=0x7f09007e;

        public static int selvodor_font_38=0x7f09007f;

        public static int selvodor_font_40=0x7f090080;

        public static int selvodor_font_42=0x7f090081;

        public static int selvodor_font_44=0x7f090082;

        public static int selvodor_font_48=0x7f090083;

        public static int selvodor_font_50=0x7f090084;

        public static int selvodor_font_52=0x7f090085;

        public static int selvodor_font_90=0x7f090086;

        public static int selvodor_height_100=0x7f090087;

        public static int selvodor_height_114=0x7f090088;

        public static int selvodor_height_120=0x7f090089;

        public static int selvodor_height_126=0x7f09008a;

        public static int selvodor_height_140=0x7f09008b;

        public static int selvodor_height_150=0x7f09008c;

        public static int selvodor_height_16=0x7f09008d;

        public static int selvodor_height_160=0x7f09008e;

        public static int selvodor_height_168=0x7f09008f;

        public static int selvodor_height_170=0x7f090090;

        public static int selvodor_height_174=0x7f090091;

        public static int selvodor_height_180=0x7f090092;

        public static int selvodor_height_184=0x7f090093;

        public static int selvodor_height_188=0x7f090094;

        public static int selvodor_height_192=0x7f090095;

        public static int selvodor_height_20=0x7f090096;

        public static int selvodor_height_200=0x7f090097;

        public static int selvodor_height_22=0x7f090098;

        public static int selvodor_height_220=0x7f090099;

        public static int selvodor_height_220px=0x7f09009a;

        public static int selvodor_height_230=0x7f09009b;

        public static int selvodor_height_232=0x7f09009c;

        public static int selvodor_height_244=0x7f09009d;

        public static int selvodor_height_26=0x7f09009e;

        public static int selvodor_height_28=0x7f09009f;

        public static int selvodor_height_280=0x7f0900a0;

        public static int selvodor_height_280px=0x7f0900a1;

        public static int selvodor_height_30=0x7f0900a2;

        public static int selvodor_height_300=0x7f0900a3;

        public static int selvodor_height_310=0x7f0900a4;

        public static int selvodor_height_32=0x7f0900a5;

        public static int selvodor_height_340=0x7f0900a6;

        public static int selvodor_height_36=0x7f0900a7;

        public static int selvodor_height_38=0x7f0900a8;

        public static int selvodor_height_380=0x7f0900a9;

        public static int selvodor_height_40=0x7f0900aa;

        public static int selvodor_height_400=0x7f0900ab;

        public static int selvodor_height_500=0x7f0900ac;

        public static int selvodor_height_52=0x7f0900ad;

        public static int selvodor_height_54=0x7f0900ae;

        public static int selvodor_height_56=0x7f0900af;

        public static int selvodor_height_6=0x7f0900b0;

        public static int selvodor_height_64=0x7f0900b1;

        public static int selvodor_height_66=0x7f0900b2;

        public static int selvodor_height_68=0x7f0900b3;

        public static int selvodor_height_70=0x7f0900b4;

        public static int selvodor_height_72=0x7f0900b5;

        public static int selvodor_height_76=0x7f0900b6;

        public static int selvodor_height_80=0x7f0900b7;

        public static int selvodor_height_84=0x7f0900b8;

        public static int selvodor_height_88=0x7f0900b9;

        public static int selvodor_height_90=0x7f0900ba;

        public static int selvodor_height_900=0x7f0900bb;

        public static int selvodor_height_92=0x7f0900bc;

        public static int selvodor_height_96=0x7f0900bd;

        public static int selvodor_order_settle_bottom_view_height=0x7f0900be;

        public static int selvodor_select_refund_type_dialog_height=0x7f0900bf;

        public static int selvodor_space_1=0x7f0900c0;

        public static int selvodor_space_10=0x7f0900c1;

        public static int selvodor_space_100=0x7f0900c2;

        public static int selvodor_space_110=0x7f0900c3;

        public static int selvodor_space_12=0x7f0900c4;

        public static int selvodor_space_14=0x7f0900c5;

        public static int selvodor_space_142=0x7f0900c6;

        public static int selvodor_space_144=0x7f0900c7;

        public static int selvodor_space_16=0x7f0900c8;

        public static int selvodor_space_164=0x7f0900c9;

        public static int selvodor_space_172=0x7f0900ca;

        public static int selvodor_space_18=0x7f0900cb;

        public static int selvodor_space_2=0x7f0900cc;

        public static int selvodor_space_20=0x7f0900cd;

        public static int selvodor_space_22=0x7f0900ce;

        public static int selvodor_space_24=0x7f0900cf;

        public static int selvodor_space_26=0x7f0900d0;

        public static int selvodor_space_28=0x7f0900d1;

        public static int selvodor_space_30=0x7f0900d2;

        public static int selvodor_space_32=0x7f0900d3;

        public static int selvodor_space_34=0x7f0900d4;

        public static int selvodor_space_36=0x7f0900d5;

        public static int selvodor_space_360=0x7f0900d6;

        public static int selvodor_space_4=0x7f0900d7;

        public static int selvodor_space_40=0x7f0900d8;

        public static int selvodor_space_42=0x7f0900d9;

        public static int selvodor_space_44=0x7f0900da;

        public static int selvodor_space_48=0x7f0900db;

        public static int selvodor_space_5=0x7f0900dc;

        public static int selvodor_space_50=0x7f0900dd;

        public static int selvodor_space_52=0x7f0900de;

        public static int selvodor_space_54=0x7f0900df;

        public static int selvodor_space_6=0x7f0900e0;

        public static int selvodor_space_60=0x7f0900e1;

        public static int selvodor_space_66=0x7f0900e2;

        public static int selvodor_space_8=0x7f0900e3;

        public static int selvodor_space_80=0x7f0900e4;

        public static int selvodor_space_86=0x7f0900e5;

        public static int selvodor_space_90=0x7f0900e6;

        public static int selvodor_space_96=0x7f0900e7;

        public static int selvodor_space_minus_12=0x7f0900e8;

        public static int selvodor_space_minus_8=0x7f0900e9;

        public static int selvodor_ui_list_margin_30=0x7f0900ea;

        public static int selvodor_width_10 = 0x7f0900eb;
        public static int selvodor_width_100 = 0x7f0900ec;
        public static int selvodor_width_114 = 0x7f0900ed;
        public static int selvodor_width_126 = 0x7f0900ee;
        public static int selvodor_width_16 = 0x7f0900ef;
        public static int selvodor_width_180 = 0x7f0900f0;
        public static int selvodor_width_20 = 0x7f0900f1;
        public static int selvodor_width_200 = 0x7f0900f2;
        public static int selvodor_width_220 = 0x7f0900f3;
        public static int selvodor_width_244 = 0x7f0900f4;
        public static int selvodor_width_268 = 0x7f0900f5;
        public static int selvodor_width_274 = 0x7f0900f6;
        public static int selvodor_width_30 = 0x7f0900f7;
        public static int selvodor_width_300 = 0x7f0900f8;
        public static int selvodor_width_36 = 0x7f0900f9;
        public static int selvodor_width_442 = 0x7f0900fa;
        public static int selvodor_width_452 = 0x7f0900fb;
        public static int selvodor_width_500 = 0x7f0900fc;
        public static int selvodor_width_6 = 0x7f0900fd;
        public static int selvodor_width_60 = 0x7f0900fe;
        public static int selvodor_width_76 = 0x7f0900ff;
        public static int selvodor_width_88 = 0x7f090100;
        public static int selvodor_width_90 = 0x7f090101;
        public static int alimember_default_hidepwd = 0x7f090102;
        public static int aliuser_button_height = 0x7f090103;
        public static int aliuser_button_height_shadow = 0x7f090104;
        public static int aliuser_button_margin_left = 0x7f090105;
        public static int aliuser_button_margin_top = 0x7f090106;
        public static int aliuser_default_check_tip = 0x7f090107;
        public static int aliuser_default_fontsize = 0x7f090108;
        public static int aliuser_default_page_cotent_padding = 0x7f090109;
        public static int aliuser_dimen_10 = 0x7f09010a;
        public static int aliuser_logo_padding_bottom = 0x7f09010b;
        public static int aliuser_text_24_px = 0x7f09001e;
        public static int aliuser_text_26_px = 0x7f09001f;
        public static int aliuser_text_28_px = 0x7f090020;
        public static int aliuser_text_30_px = 0x7f090021;
        public static int aliuser_text_32_px = 0x7f090022;
        public static int aliuser_text_34_px = 0x7f090023;
        public static int aliuser_text_36_px = 0x7f090024;
        public static int aliuser_text_40_px = 0x7f090025;
        public static int aliuser_text_48_px = 0x7f090026;
        public static int aliuser_textview_margin_left = 0x7f09010c;
        public static int aliuser_title_bar_icon_height = 0x7f09010d;
        public static int aliuser_title_bar_icon_margin_right = 0x7f09010e;
        public static int aliuser_title_bar_icon_separate = 0x7f09010f;
        public static int aliuser_title_bar_icon_width = 0x7f090110;
        public static int aliwx_audio_height = 0x7f090111;
        public static int aliwx_audio_minwidth = 0x7f090112;
        public static int aliwx_base_edit_text_top_margin = 0x7f090113;
        public static int aliwx_bottom_bar_height = 0x7f090114;
        public static int aliwx_button_parent_right_margin = 0x7f090115;
        public static int aliwx_chatting_content_min_height = 0x7f090116;
        public static int aliwx_chatting_grid_horizontal_space = 0x7f090117;
        public static int aliwx_chatting_grid_item_size = 0x7f090118;
        public static int aliwx_chatting_grid_item_text_space = 0x7f090119;
        public static int aliwx_chatting_grid_margin_top = 0x7f09011a;
        public static int aliwx_chatting_grid_text_size = 0x7f09011b;
        public static int aliwx_chatting_grid_vertical_space = 0x7f09011c;
        public static int aliwx_chatting_head_size = 0x7f09011d;
        public static int aliwx_chatting_left_content_margin_left = 0x7f09011e;
        public static int aliwx_chatting_left_content_margin_right = 0x7f09011f;
        public static int aliwx_chatting_left_name_margin_bottom = 0x7f090120;
        public static int aliwx_chatting_left_name_margin_left = 0x7f090121;
        public static int aliwx_chatting_left_name_margin_right = 0x7f090122;
        public static int aliwx_chatting_left_name_text_size = 0x7f090123;
        public static int aliwx_chatting_padding_bottom = 0x7f090124;
        public static int aliwx_chatting_padding_left = 0x7f090125;
        public static int aliwx_chatting_padding_right = 0x7f090126;
        public static int aliwx_chatting_reply_bar_height = 0x7f090127;
        public static int aliwx_chatting_right_content_margin_left = 0x7f090128;
        public static int aliwx_chatting_right_content_margin_right = 0x7f090129;
        public static int aliwx_chatting_right_content_text_size = 0x7f09012a;
        public static int aliwx_chatting_right_name_margin_bottom = 0x7f09012b;
        public static int aliwx_chatting_right_name_margin_left = 0x7f09012c;
        public static int aliwx_chatting_right_name_margin_right = 0x7f09012d;
        public static int aliwx_chatting_right_name_text_size = 0x7f09012e;
        public static int aliwx_chatting_smiley_indicator_layout_height = 0x7f09012f;
        public static int aliwx_chatting_smiley_indicator_size = 0x7f090130;
        public static int aliwx_chatting_system_message_text_size = 0x7f090131;
        public static int aliwx_column_up_unit_margin = 0x7f090132;
        public static int aliwx_common_17_size = 0x7f090133;
        public static int aliwx_common_checkbox_size = 0x7f090134;
        public static int aliwx_common_checkbox_size_20 = 0x7f090135;
        public static int aliwx_common_half_safe_margin = 0x7f090136;
        public static int aliwx_common_head_size = 0x7f090137;
        public static int aliwx_common_safe_margin = 0x7f090138;
        public static int aliwx_common_text_size = 0x7f090139;
        public static int aliwx_common_two_safe_margin = 0x7f09013a;
        public static int aliwx_common_two_unit_margin = 0x7f09013b;
        public static int aliwx_common_unit_margin = 0x7f09013c;
        public static int aliwx_conversation_content_layout_margin_left = 0x7f09013d;
        public static int aliwx_conversation_content_layout_margin_right = 0x7f09013e;
        public static int aliwx_conversation_content_layout_padding_bottom = 0x7f09013f;
        public static int aliwx_conversation_content_layout_padding_top = 0x7f090140;
        public static int aliwx_conversation_content_text_size = 0x7f090141;
        public static int aliwx_conversation_divider_height = 0x7f090142;
        public static int aliwx_conversation_divider_margin_left = 0x7f090143;
        public static int aliwx_conversation_divider_margin_right = 0x7f090144;
        public static int aliwx_conversation_head_margin_left = 0x7f090145;
        public static int aliwx_conversation_head_margin_top = 0x7f090146;
        public static int aliwx_conversation_head_size = 0x7f090147;
        public static int aliwx_conversation_item_height = 0x7f090148;
        public static int aliwx_conversation_receive_not_remind_unread_icon_margin_left = 0x7f090149;
        public static int aliwx_conversation_receive_not_remind_unread_icon_margin_top = 0x7f09014a;
        public static int aliwx_conversation_time_margin_top = 0x7f09014b;
        public static int aliwx_conversation_title_margin_left = 0x7f09014c;
        public static int aliwx_conversation_title_margin_right = 0x7f09014d;
        public static int aliwx_conversation_title_margin_top = 0x7f09014e;
        public static int aliwx_conversation_title_text_size = 0x7f09014f;
        public static int aliwx_conversation_unread_icon_margin_left = 0x7f090150;
        public static int aliwx_conversation_unread_icon_margin_top = 0x7f090151;
        public static int aliwx_conversation_unread_msg_icon_size = 0x7f090152;
        public static int aliwx_detail_profile_padding_bottom = 0x7f090153;
        public static int aliwx_detail_profile_padding_top = 0x7f090154;
        public static int aliwx_enlarge_text_size = 0x7f090155;
        public static int aliwx_enlarged_text_smily_column_width = 0x7f090156;
        public static int aliwx_enlarged_text_view_padding = 0x7f090157;
        public static int aliwx_enlarged_text_view_padding_right = 0x7f090158;
        public static int aliwx_expand_button_con_size = 0x7f090159;
        public static int aliwx_expand_button_size = 0x7f09015a;
        public static int aliwx_font_first_grade = 0x7f09015b;
        public static int aliwx_font_second_grade = 0x7f09015c;
        public static int aliwx_font_third_grade = 0x7f09015d;
        public static int aliwx_font_top_grade = 0x7f09015e;
        public static int aliwx_friend_alpha_height = 0x7f09015f;
        public static int aliwx_friend_item_height = 0x7f090160;
        public static int aliwx_friend_letter_size = 0x7f090161;
        public static int aliwx_friend_select_btn_width = 0x7f090162;
        public static int aliwx_geo_width = 0x7f090163;
        public static int aliwx_gif_item_size = 0x7f090164;
        public static int aliwx_large_padding = 0x7f090165;
        public static int aliwx_max_sharetext_width = 0x7f090166;
        public static int aliwx_max_text_width = 0x7f090167;
        public static int aliwx_message_content_margin_right = 0x7f090168;
        public static int aliwx_message_item_height = 0x7f090169;
        public static int aliwx_normal_head_size = 0x7f09016a;
        public static int aliwx_photo_deal_no_pic_part_layout_height = 0x7f09016b;
        public static int aliwx_photo_deal_pick_box_layout_height = 0x7f09016c;
        public static int aliwx_photo_deal_tool_box_height = 0x7f09016d;
        public static int aliwx_popup_height = 0x7f09016e;
        public static int aliwx_popup_photo_size = 0x7f09016f;
        public static int aliwx_profile_card_width = 0x7f090170;
        public static int aliwx_pull_down_toast_size = 0x7f090171;
        public static int aliwx_red_point_size = 0x7f090172;
        public static int aliwx_reply_bar_btn_height = 0x7f090173;
        public static int aliwx_reply_bar_btn_padding = 0x7f090174;
        public static int aliwx_reply_bar_btn_width = 0x7f090175;
        public static int aliwx_reply_content_height = 0x7f090176;
        public static int aliwx_search_btn_width = 0x7f090177;
        public static int aliwx_search_icon_size = 0x7f090178;
        public static int aliwx_search_text_size = 0x7f090179;
        public static int aliwx_search_text_view_height = 0x7f09017a;
        public static int aliwx_second_text_size = 0x7f09017b;
        public static int aliwx_send_button_contain_w = 0x7f09017c;
        public static int aliwx_send_button_w = 0x7f09017d;
        public static int aliwx_send_original_check_left_margin = 0x7f09017e;
        public static int aliwx_send_original_check_right_margin = 0x7f09017f;
        public static int aliwx_setting_layout_padding = 0x7f090180;
        public static int aliwx_singletp_vertical_img_padding_height = 0x7f090181;
        public static int aliwx_smily_column_width = 0x7f090182;
        public static int aliwx_title_bar_height = 0x7f090183;
        public static int aliwx_title_middle_margin = 0x7f090184;
        public static int aliwx_title_shadow_height = 0x7f090185;
        public static int aliwx_topMargin_between_head_and_name = 0x7f090186;
        public static int aliwx_unread_text_size = 0x7f090187;
        public static int aliwx_video_player_super_text_size = 0x7f090188;
        public static int big_font_size = 0x7f090189;
        public static int bs_grid_bottom_padding = 0x7f09018a;
        public static int bs_grid_left_padding = 0x7f09018b;
        public static int bs_grid_right_padding = 0x7f09018c;
        public static int bs_grid_top_padding = 0x7f09018d;
        public static int cardview_compat_inset_shadow = 0x7f09018e;
        public static int cardview_default_elevation = 0x7f09018f;
        public static int cardview_default_radius = 0x7f090190;
        public static int ddt_address_modify_height = 0x7f090191;
        public static int ddt_category_width = 0x7f090192;
        public static int ddt_dests_24 = 0x7f090193;
        public static int ddt_font_28 = 0x7f090194;
        public static int ddt_foot_height = 0x7f090195;
        public static int ddt_head_height = 0x7f090196;
        public static int ddt_head_height_double = 0x7f090197;
        public static int ddt_hg_14 = 0x7f090198;
        public static int ddt_hg_150 = 0x7f090199;
        public static int ddt_hg_155 = 0x7f09019a;
        public static int ddt_hg_16 = 0x7f09019b;
        public static int ddt_hg_195 = 0x7f09019c;
        public static int ddt_hg_20 = 0x7f09019d;
        public static int ddt_hg_24 = 0x7f09019e;
        public static int ddt_hg_25 = 0x7f09019f;
        public static int ddt_hg_40 = 0x7f0901a0;
        public static int ddt_hg_44 = 0x7f0901a1;
        public static int ddt_hg_45 = 0x7f0901a2;
        public static int ddt_hg_48 = 0x7f0901a3;
        public static int ddt_hg_50 = 0x7f0901a4;
        public static int ddt_hg_56 = 0x7f0901a5;
        public static int ddt_hg_60 = 0x7f0901a6;
        public static int ddt_hg_65 = 0x7f0901a7;
        public static int ddt_hg_70 = 0x7f0901a8;
        public static int ddt_hg_75 = 0x7f0901a9;
        public static int ddt_hg_80 = 0x7f0901aa;
        public static int ddt_hg_90 = 0x7f0901ab;
        public static int ddt_mg_1 = 0x7f0901ac;
        public static int ddt_mg_10 = 0x7f0901ad;
        public static int ddt_mg_11 = 0x7f0901ae;
        public static int ddt_mg_12 = 0x7f0901af;
        public static int ddt_mg_14 = 0x7f0901b0;
        public static int ddt_mg_15 = 0x7f0901b1;
        public static int ddt_mg_16 = 0x7f0901b2;
        public static int ddt_mg_17 = 0x7f0901b3;
        public static int ddt_mg_18 = 0x7f0901b4;
        public static int ddt_mg_2 = 0x7f0901b5;
        public static int ddt_mg_20 = 0x7f0901b6;
        public static int ddt_mg_22 = 0x7f0901b7;
        public static int ddt_mg_23 = 0x7f0901b8;
        public static int ddt_mg_25 = 0x7f0901b9;
        public static int ddt_mg_3 = 0x7f0901ba;
        public static int ddt_mg_30 = 0x7f0901bb;
        public static int ddt_mg_32 = 0x7f0901bc;
        public static int ddt_mg_34 = 0x7f0901bd;
        public static int ddt_mg_35 = 0x7f0901be;
        public static int ddt_mg_4 = 0x7f0901bf;
        public static int ddt_mg_5 = 0x7f0901c0;
        public static int ddt_mg_6 = 0x7f0901c1;
        public static int ddt_mg_8 = 0x7f0901c2;
        public static int ddt_mg_9 = 0x7f0901c3;
        public static int ddt_shop_face = 0x7f0901c4;
        public static int ddt_shop_list_flag_width = 0x7f0901c5;
        public static int ddt_takeout_order_price_width = 0x7f0901c6;
        public static int ddt_ts_1 = 0x7f0901c7;
        public static int ddt_ts_11 = 0x7f0901c8;
        public static int ddt_ts_13 = 0x7f0901c9;
        public static int ddt_ts_17 = 0x7f0901ca;
        public static int ddt_ts_2 = 0x7f0901cb;
        public static int ddt_ts_20 = 0x7f0901cc;
        public static int ddt_ts_24 = 0x7f0901cd;
        public static int ddt_ts_27 = 0x7f0901ce;
        public static int ddt_ts_28 = 0x7f0901cf;
        public static int ddt_ts_3 = 0x7f0901d0;
        public static int ddt_ts_32 = 0x7f0901d1;
        public static int ddt_ts_36 = 0x7f0901d2;
        public static int ddt_ts_4 = 0x7f0901d3;
        public static int ddt_ts_5 = 0x7f0901d4;
        public static int ddt_ts_6 = 0x7f0901d5;
        public static int ddt_ts_7 = 0x7f0901d6;
        public static int ddt_wh_100 = 0x7f0901d7;
        public static int ddt_wh_120 = 0x7f0901d8;
        public static int ddt_wh_150 = 0x7f0901d9;
        public static int ddt_wh_25 = 0x7f0901da;
        public static int ddt_wh_260 = 0x7f0901db;
        public static int ddt_wh_35 = 0x7f0901dc;
        public static int ddt_wh_45 = 0x7f0901dd;
        public static int ddt_wh_50 = 0x7f0901de;
        public static int ddt_wh_80 = 0x7f0901df;
        public static int ddt_wh_85 = 0x7f0901e0;
        public static int ddt_wh_93 = 0x7f0901e1;
        public static int defaultFontSize = 0x7f0901e2;
        public static int default_circle_indicator_radius = 0x7f0901e3;
        public static int default_circle_indicator_stroke_width = 0x7f0901e4;
        public static int default_line_indicator_gap_width = 0x7f0901e5;
        public static int default_line_indicator_line_width = 0x7f0901e6;
        public static int default_line_indicator_stroke_width = 0x7f0901e7;
        public static int default_margin = 0x7f0901e8;
        public static int default_title_indicator_clip_padding = 0x7f0901e9;
        public static int default_title_indicator_footer_indicator_height = 0x7f0901ea;
        public static int default_title_indicator_footer_indicator_underline_padding = 0x7f0901eb;
        public static int default_title_indicator_footer_line_height = 0x7f0901ec;
        public static int default_title_indicator_footer_padding = 0x7f0901ed;
        public static int default_title_indicator_text_size = 0x7f0901ee;
        public static int default_title_indicator_title_padding = 0x7f0901ef;
        public static int default_title_indicator_top_padding = 0x7f0901f0;
        public static int design_appbar_elevation = 0x7f0901f1;
        public static int design_bottom_navigation_active_item_max_width = 0x7f0901f2;
        public static int design_bottom_navigation_active_text_size = 0x7f0901f3;
        public static int design_bottom_navigation_elevation = 0x7f0901f4;
        public static int design_bottom_navigation_height = 0x7f0901f5;
        public static int design_bottom_navigation_item_max_width = 0x7f0901f6;
        public static int design_bottom_navigation_item_min_width = 0x7f0901f7;
        public static int design_bottom_navigation_margin = 0x7f0901f8;
        public static int design_bottom_navigation_shadow_height = 0x7f0901f9;
        public static int design_bottom_navigation_text_size = 0x7f0901fa;
        public static int design_bottom_sheet_modal_elevation = 0x7f0901fb;
        public static int design_bottom_sheet_peek_height_min = 0x7f0901fc;
        public static int design_fab_border_width = 0x7f0901fd;
        public static int design_fab_elevation = 0x7f0901fe;
        public static int design_fab_image_size = 0x7f0901ff;
        public static int design_fab_size_mini = 0x7f090200;
        public static int design_fab_size_normal = 0x7f090201;
        public static int design_fab_translation_z_pressed = 0x7f090202;
        public static int design_navigation_elevation = 0x7f090203;
        public static int design_navigation_icon_padding = 0x7f090204;
        public static int design_navigation_icon_size = 0x7f090205;
        public static int design_navigation_max_width = 0x7f090010;
        public static int design_navigation_padding_bottom = 0x7f090206;
        public static int design_navigation_separator_vertical_padding = 0x7f090207;
        public static int design_snackbar_action_inline_max_width = 0x7f090011;
        public static int design_snackbar_background_corner_radius = 0x7f090012;
        public static int design_snackbar_elevation = 0x7f090208;
        public static int design_snackbar_extra_spacing_horizontal = 0x7f090013;
        public static int design_snackbar_max_width = 0x7f090014;
        public static int design_snackbar_min_width = 0x7f090015;
        public static int design_snackbar_padding_horizontal = 0x7f090209;
        public static int design_snackbar_padding_vertical = 0x7f09020a;
        public static int design_snackbar_padding_vertical_2lines = 0x7f090016;
        public static int design_snackbar_text_size = 0x7f09020b;
        public static int design_tab_max_width = 0x7f09020c;
        public static int design_tab_scrollable_min_width = 0x7f090017;
        public static int design_tab_text_size = 0x7f09020d;
        public static int design_tab_text_size_2line = 0x7f09020e;
        public static int dimen_12 = 0x7f09020f;
        public static int dimen_16 = 0x7f090210;
        public static int dimen_20 = 0x7f090211;
        public static int dimen_22 = 0x7f090212;
        public static int dimen_24 = 0x7f090213;
        public static int dimen_4 = 0x7f090214;
        public static int dimen_41 = 0x7f090215;
        public static int dimen_44 = 0x7f090216;
        public static int dimen_5 = 0x7f090217;
        public static int dimen_8 = 0x7f090218;
        public static int disabled_alpha_material_dark = 0x7f090219;
        public static int disabled_alpha_material_light = 0x7f09021a;
        public static int double_pix = 0x7f09021b;
        public static int drug_distri_pading24 = 0x7f09021c;
        public static int fd_10 = 0x7f09021d;
        public static int fd_100 = 0x7f09021e;
        public static int fd_102 = 0x7f09021f;
        public static int fd_108 = 0x7f090220;
        public static int fd_114 = 0x7f090221;
        public static int fd_12 = 0x7f090222;
        public static int fd_120 = 0x7f090223;
        public static int fd_14 = 0x7f090224;
        public static int fd_140 = 0x7f090225;
        public static int fd_142 = 0x7f090226;
        public static int fd_148 = 0x7f090227;
        public static int fd_150 = 0x7f090228;
        public static int fd_152 = 0x7f090229;
        public static int fd_16 = 0x7f09022a;
        public static int fd_160 = 0x7f09022b;
        public static int fd_164 = 0x7f09022c;
        public static int fd_170 = 0x7f09022d;
        public static int fd_172 = 0x7f09022e;
        public static int fd_174 = 0x7f09022f;
        public static int fd_18 = 0x7f090230;
        public static int fd_180 = 0x7f090231;
        public static int fd_182 = 0x7f090232;
        public static int fd_2 = 0x7f090233;
        public static int fd_20 = 0x7f090234;
        public static int fd_200 = 0x7f090235;
        public static int fd_210 = 0x7f090236;
        public static int fd_22 = 0x7f090237;
        public static int fd_224 = 0x7f090238;
        public static int fd_24 = 0x7f090239;
        public static int fd_252 = 0x7f09023a;
        public static int fd_26 = 0x7f09023b;
        public static int fd_28 = 0x7f09023c;
        public static int fd_280 = 0x7f09023d;
        public static int fd_288 = 0x7f09023e;
        public static int fd_3 = 0x7f09023f;
        public static int fd_30 = 0x7f090240;
        public static int fd_300 = 0x7f090241;
        public static int fd_32 = 0x7f090242;
        public static int fd_34 = 0x7f090243;
        public static int fd_340 = 0x7f090244;
        public static int fd_346 = 0x7f090245;
        public static int fd_36 = 0x7f090246;
        public static int fd_38 = 0x7f090247;
        public static int fd_4 = 0x7f090248;
        public static int fd_40 = 0x7f090249;
        public static int fd_400 = 0x7f09024a;
        public static int fd_42 = 0x7f09024b;
        public static int fd_44 = 0x7f09024c;
        public static int fd_448 = 0x7f09024d;
        public static int fd_46 = 0x7f09024e;
        public static int fd_48 = 0x7f09024f;
        public static int fd_50 = 0x7f090250;
        public static int fd_52 = 0x7f090251;
        public static int fd_54 = 0x7f090252;
        public static int fd_56 = 0x7f090253;
        public static int fd_6 = 0x7f090254;
        public static int fd_60 = 0x7f090255;
        public static int fd_600 = 0x7f090256;
        public static int fd_64 = 0x7f090257;
        public static int fd_66 = 0x7f090258;
        public static int fd_660 = 0x7f090259;
        public static int fd_70 = 0x7f09025a;
        public static int fd_72 = 0x7f09025b;
        public static int fd_74 = 0x7f09025c;
        public static int fd_76 = 0x7f09025d;
        public static int fd_788 = 0x7f09025e;
        public static int fd_8 = 0x7f09025f;
        public static int fd_80 = 0x7f090260;
        public static int fd_86 = 0x7f090261;
        public static int fd_88 = 0x7f090262;
        public static int fd_90 = 0x7f090263;
        public static int fd_96 = 0x7f090264;
        public static int fd_font_20 = 0x7f090265;
        public static int fd_font_24 = 0x7f090266;
        public static int fd_font_28 = 0x7f090267;
        public static int fd_font_30 = 0x7f090268;
        public static int fd_font_32 = 0x7f090269;
        public static int fd_font_36 = 0x7f09026a;
        public static int font_size32 = 0x7f09026b;
        public static int half_pix = 0x7f09026c;
        public static int highlight_alpha_material_colored = 0x7f09026d;
        public static int highlight_alpha_material_dark = 0x7f09026e;
        public static int highlight_alpha_material_light = 0x7f09026f;
        public static int hint_alpha_material_dark = 0x7f090270;
        public static int hint_alpha_material_light = 0x7f090271;
        public static int hint_pressed_alpha_material_dark = 0x7f090272;
        public static int hint_pressed_alpha_material_light = 0x7f090273;
        public static int inputbox_edittext_margin_border = 0x7f090274;
        public static int inputbox_edittext_margin_text = 0x7f090275;
        public static int item_left_icon_large = 0x7f090276;
        public static int item_left_icon_small = 0x7f090277;
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f090278;
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f090279;
        public static int item_touch_helper_swipe_escape_velocity = 0x7f09027a;
        public static int jk_bottom_bar_height = 0x7f09027b;
        public static int jk_detail_font_58 = 0x7f09027c;
	}
	public static final class color {
        public static int alipayColor = 2131558535;
        public static int alipayColor_disable = 2131558536;
        public static int alipayColor_press = 2131558537;
        public static int alipayLoginTextColor = 2131558538;
        public static int alipay_login_button_text_color = 2131559563;

        public static int selvodor_transparent = 2131558466;

        public static int selvodor_ui_color_main = 2131558513;
        public static int selvodor_ui_color_gray_d8d8d8 = 2131558496;
        public static int selvodor_ui_color_eceaea = 2131558483;
        public static int selvodor_ui_color_999999 = 2131558476;
        public static int selvodor_ui_color_272636 = 2131558471;
        public static int selvodor_ui_color_red_f3304b = 2131558522;
        public static int selvodor_ui_color_4a4a4a = 2131558472;
        public static int selvodor_ui_color_555555 = 2131558474;
        public static int selvodor_ui_color_cccccc = 2131558481;
        public static int selvodor_ui_color_red_f182aa = 2131558521;
        public static int selvodor_ui_color_red_00b8ff = 2131558516;
        public static int selvodor_ui_color_blue_00C0F4 = 2131558477;
        public static int selvodor_ui_color_gray_f4f4f4 = 2131558502;

        public static int selvodor_ui_color_00caab = 2131558469;
        public static int selvodor_ui_color_red_fcb240 = 2131558523;
        public static int selvodor_ui_gray_e6e6e6 = 2131558533;

        public static int selvodor_ui_color_979797 = 2131558475;
        public static int selvodor_ui_color_red_00caab = 2131558517;

        public static int selvodor_ui_color_f8f8f8 = 2131558485;
        public static int selvodor_ui_color_gray_cccccc = 2131558495;
        public static int selvodor_ui_color_gray_666666 = 2131558489;
        public static int selvodor_ui_color_red_FDF2F6 = 2131558518;
        public static int selvodor_ui_color_green_00d2c2 = 2131558507;
        public static int selvodor_ui_color_green_00b4a4 = 2131558504;
        public static int selvodor_ui_color_gray_bbbbbb = 2131558494;
        public static int selvodor_ui_color_gray_999999 = 2131558491;
        public static int selvodor_ui_color_gray_e8e8e8 = 2131558499;
        public static int selvodor_ui_color_yellow_f5a000 = 2131558529;
        public static int selvodor_ui_color_yellow_fef5e5 = 2131558531;
        public static int selvodor_ui_color_gray_f8f8f8 = 2131558503;
        public static int selvodor_ui_color_yellow_ee9000 = 2131558528;

        public static int selvodor_ui_color_blue_4ec8f8 = 2131558480;
        public static int selvodor_ui_color_ffffff = 2131558487;
        public static int alijk_ui_color_gray_9b9b9b = 2131558492;
        public static int selvodor_ui_color_blue_20aade = 2131558479;
        public static int selvodor_ui_color_green_e0fffb = 2131558511;
        public static int selvodor_ui_color_gray_8f8f8 = 2131558490;
        public static int selvodor_ui_color_green_effffd = 2131558512;

        public static int selvodor_ui_color_red_d84040 = 2131558519;
        public static int selvodor_ui_color_gray_333333 = 2131558488;
        public static int selvodor_ui_color_gray_eeeeee = 2131558500;
        public static int selvodor_ui_color_green_56da4c = 2131558508;

        public static int selvodor_discount = 2131558451;
        public static int selvodor_drugstore_error_bg = 2131558455;
        public static int selvodor_black = 2131558448;
        public static int selvodor_divider_line = 2131558454;
        public static int selvodor_divider_f1f0f6 = 2131558453;
        public static int selvodor_divider_e4e4e4 = 2131558452;
        public static int selvodor_gridview_divider = 2131558456;
        public static int selvodor_line_one = 2131558459;
        public static int selvodor_bg_white = 2131558447;
        public static int selvodor_common_bg_color_eeeeee = 2131558449;
        public static int selvodor_bg_gray = 2131558446;

        public static int selvodor_ui_green_btn_text_color_selector = 2131559557;
        public static int selvodor_ui_text_green_white_selector = 2131559562;
        public static int selvodor_ui_dialog_btn_textcolor = 2131559556;
        public static int selvodor_coupon_tab_selector = 2131559554;
        public static int selvodor_ui_border_button_textcolor = 2131559555;

        public static int selvodor_home_title_999999 = 2131558457;
        public static int selvodor_home_title_fa4c3d = 2131558458;

        public static int selvodor_order_bg = 2131558465;
        public static int selvodor_ui_tag_add_text_color = 2131559560;
        public static int selvodor_ui_tag_text_color = 2131559561;
        public static int selvodor_ui_color_f9f9f9 = 2131558486;
        public static int selvodor_ui_color_23c2aa = 2131558470;
        public static int selvodor_ui_color_00b4a4 = 2131558468;
        public static int selvodor_ui_color_green_00bda0 = 2131558505;
        public static int selvodor_ui_color_55555 = 2131558473;
        public static int selvodor_ui_color_blue_00b8ff = 2131558478;

        public static int selvodor_loading_one = 2131558462;
        public static int selvodor_loading_two = 2131558464;
        public static int selvodor_loading_tree = 2131558463;
        public static int selvodor_loading_four = 2131558461;

        public static int selvodor_b2b_color_gray_858585 = 2131558440;
        public static int alijk_b2b_color_blue_992aa7dc = 2131558439;
        public static int selvodor_loading_bg_dark = 2131558460;

        public static int selvodor_b2b_color_grey_666666 = 2131558441;
        public static int selvodor_b2b_color_grey_999999 = 2131558442;
        public static int alijk_b2b_color_grey_f4f4f4 = 2131558445;

        public static int selvodor_b2b_color_grey_dddddd = 2131558444;
        public static int selvodor_ui_color_violet_c88ce5 = 2131558525;
        public static int selvodor_b2b_color_grey_aaaaaa = 2131558443;

        public static int selvodor_ui_color_red_e36088 = 2131558520;
        public static int selvodor_coupon_bottom_bg = 2131558450;

        public static int aliuser_bg_color = 2131558552;
        public static int aliuser_color444 = 2131558553;
        public static int aliuser_colorBlack = 2131558554;
        public static int aliuser_colorWhite = 2131558555;
        public static int aliuser_color_black = 2131558556;
        public static int aliuser_color_white = 2131558564;
        public static int aliuser_global_background = 2131558565;
        public static int aliuser_color_ccc = 2131558558;
        public static int aliuser_color_orange_left = 2131558561;
        public static int aliuser_color_blue_right = 2131558557;
        public static int aliuser_title_bar_text_button_color = 2131559564;

        public static int ddt_maidan_org = 2131558832;

        public static int aliuser_color_red = 2131558563;
        public static int aliuser_color_orange_right = 2131558562;
        public static int aliuser_color_light_gray = 2131558560;
        public static int aliuser_color_hint_gray = 2131558559;

        public static int alipay_template_blue = 2131558541;
        public static int alipay_template_red = 2131558549;
        public static int alipay_template_green = 2131558545;
        public static int alipay_template_black = 2131558540;
        public static int alipay_template_divider = 2131558543;
        public static int alipay_template_activity_background = 2131558539;
        public static int alipay_template_gary = 2131558544;
        public static int alipay_template_light_gary = 2131558547;
        public static int alipay_template_dark_gary = 2131558542;
        public static int alipay_template_white = 2131558551;
        public static int alipay_template_light_black = 2131558546;
        public static int alipay_template_tip = 2131558550;
        public static int alipay_template_light_green = 2131558548;

        public static int antBlue = 2131558660;

        public static int dark_grey = 2131558741;
        public static int aliwx_cccccc = 2131558571;
        public static int aliwx_color_blue = 2131558582;
        public static int aliwx_chatting_left_audio_time = 2131558576;
        public static int aliwx_chatting_right_audio_time = 2131558579;

        public static int aliwx_first_grade_color = 2131558614;
        public static int aliwx_second_grade_color = 2131558633;
        public static int aliwx_third_grade_color = 2131558642;
        public static int aliwx_top_grade_color = 2131558647;
        public static int aliwx_color_blue_dark_with_alpha = 2131558584;

        public static int aliwx_order_price_color = 2131558627;
        public static int aliwx_circle_color = 2131558581;
        public static int aliwx_menu_normal_color = 2131558619;
        public static int aliwx_taobao_item_text_color7 = 2131558636;
        public static int aliwx_third_text_color = 2131558643;

        public static int aliwx_black_alpha = 2131558570;
        public static int aliwx_transparent_bg_gray_color = 2131558649;
        public static int aliwx_halftransparent = 2131558616;
        public static int aliwx_column_bg_color_pressed = 2131558595;
        public static int aliwx_wx_column_bg_color_pressed = 2131558655;

        public static int aliwx_bg_color_white = 2131558568;
        public static int aliwx_white = 2131558650;
        public static int aliwx_line_color = 2131558617;
        public static int aliwx_text_color_black = 2131558640;
        public static int aliwx_wx_line_color = 2131558656;
        public static int aliwx_divider_color = 2131558613;
        public static int aliwx_backgraound_color = 2131558567;
        public static int aliwx_transparent = 2131558648;

        public static int aliwx_common_bg_color = 2131558598;
        public static int aliwx_common_bg_white_color = 2131558599;
        public static int aliwx_right_sliding_text_color = 2131558631;
        public static int aliwx_deal_commit_dialog_text_unactive = 2131558609;


        public static int aliwx_black = 2131558569;
        public static int aliwx_record_color = 2131558629;
        public static int aliwx_record_bottom_text_color = 2131558628;
        public static int aliwx_time_text_background = 2131558644;
        public static int aliwx_text_color_at_notify = 2131558639;
        public static int aliwx_text_color_link = 2131558641;


        public static int aliwx_common_line_color = 2131558600;

        public static int aliwx_menu_press_color = 2131558620;
        public static int aliwx_taobao_item_text_color8 = 2131558637;
        public static int aliwx_taobao_item_text_color9 = 2131558638;
        public static int aliwx_net_none_bg_color = 2131558622;
        public static int aliwx_net_none_text_color = 2131558623;
        public static int aliwx_order_grey_color = 2131558626;
        public static int bg_default = 2131558671;
        public static int aliwx_flex_grid_btn_color = 2131558615;
        public static int aliwx_white_btn_text_color = 2131558651;

        public static int aliwx_chatting_system_message_background_color = 2131558580;
        public static int aliwx_chatting_detail_sysmsg_color = 2131558573;
        public static int aliwx_multi_image_line = 2131558621;
        public static int aliwx_refresh_head_color = 2131558630;
        public static int aliwx_ls_common_blue = 2131558618;


        public static int aliwx_conversation_unpressed_bg_color = 2131558606;
        public static int aliwx_conversation_pressed_bg_color = 2131558605;
        public static int aliwx_top_conversation_pressed_bg_color = 2131558646;

        public static int aliwx_self_help_menu_text_color = 2131558635;

        public static int aliwx_chatting_grid_text_color = 2131558575;

        public static int aliwx_select_fail_hint_color = 2131558634;

        public static int aliwx_ddffffff = 2131558608;

        public static int aliwx_contacts_tab_color = 2131558604;
        public static int aliwx_default_indicator_stroke_color = 2131558612;
        public static int aliwx_default_indicator_page_color = 2131558611;
        public static int aliwx_default_indicator_fill_color = 2131558610;
        public static int aliwx_rim_color = 2131558632;


        public static int aliwx_dark_blue = 2131558607;

        public static int aliwx_chatting_reply_bar_background_color = 2131558578;
        public static int aliwx_chatting_record_btn = 2131558577;

        public static int aliwx_common_text_color = 2131558601;

        public static int aliwx_title_bar_shadow_color = 2131558645;

        public static int aliwx_chatting_expand_view_background_color = 2131558574;
        public static int aliwx_wxtribe_title_color = 2131558657;


        public static int ddt_bb_text = 2131558751;
        public static int ddt_comment_nick_color = 2131558773;
        public static int ddt_f8f2ef = 2131558781;
        public static int ddt_desred = 2131558776;
        public static int ddt_4122_text = 2131558745;
        public static int ddt_999999_text = 2131558748;
        public static int ddt_black_3 = 2131558753;
        public static int ddt_gray_2 = 2131558786;
        public static int ddt_chihuo_head_line = 2131558770;
        public static int ddt_gray = 2131558784;
        public static int ddt_if_quan_more = 2131558817;
        public static int ddt_comment_yellow = 2131558774;
        public static int ddt_func_header = 2131558783;
        public static int ddt_gray_a5 = 2131558787;
        public static int ddt_gray_location = 2131558792;
        public static int ddt_lightgray_location = 2131558823;
        public static int ddt_ee3f23_text = 2131558780;
        public static int ddt_alpha = 2131558750;
        public static int ddt_card_text = 2131558768;
        public static int ddt_card_title = 2131558769;
        public static int ddt_line = 2131558824;
        public static int ddt_block = 2131558754;
        public static int ddt_discount_text_color = 2131558777;
        public static int ddt_block_location = 2131558766;
        public static int ddt_dcd8d5_line = 2131558775;
        public static int ddt_33_text = 2131558743;
        public static int ddt_if_wm_kf = 2131558818;
        public static int ddt_hongbao_yellow = 2131558796;
        public static int ddt_line_one = 2131558826;
        public static int ddt_line_two = 2131558827;
        public static int ddt_color_ba = 2131558772;
        public static int ddt_color_80 = 2131558771;
        public static int ddt_gray_10 = 2131558785;
        public static int ddt_green_light = 2131558794;
        public static int ddt_index_bg = 2131558820;
        public static int ddt_if_ic_quan = 2131558802;
        public static int ddt_menu_title = 2131558835;
        public static int ddt_loading_four = 2131558828;
        public static int ddt_loading_one = 2131558829;
        public static int ddt_loading_two = 2131558831;
        public static int ddt_loading_tree = 2131558830;
        public static int ddt_invoid_ling = 2131558821;
        public static int ddt_bg_dish_menu_category = 2131558752;
        public static int ddt_foot_bar = 2131558782;
        public static int ddt_block_40 = 2131558758;
        public static int ddt_block_85 = 2131558765;
        public static int ddt_gray_comment_time = 2131558788;
        public static int ddt_line_bottombar = 2131558825;
        public static int ddt_gray_dd = 2131558791;
        public static int ddt_block_20 = 2131558756;
        public static int ddt_block_10 = 2131558755;
        public static int ddt_if_message_reserve = 2131558806;
        public static int ddt_if_ic_ding = 2131558799;
        public static int ddt_if_message_takeout = 2131558807;
        public static int ddt_home_line = 2131558795;
        public static int ddt_if_ic_hui = 2131558800;
        public static int ddt_if_message_activity = 2131558804;
        public static int ddt_if_message_quan = 2131558805;
        public static int ddt_if_ic_wai = 2131558803;
        public static int ddt_if_delete = 2131558797;
        public static int ddt_if_my_red = 2131558815;
        public static int ddt_if_my_fanka = 2131558812;
        public static int ddt_if_my_duihuan = 2131558811;
        public static int ddt_if_my_dingdan = 2131558810;
        public static int ddt_if_my_bao_paysuccess = 2131558808;
        public static int ddt_if_my_blue = 2131558809;
        public static int ddt_if_my_yellow = 2131558816;
        public static int ddt_if_my_pingjia = 2131558813;
        public static int ddt_if_my_quan = 2131558814;
        public static int ddt_gray_d9 = 2131558790;
        public static int ddt_gray_d8 = 2131558789;
        public static int ddt_if_ic_ka = 2131558801;
        public static int ddt_block_60 = 2131558763;
        public static int ddt_block_45 = 2131558759;
        public static int ddt_block_70 = 2131558764;
        public static int ddt_main_green = 2131558834;
        public static int ddt_main = 2131558833;
        public static int ddt_green = 2131558793;
        public static int ddt_99_text = 2131558749;
        public static int ddt_66_text = 2131558746;
        public static int ddt_90_1a = 2131558747;
        public static int ddt_button_red = 2131558767;

        public static int selvodor_ui_blue_00b9ff = 2131558467;
        public static int selvodor_ui_color_e8e8e8 = 2131558482;
        public static int selvodor_ui_color_f7f7f7 = 2131558484;
        public static int selvodor_ui_color_gray_aaaaaa = 2131558493;
        public static int selvodor_ui_color_gray_dddddd = 2131558497;
        public static int selvodor_ui_color_gray_e6e6e6 = 2131558498;
        public static int selvodor_ui_color_gray_efeeec = 2131558501;
        public static int selvodor_ui_color_green_00caab = 2131558506;
        public static int selvodor_ui_color_green_62BF40 = 2131558509;
        public static int selvodor_ui_color_green_76c950 = 2131558510;
        public static int selvodor_ui_color_purple_f182aa = 2131558514;
        public static int selvodor_ui_color_purple_fcf1f6 = 2131558515;
        public static int selvodor_ui_color_transparent = 2131558524;
        public static int selvodor_ui_color_white = 2131558526;
        public static int selvodor_ui_color_white_ffffff = 2131558527;
        public static int selvodor_ui_color_yellow_fcb240 = 2131558530;
        public static int selvodor_ui_gray_b3b3b3 = 2131558532;
        public static int selvodor_ui_normal_green_textcolor = 2131559558;
        public static int selvodor_ui_normal_orange_textcolor = 2131559559;
        public static int selvodor_ui_red_ff3854 = 2131558534;

        public static int aliwx_3089dc = 2131558566;
        public static int aliwx_chatting_background_color = 2131558572;
        public static int aliwx_color_blue_dark = 2131558583;
        public static int aliwx_color_gray_01 = 2131558585;
        public static int aliwx_color_gray_02 = 2131558586;
        public static int aliwx_color_gray_03 = 2131558587;
        public static int aliwx_color_gray_04 = 2131558588;
        public static int aliwx_color_gray_search = 2131558589;
        public static int aliwx_color_n1_4 = 2131558590;
        public static int aliwx_color_n1_5 = 2131558591;
        public static int aliwx_color_n2_2 = 2131558592;
        public static int aliwx_color_n2_4 = 2131558593;
        public static int aliwx_color_white = 2131558594;
        public static int aliwx_common_alpha_black = 2131558596;
        public static int aliwx_common_bg_blue_color = 2131558597;
        public static int aliwx_common_text_color2 = 2131558602;
        public static int aliwx_common_text_color3 = 2131558603;
        public static int aliwx_normal_black_bg = 2131558624;
        public static int aliwx_normal_black_bg_second = 2131558625;
        public static int aliwx_wq_common_button_disable_color = 2131558652;
        public static int aliwx_wq_common_grey_button_color = 2131558653;
        public static int aliwx_wq_common_grey_button_press_color = 2131558654;

        public static int alpha40black = 2131558658;
        public static int alpha40blue = 2131558659;
        public static int app_titlebar_bg_color = 2131558661;
        public static int artc_bg_80black = 2131558662;
        public static int associating_menu_title_color = 2131558663;
        public static int backgroudColor = 2131558664;
        public static int background_floating_material_dark = 2131558665;
        public static int background_floating_material_light = 2131558666;
        public static int background_gray = 2131558667;
        public static int background_material_dark = 2131558668;
        public static int background_material_light = 2131558669;
        public static int bg_child_cell = 2131558670;
        public static int bg_default2 = 2131558672;
        public static int bg_default_string = 2131558673;
        public static int bg_gray = 2131558674;
        public static int bg_red = 2131558675;
        public static int bg_white = 2131558676;
        public static int bggrayoneself = 2131558677;
        public static int black = 2131558678;
        public static int blue = 2131558679;
        public static int blue_1a = 2131558680;
        public static int blue_1cbfa6 = 2131558681;
        public static int blue_44 = 2131558682;
        public static int blue_44c0da = 2131558683;
        public static int blue_45 = 2131558684;
        public static int blue_m = 2131558685;
        public static int blue_number = 2131558686;
        public static int brightBlue = 2131558687;
        public static int bright_foreground_disabled_material_dark = 2131558688;
        public static int bright_foreground_disabled_material_light = 2131558689;
        public static int bright_foreground_inverse_material_dark = 2131558690;
        public static int bright_foreground_inverse_material_light = 2131558691;
        public static int bright_foreground_material_dark = 2131558692;
        public static int bright_foreground_material_light = 2131558693;
        public static int bs_dark_divider_color = 2131558694;
        public static int bs_divider_color = 2131558695;
        public static int button_material_dark = 2131558696;
        public static int button_material_light = 2131558697;
        public static int cardview_dark_background = 2131558698;
        public static int cardview_light_background = 2131558699;
        public static int cardview_shadow_end_color = 2131558700;
        public static int cardview_shadow_start_color = 2131558701;
        public static int color444_alpha = 2131558702;
        public static int color444_alpha_20 = 2131558703;
        public static int colorAccent = 2131558704;
        public static int colorActionBar = 2131558705;
        public static int colorBlack = 2131558706;
        public static int colorBlue = 2131558707;
        public static int colorDarkBlue = 2131558708;
        public static int colorDeepViolet = 2131558709;
        public static int colorEnableFalse = 2131558710;
        public static int colorGray = 2131558711;
        public static int colorGreen = 2131558712;
        public static int colorLightBlue = 2131558713;
        public static int colorLightGray = 2131558714;
        public static int colorOrange = 2131558715;
        public static int colorOrange_alpha = 2131558716;
        public static int colorOrange_alpha_20 = 2131558717;
        public static int colorPrimary = 2131558718;
        public static int colorPrimaryDark = 2131558719;
        public static int colorRed = 2131558720;
        public static int colorTaoBaoLogo = 2131558721;
        public static int colorTaobao = 2131558722;
        public static int colorViolet = 2131558723;
        public static int colorWhite = 2131558724;
        public static int colorWhite_alpha = 2131558725;
        public static int colorWhite_alpha_20 = 2131558726;
        public static int color_blue_left = 2131558727;
        public static int color_blue_left_press = 2131558728;
        public static int color_blue_right_press = 2131558729;
        public static int color_dddddd = 2131558730;
        public static int color_gray_369 = 2131558731;
        public static int color_input_gray = 2131558732;
        public static int color_orange_left_press = 2131558733;
        public static int color_orange_right_press = 2131558734;
        public static int color_reg_press_line = 2131558735;
        public static int color_reg_press_line_alpha = 2131558736;
        public static int color_textview_black = 2131558737;
        public static int colorccc = 2131558738;
        public static int context_menu_divider = 2131558739;
        public static int dark_blue = 2131558740;

        public static int ddt_1a_text = 2131558742;
        public static int ddt_38_bg = 2131558744;
        public static int ddt_block_30 = 2131558757;
        public static int ddt_block_4A = 2131558760;
        public static int ddt_block_4A6A = 2131558761;
        public static int ddt_block_50 = 2131558762;
        public static int ddt_cart_bottom_text = 2131559565;
        public static int ddt_color_text_index_sorter = 2131559566;
        public static int ddt_dish_delivery_time_normal = 2131558778;
        public static int ddt_dish_delivery_time_notice = 2131558779;
        public static int ddt_if_delete_pressed = 2131558798;
        public static int ddt_if_wm_ts = 2131558819;
        public static int ddt_light_gray = 2131558822;

			public static int notification_action_color_filter = 2131558400;
			public static int notification_icon_bg_color = 2131559165;
			public static int notification_material_background_media_default_color = 2131559166;
			public static int primary_text_default_material_dark = 2131559183;

			public static int ddt_menu_title_gray                          = 2131558836;
			public static int ddt_money_red                                = 2131558837;
			public static int ddt_my_order_dc                              = 2131558838;
			public static int ddt_my_order_wm                              = 2131558839;
			public static int ddt_my_rubbler_button                        = 2131558840;
			public static int ddt_my_rubbler_button_pressed                = 2131558841;
			public static int ddt_my_rubbler_hd                            = 2131558842;
			public static int ddt_my_tip_bg                                = 2131558843;
			public static int ddt_near_tab_text                            = 2131559567;
			public static int ddt_order_manfan_bg_gray                     = 2131558844;
			public static int ddt_order_manfan_tx                          = 2131558845;
			public static int ddt_org                                      = 2131558846;
			public static int ddt_org_ff8542                               = 2131558847;
			public static int ddt_org_hint                                 = 2131558848;
			public static int ddt_org_hint_90                              = 2131558849;
			public static int ddt_pay_bill_red_color                       = 2131558850;
			public static int ddt_paysuccess_promotion_bg                  = 2131558851;
			public static int ddt_paysuccess_promotion_num                 = 2131558852;
			public static int ddt_red                                      = 2131558853;
			public static int ddt_red_address                              = 2131558854;
			public static int ddt_red_shop                                 = 2131558855;
			public static int ddt_refund_bg                                = 2131558856;
			public static int ddt_refund_tel                               = 2131558857;
			public static int ddt_refund_txt                               = 2131558858;
			public static int ddt_reserve_80                               = 2131558859;
			public static int ddt_reserve_head_text_common                 = 2131558860;
			public static int ddt_reserve_head_text_common_red             = 2131558861;
			public static int ddt_reserve_second_text                      = 2131558862;
			public static int ddt_reserve_time_text_color                  = 2131558863;
			public static int ddt_shop_detail_title                        = 2131558864;
			public static int ddt_tab_default                              = 2131558865;
			public static int ddt_takeout_yellow                           = 2131558866;
			public static int ddt_trading_state                            = 2131558867;
			public static int ddt_transparent                              = 2131558868;
			public static int ddt_waimai_order_cancel_red_color            = 2131558869;
			public static int ddt_waimai_order_red_color                   = 2131558870;
			public static int ddt_waimai_spread                            = 2131558871;
			public static int ddt_white                                    = 2131558872;
			public static int ddt_white_20                                 = 2131558873;
			public static int ddt_white_50                                 = 2131558874;
			public static int ddt_white_70                                 = 2131558875;
			public static int ddt_white_80                                 = 2131558876;
			public static int ddt_white_90                                 = 2131558877;
			public static int ddt_yellow_bg                                = 2131558878;
			public static int ddt_yellow_bg2                               = 2131558879;
			public static int ddt_yellow_text                              = 2131558880;
			public static int ddt_yellow_text2                             = 2131558881;
			public static int default_circle_indicator_fill_color          = 2131558882;
			public static int default_circle_indicator_page_color          = 2131558883;
			public static int default_circle_indicator_stroke_color        = 2131558884;
			public static int default_img_bg                               = 2131558885;
			public static int default_line_indicator_selected_color        = 2131558886;
			public static int default_line_indicator_unselected_color      = 2131558887;
			public static int default_title_indicator_footer_color         = 2131558888;
			public static int default_title_indicator_selected_color       = 2131558889;
			public static int default_title_indicator_text_color           = 2131558890;
			public static int default_underline_indicator_selected_color   = 2131558891;
			public static int design_bottom_navigation_shadow_color        = 2131558892;
			public static int design_error                                 = 2131559568;
			public static int design_fab_shadow_end_color                  = 2131558893;
			public static int design_fab_shadow_mid_color                  = 2131558894;
			public static int design_fab_shadow_start_color                = 2131558895;
			public static int design_fab_stroke_end_inner_color            = 2131558896;
			public static int design_fab_stroke_end_outer_color            = 2131558897;
			public static int design_fab_stroke_top_inner_color            = 2131558898;
			public static int design_fab_stroke_top_outer_color            = 2131558899;
			public static int design_snackbar_background_color             = 2131558900;
			public static int design_textinput_error_color_dark            = 2131558901;
			public static int design_textinput_error_color_light           = 2131558902;
			public static int design_tint_password_toggle                  = 2131559569;
			public static int dialog_text_color                            = 2131558903;
			public static int dim_foreground_disabled_material_dark        = 2131558904;
			public static int dim_foreground_disabled_material_light       = 2131558905;
			public static int dim_foreground_material_dark                 = 2131558906;
			public static int dim_foreground_material_light                = 2131558907;
			public static int divider                                      = 2131558908;
			public static int divider_e8                                   = 2131558909;
			public static int divine_line                                  = 2131558910;
			public static int dm_detach_black_333333                       = 2131558911;
			public static int dm_device_bg_gray_f5f5f5                     = 2131558912;
			public static int dot_gray                                     = 2131558913;
			public static int dot_orange                                   = 2131558914;
			public static int fd_1cbfa6                                    = 2131558915;
			public static int fd_515151                                    = 2131558916;
			public static int fd_bbbbbb                                    = 2131558917;
			public static int fd_bg_gray                                   = 2131558918;
			public static int fd_bg_phonecall                              = 2131558919;
			public static int fd_bgactionbar_gray                          = 2131558920;
			public static int fd_blue                                      = 2131558921;
			public static int fd_blue_green                                = 2131558922;
			public static int fd_blue_time                                 = 2131558923;
			public static int fd_blue_time_bg                              = 2131558924;
			public static int fd_brown_grey                                = 2131558925;
			public static int fd_brownishGrey                              = 2131558926;
			public static int fd_content_gray                              = 2131558927;
			public static int fd_dark_gray                                 = 2131558928;
			public static int fd_darkhesi_gray                             = 2131558929;
			public static int fd_gray                                      = 2131558930;
			public static int fd_green2                                    = 2131558931;
			public static int fd_light_gray                                = 2131558932;
			public static int fd_lightc_gray                               = 2131558933;
			public static int fd_lighte_gray                               = 2131558934;
			public static int fd_line_gray                                 = 2131558935;
			public static int fd_linee_gray                                = 2131558936;
			public static int fd_listview_divider_gray                     = 2131558937;
			public static int fd_login_bg                                  = 2131558938;
			public static int fd_login_customer                            = 2131558939;
			public static int fd_orangePink                                = 2131558940;
			public static int fd_red_mess                                  = 2131558941;
			public static int fd_red_mess_bg                               = 2131558942;
			public static int fd_red_time                                  = 2131558943;
			public static int fd_red_time_bg                               = 2131558944;
			public static int fd_t_333333                                  = 2131558945;
			public static int fd_t_666666                                  = 2131558946;
			public static int fd_t_999999                                  = 2131558947;
			public static int fd_tb_login_bg                               = 2131558948;
			public static int fd_tealish                                   = 2131558949;
			public static int fd_tealish_transparent                       = 2131558950;
			public static int fd_text_blue                                 = 2131558951;
			public static int fd_viewpage_title_bg                         = 2131558952;
			public static int fd_white                                     = 2131558953;
			public static int fd_white_tree                                = 2131558954;
			public static int fill_bg_blue                                 = 2131558955;
			public static int fill_bg_blue2                                = 2131558956;
			public static int fill_bg_orange                               = 2131558957;
			public static int flybird_dark_transparent                     = 2131558958;
			public static int flybird_dialog_color_confirm_text            = 2131558959;
			public static int flybird_dialog_color_line                    = 2131558960;
			public static int flybird_dialog_color_message                 = 2131558961;
			public static int flybird_fullscreen_bg                        = 2131558962;
			public static int flybird_half_screen_bg                       = 2131558963;
			public static int flybird_mask_dialog_bg                       = 2131558964;
			public static int flybird_out_trade_bg                         = 2131558965;
			public static int font_lightgray                               = 2131558966;
			public static int foreground_material_dark                     = 2131558967;
			public static int foreground_material_light                    = 2131558968;
			public static int fp_normal                                    = 2131558969;
			public static int fp_pressed                                   = 2131558970;
			public static int french_grey                                  = 2131558971;
			public static int fresh_blue                                   = 2131558972;
			public static int global_background                            = 2131558973;
			public static int global_background_health                     = 2131558974;
			public static int global_background_yidiegu                    = 2131558975;
			public static int goods_collected_color                        = 2131558976;
			public static int goods_uncollected_color                      = 2131558977;
			public static int gray                                         = 2131558978;
			public static int gray7e                                       = 2131558979;
			public static int gray_light                                   = 2131558980;
			public static int green                                        = 2131558981;
			public static int grey                                         = 2131558982;
			public static int half_transparent                             = 2131558983;
			public static int highlighted_text_material_dark               = 2131558984;
			public static int highlighted_text_material_light              = 2131558985;
			public static int input_check_code_matched_btn_color           = 2131559570;
			public static int input_matched_btn_color                      = 2131559571;
			public static int item_pressed                                 = 2131558986;
			public static int itemwhite                                    = 2131558987;
			public static int jk_42bed8                                    = 2131558988;
			public static int jk_background                                = 2131558989;
			public static int jk_bg_gray                                   = 2131558990;
			public static int jk_bg_phonecall                              = 2131558991;
			public static int jk_bg_title                                  = 2131558992;
			public static int jk_black_051b28                              = 2131558993;
			public static int jk_block_50                                  = 2131558994;
			public static int jk_block_gray                                = 2131558995;
			public static int jk_blue_44                                   = 2131558996;
			public static int jk_btn_gray                                  = 2131558997;
			public static int jk_btn_gray_press                            = 2131558998;
			public static int jk_buy_btn_color                             = 2131558999;
			public static int jk_call_title                                = 2131559000;
			public static int jk_call_txt_color                            = 2131559001;
			public static int jk_cat_bg_1                                  = 2131559002;
			public static int jk_cat_bg_2                                  = 2131559003;
			public static int jk_cat_bg_3                                  = 2131559004;
			public static int jk_dark_sky_blue                             = 2131559005;
			public static int jk_default_bg                                = 2131559006;
			public static int jk_divider                                   = 2131559007;
			public static int jk_divider_color                             = 2131559008;
			public static int jk_divider_dddddd                            = 2131559009;
			public static int jk_divider_e5                                = 2131559010;
			public static int jk_divider_eeeeee                            = 2131559011;
			public static int jk_front_black                               = 2131559012;
			public static int jk_front_gray                                = 2131559013;
			public static int jk_gray_fb                                   = 2131559014;
			public static int jk_gray_light                                = 2131559015;
			public static int jk_gray_logo                                 = 2131559016;
			public static int jk_green                                     = 2131559017;
			public static int jk_green_bg                                  = 2131559018;
			public static int jk_green_bg2                                 = 2131559019;
			public static int jk_green_bg6                                 = 2131559020;
			public static int jk_grey_edit                                 = 2131559021;
			public static int jk_header_cat_tc_color                       = 2131559022;
			public static int jk_health_green                              = 2131559023;
			public static int jk_icon_color_for_graybg                     = 2131559024;
			public static int jk_icon_color_for_whitebg                    = 2131559025;
			public static int jk_line_gray                                 = 2131559026;
			public static int jk_main                                      = 2131559027;
			public static int jk_main_blue                                 = 2131559028;
			public static int jk_main_bottom_tab_line                      = 2131559029;
			public static int jk_my_address                                = 2131559030;
			public static int jk_my_doctor                                 = 2131559031;
			public static int jk_my_lightgray                              = 2131559032;
			public static int jk_my_order                                  = 2131559033;
			public static int jk_my_visit_order                            = 2131559034;
			public static int jk_orange                                    = 2131559035;
			public static int jk_order_tab_normal                          = 2131559036;
			public static int jk_orgen                                     = 2131559037;
			public static int jk_origin                                    = 2131559038;
			public static int jk_persion_nodata                            = 2131559039;
			public static int jk_press_gray                                = 2131559040;
			public static int jk_press_title                               = 2131559041;
			public static int jk_red                                       = 2131559042;
			public static int jk_red_ff3b30                                = 2131559043;
			public static int jk_storeaddress                              = 2131559044;
			public static int jk_sunny_yellow                              = 2131559045;
			public static int jk_t_333333                                  = 2131559046;
			public static int jk_t_666666                                  = 2131559047;
			public static int jk_t_999999                                  = 2131559048;
			public static int jk_tc_black                                  = 2131559049;
			public static int jk_tc_gray_1                                 = 2131559050;
			public static int jk_tc_gray_2                                 = 2131559051;
			public static int jk_tc_gray_3                                 = 2131559052;
			public static int jk_tc_green                                  = 2131559053;
			public static int jk_tc_green_66                               = 2131559054;
			public static int jk_tc_green_plus_home_btn                    = 2131559055;
			public static int jk_tc_orange                                 = 2131559056;
			public static int jk_tc_rad                                    = 2131559057;
			public static int jk_tc_white                                  = 2131559058;
			public static int jk_tc_white_80                               = 2131559059;
			public static int jk_text_grey                                 = 2131559060;
			public static int jk_title_blue                                = 2131559061;
			public static int jk_vi_D9D9D9                                 = 2131559062;
			public static int jk_vi_b6b6b6                                 = 2131559063;
			public static int jk_white                                     = 2131559064;
			public static int jk_white_20                                  = 2131559065;
			public static int keyboard_bg                                  = 2131559066;
			public static int keyboard_key_normal_bg                       = 2131559067;
			public static int keyboard_key_pressed_bg                      = 2131559068;
			public static int light_transparent                            = 2131559069;
			public static int line_grey                                    = 2131559070;
			public static int linkColorBlue                                = 2131559071;
			public static int linkcolor                                    = 2131559072;
			public static int list_line_color                              = 2131559073;
			public static int list_select_color                            = 2131559074;
			public static int list_select_color2                           = 2131559075;
			public static int list_select_color915                         = 2131559076;
			public static int loginTextColor                               = 2131559077;
			public static int login_button_text_color                      = 2131559572;
			public static int mainBtnEnableFalse                           = 2131559078;
			public static int mainTextColor                                = 2131559079;
			public static int main_gray                                    = 2131559080;
			public static int maindark_content                             = 2131559081;
			public static int mass_texting_black                           = 2131559082;
			public static int mass_texting_grey                            = 2131559083;
			public static int material_blue_grey_800                       = 2131559084;
			public static int material_blue_grey_900                       = 2131559085;
			public static int material_blue_grey_950                       = 2131559086;
			public static int material_deep_teal_200                       = 2131559087;
			public static int material_deep_teal_500                       = 2131559088;
			public static int material_grey_100                            = 2131559089;
			public static int material_grey_300                            = 2131559090;
			public static int material_grey_50                             = 2131559091;
			public static int material_grey_600                            = 2131559092;
			public static int material_grey_800                            = 2131559093;
			public static int material_grey_850                            = 2131559094;
			public static int material_grey_900                            = 2131559095;
			public static int mini_account_color                           = 2131559096;
			public static int mini_back_color_normal                       = 2131559097;
			public static int mini_back_color_pressed                      = 2131559098;
			public static int mini_button_text_disable                     = 2131559099;
			public static int mini_button_text_normal                      = 2131559100;
			public static int mini_error_hint_color                        = 2131559101;
			public static int mini_error_input                             = 2131559102;
			public static int mini_hint_color                              = 2131559103;
			public static int mini_input_hint_color                        = 2131559104;
			public static int mini_list_bg_color                           = 2131559105;
			public static int mini_page_bg_color                           = 2131559106;
			public static int mini_text_black                              = 2131559107;
			public static int mini_text_color_desc                         = 2131559108;
			public static int mini_text_color_gray                         = 2131559109;
			public static int mini_text_hint                               = 2131559110;
			public static int mini_text_link                               = 2131559111;
			public static int mini_text_shadow                             = 2131559112;
			public static int mini_text_white                              = 2131559113;
			public static int mini_title_bg_color                          = 2131559114;
			public static int mini_title_bottom_line                       = 2131559115;
			public static int mini_title_spline_color                      = 2131559116;
			public static int mini_title_text_color                        = 2131559117;
			public static int mini_translucent_bg                          = 2131559118;
			public static int msp_combox_list_devider_color                = 2131559119;
			public static int msp_debug_layout_column_frame                = 2131559120;
			public static int msp_debug_layout_row_frame                   = 2131559121;
			public static int msp_dialog_tiltle_blue                       = 2131559122;
			public static int msp_error_hint_color                         = 2131559123;
			public static int msp_hint_color                               = 2131559124;
			public static int msp_line_color                               = 2131559125;
			public static int msp_link_click_color                         = 2131559126;
			public static int msp_setting_bg_color                         = 2131559127;
			public static int msp_setting_button_bg_color                  = 2131559128;
			public static int msp_setting_tips_color                       = 2131559129;
			public static int msp_text_color_gray                          = 2131559130;
			public static int msp_transparent_white                        = 2131559131;
			public static int msp_unenable_color                           = 2131559132;
			public static int mui_background                               = 2131559133;
			public static int mui_border                                   = 2131559134;
			public static int mui_btn_pressed_bg_dark                      = 2131559135;
			public static int mui_btn_pressed_bg_light_normal              = 2131559136;
			public static int mui_btn_pressed_bg_light_pressed             = 2131559137;
			public static int mui_c0                                       = 2131559138;
			public static int mui_c0_a40                                   = 2131559139;
			public static int mui_c0_a80                                   = 2131559140;
			public static int mui_c1                                       = 2131559141;
			public static int mui_c1_a10                                   = 2131559142;
			public static int mui_c1_a20                                   = 2131559143;
			public static int mui_c1_a30                                   = 2131559144;
			public static int mui_c1_a40                                   = 2131559145;
			public static int mui_c1_a80                                   = 2131559146;
			public static int mui_c1_a95                                   = 2131559147;
			public static int mui_c2                                       = 2131559148;
			public static int mui_c2_a95                                   = 2131559149;
			public static int mui_c3                                       = 2131559150;
			public static int mui_c4                                       = 2131559151;
			public static int mui_c5                                       = 2131559152;
			public static int mui_c6                                       = 2131559153;
			public static int mui_c7                                       = 2131559154;
			public static int mui_c7_a10                                   = 2131559155;
			public static int mui_c7_a30                                   = 2131559156;
			public static int mui_c7_a85                                   = 2131559157;
			public static int mui_c8                                       = 2131559158;
			public static int mui_c9                                       = 2131559159;
			public static int mui_c_icon                                   = 2131559160;
			public static int mui_c_title                                  = 2131559161;
			public static int mui_color_gray_666666                        = 2131559162;
			public static int navigation_wait                              = 2131559163;
			public static int near_gray_background                         = 2131559164;
			public static int notify_text_disabled                         = 2131559167;
			public static int notify_text_enabled                          = 2131559168;
			public static int orange                                       = 2131559169;
			public static int orange_ffaf5f                                = 2131559170;
			public static int orange_textview_color                        = 2131559573;
			public static int patient_bg_gray                              = 2131559171;
			public static int patient_search_hint                          = 2131559172;
			public static int patient_title                                = 2131559173;
			public static int patient_total_text                           = 2131559174;
			public static int pinkishGrey                                  = 2131559175;
			public static int plus_area_bg_normal                          = 2131559176;
			public static int plus_area_bg_press                           = 2131559177;
			public static int popmenu_item_press                           = 2131559178;
			public static int primary_dark_material_dark                   = 2131559179;
			public static int primary_dark_material_light                  = 2131559180;
			public static int primary_material_dark                        = 2131559181;
			public static int primary_material_light                       = 2131559182;
			public static int primary_text_default_material_light          = 2131559184;
			public static int primary_text_disabled_material_dark          = 2131559185;
			public static int primary_text_disabled_material_light         = 2131559186;
			public static int protocol_link_color                          = 2131559187;
			public static int province_line_border                         = 2131559188;
			public static int qn_000000                                    = 2131559189;
			public static int	qn_009925   =	2131559190;
			public static int	qn_00a200   =	2131559191;
			public static int	qn_00c11d	=	2131559192;
			public static int	qn_0894ec	=	2131559193;
			public static int	qn_0d7aff	=	2131559194;
			public static int	qn_149af9	=	2131559195;
			public static int	qn_157dfb	=	2131559196;
			public static int	qn_157efb	=	2131559197;
			public static int	qn_1894cc	=	2131559198;
			public static int	qn_1c58a7	=	2131559199;
			public static int	qn_1f000000	=	2131559200;
			public static int	qn_238919	=	2131559201;
			public static int	qn_262526	=	2131559202;
			public static int	qn_299de6	=	2131559203;
			public static int	qn_2bc61b	=	2131559204;
			public static int	qn_2c2c2c	=	2131559205;
			public static int	qn_2d7eca	=	2131559206;
			public static int	qn_3089dc	=	2131559207;
			public static int	qn_333333	=	2131559208;
			public static int	qn_3366cc	=	2131559209;
			public static int	qn_3369e8	=	2131559210;
			public static int	qn_33f2eada	=	2131559211;
			public static int	qn_33f7f8fa	=	2131559212;
			public static int	qn_34b5e5	=	2131559213;
			public static int	qn_353535	=	2131559214;
			public static int	qn_369d08	=	2131559215;
			public static int	qn_3c3c3c	=	2131559216;
			public static int	qn_3d3d3d	=	2131559217;
			public static int	qn_3d4145	=	2131559218;
			public static int	qn_3e4145	=	2131559219;
			public static int	qn_411445	=	2131559220;
			public static int	qn_44000000	=	2131559221;
			public static int	qn_444e4e4e	=	2131559222;
			public static int	qn_44b2ff	=	2131559223;
			public static int	qn_45b97c	=	2131559224;
			public static int	qn_468dc1	=	2131559225;
			public static int	qn_4995eb	=	2131559226;
			public static int	qn_4a4a4a	=	2131559227;
			public static int	qn_4c4848	=	2131559228;
			public static int	qn_4e4e4e	=	2131559229;
			public static int	qn_4f4f4f	=	2131559230;
			public static int	qn_50000000	=	2131559231;
			public static int	qn_59000000	=	2131559232;
			public static int	qn_5a5a5a	=	2131559233;
			public static int	qn_5d646c	=	2131559234;
			public static int	qn_5f646e	=	2131559235;
			public static int	qn_60646e	=	2131559236;
			public static int	qn_626262	=	2131559237;
			public static int	qn_62aafa	=	2131559238;
			public static int	qn_66000000	=	2131559239;
			public static int	qn_666666	=	2131559240;
			public static int	qn_66afceec	=	2131559241;
			public static int	qn_66f2eada	=	2131559242;
			public static int	qn_676767	=	2131559243;
			public static int	qn_6d6d6d	=	2131559244;
			public static int	qn_6f60aa	=	2131559245;
			public static int	qn_77000000	=	2131559246;
			public static int	qn_7FFFFFFF	=	2131559247;
			public static int	qn_88000000	=	2131559248;
			public static int	qn_888888	=	2131559249;
			public static int	qn_88f9f9fa	=	2131559250;
			public static int	qn_8ec2f5	=	2131559251;
			public static int	qn_929292	=	2131559252;
			public static int	qn_949494	=	2131559253;
			public static int	qn_969696	=	2131559254;
			public static int	qn_99000000	=	2131559255;
			public static int	qn_99222222	=	2131559256;
			public static int	qn_99333333	=	2131559257;
			public static int	qn_999185	=	2131559258;
			public static int	qn_999999	=	2131559259;
			public static int	qn_99ffffff	=	2131559260;
			public static int	qn_9c9c9c	=	2131559261;
			public static int	qn_9ec7f0	=	2131559262;
			public static int	qn_a0000000	=	2131559263;
			public static int	qn_aa000000	=	2131559264;
			public static int	qn_aa0d2f5d	=	2131559265;
			public static int	qn_aeaeae	=	2131559266;
			public static int	qn_afceec	=	2131559267;
			public static int	qn_b2000000	=	2131559268;
			public static int	qn_b2ffffff	=	2131559269;
			public static int	qn_b3b3b3	=	2131559270;
			public static int	qn_bc000000	=	2131559271;
			public static int	qn_bdbdbd	=	2131559272;
			public static int	qn_bdbdc0	=	2131559273;
			public static int	qn_bf000000	=	2131559274;
			public static int	qn_c4c6cf	=	2131559275;
			public static int	qn_c78024	=	2131559276;
			public static int	qn_c7c7c7	=	2131559277;
			public static int	qn_cc000000	=	2131559278;
			public static int	qn_cc3089dc	=	2131559279;
			public static int	qn_cccccc	=	2131559280;
			public static int	qn_ccffffff	=	2131559281;
			public static int	qn_cecece	=	2131559282;
			public static int	qn_d1e9fa	=	2131559283;
			public static int	qn_d7d7d7	=	2131559284;
			public static int	qn_d8d8dd	=	2131559285;
	}
	public static final class attr {
    public static int colorPrimary = 0x7f01012c;
    public static int colorPrimaryDark = 0x7f01012d;
    public static int colorSwitchThumbNormal = 0x7f010133;
    public static int commitIcon = 0x7f0102e5;
    public static int contentDescription = 0x7f01038e;
    public static int contentInsetEnd = 0x7f0100bc;
    public static int contentInsetEndWithActions = 0x7f0100c0;
    public static int contentInsetLeft = 0x7f0100bd;
    public static int contentInsetRight = 0x7f0100be;
    public static int contentInsetStart = 0x7f0100bb;
    public static int contentInsetStartWithNavigation = 0x7f0100bf;
    public static int contentPadding = 0x7f01016f;
    public static int contentPaddingBottom = 0x7f010173;
    public static int contentPaddingLeft = 0x7f010170;
    public static int contentPaddingRight = 0x7f010171;
    public static int contentPaddingTop = 0x7f010172;
    public static int contentScrim = 0x7f0101db;
    public static int controlBackground = 0x7f010134;
    public static int coordGap = 0x7f010247;
    public static int cornerRadius = 0x7f01002d;
    public static int countSize = 0x7f010265;
    public static int counterEnabled = 0x7f01034c;
    public static int counterMaxLength = 0x7f01034d;
    public static int counterOverflowTextAppearance = 0x7f01034f;
    public static int counterTextAppearance = 0x7f01034e;
    public static int cropImageStyle = 0x7f01002e;
    public static int customNavigationLayout = 0x7f0100b4;
    public static int defaultQueryHint = 0x7f0102df;
    public static int degree = 0x7f0102bb;
    public static int descText = 0x7f01002f;
    public static int descTextColor = 0x7f010030;
    public static int descTextMarginBottom = 0x7f010031;
    public static int descTextMarginLeft = 0x7f010032;
    public static int descTextMarginRight = 0x7f010033;
    public static int descTextMarginTop = 0x7f010034;
    public static int descTextSize = 0x7f010035;
    public static int dialogPreferredPadding = 0x7f010105;
    public static int dialogTheme = 0x7f010104;
    public static int disablePlaceHold = 0x7f010322;
    public static int displayOptions = 0x7f0100aa;
    public static int divider = 0x7f0100b0;
    public static int dividerHorizontal = 0x7f010112;
    public static int dividerPadding = 0x7f010253;
    public static int dividerVertical = 0x7f010111;
    public static int drag_enabled = 0x7f0101fd;
    public static int drag_handle_id = 0x7f010201;
    public static int drag_scroll_start = 0x7f0101f4;
    public static int drag_start_mode = 0x7f010200;
    public static int drawableSize = 0x7f010207;
    public static int drawerArrowStyle = 0x7f010036;
    public static int dropDownListViewStyle = 0x7f010124;
    public static int drop_animation_duration = 0x7f0101fc;
    public static int dropdownListPreferredItemHeight = 0x7f010108;
    public static int editTextBackground = 0x7f010119;
    public static int editTextColor = 0x7f010118;
    public static int editTextStyle = 0x7f010143;
    public static int elevation = 0x7f0100c1;
    public static int enable_footer_refresh = 0x7f0101c6;
    public static int end = 0x7f0102d5;
    public static int endYear = 0x7f010164;
    public static int errorEnabled = 0x7f01034a;
    public static int errorTextAppearance = 0x7f01034b;
    public static int expandActivityOverflowButtonDrawable = 0x7f0100c5;
    public static int expandDrawable = 0x7f010211;
    public static int expanded = 0x7f0100d1;
    public static int expandedTitleGravity = 0x7f0101e1;
    public static int expandedTitleMargin = 0x7f0101d4;
    public static int expandedTitleMarginBottom = 0x7f0101d8;
    public static int expandedTitleMarginEnd = 0x7f0101d7;
    public static int expandedTitleMarginStart = 0x7f0101d5;
    public static int expandedTitleMarginTop = 0x7f0101d6;
    public static int expandedTitleTextAppearance = 0x7f0101d9;
    public static int fabSize = 0x7f010229;
    public static int fadeIn = 0x7f010323;
    public static int fadeInAllTime = 0x7f010325;
    public static int fadeInDuration = 0x7f010327;
    public static int fadeLength = 0x7f010376;
    public static int fades = 0x7f010374;
    public static int fadesDelay = 0x7f010375;
    public static int fillColor = 0x7f01018a;
    public static int fling_handle_id = 0x7f010202;
    public static int floatSize = 0x7f01027d;
    public static int float_alpha = 0x7f0101f9;
    public static int float_background_color = 0x7f0101f6;
    public static int footerColor = 0x7f010357;
    public static int footerIndicatorHeight = 0x7f01035b;
    public static int footerIndicatorStyle = 0x7f010359;
    public static int footerIndicatorUnderlinePadding = 0x7f01035c;
    public static int footerLineHeight = 0x7f010358;
    public static int footerPadding = 0x7f01035d;
    public static int footer_refresh_drawable = 0x7f0101c7;
    public static int footer_refresh_height = 0x7f0101c8;
    public static int footer_result_bg_color = 0x7f0101ca;
    public static int footer_result_duration = 0x7f0101cb;
    public static int footer_result_height = 0x7f0101c9;
    public static int foregroundInsidePadding = 0x7f01022e;
    public static int gapBetweenBars = 0x7f010208;
    public static int gapWidth = 0x7f010250;
    public static int genericButtonIcon = 0x7f0103a7;
    public static int genericButtonText = 0x7f0103a6;
    public static int goIcon = 0x7f0102e1;
    public static int gravity = 0x7f010347;
    public static int headerLayout = 0x7f01026b;
    public static int header_refresh_drawable = 0x7f0101c1;
    public static int header_refresh_height = 0x7f0101c2;
    public static int header_result_bg_color = 0x7f0101c4;
    public static int header_result_duration = 0x7f0101c5;
    public static int header_result_height = 0x7f0101c3;
    public static int height = 0x7f010037;
    public static int hideOnContentScroll = 0x7f0100ba;
    public static int hidePwdName = 0x7f010390;
    public static int hidePwdTextColor = 0x7f010391;
    public static int hidePwdTextSize = 0x7f010392;
    public static int hintAnimationEnabled = 0x7f010350;
    public static int hintEnabled = 0x7f010349;
    public static int hintTextAppearance = 0x7f010348;
    public static int hintTitleColor = 0x7f010249;
    public static int hintTitleSize = 0x7f01024a;
    public static int homeAsUpIndicator = 0x7f01010a;
    public static int homeLayout = 0x7f0100b5;
    public static int icon = 0x7f0100ae;
    public static int iconColor = 0x7f010263;
    public static int iconSize = 0x7f010264;
    public static int iconifiedByDefault = 0x7f0102dd;
    public static int imageButtonStyle = 0x7f01011a;
    public static int image_error = 0x7f0101d0;
    public static int image_noData = 0x7f0101ce;
    public static int image_noNetwork = 0x7f0101cc;
    public static int image_oldVersion = 0x7f0101d2;
    public static int indeterminateProgressStyle = 0x7f0100b7;
    public static int indicateColor = 0x7f0102d2;
    public static int indicatePadding = 0x7f0102d9;
    public static int indicateTextColor = 0x7f0102d7;
    public static int indicateTextSize = 0x7f0102d6;
    public static int indicateWidth = 0x7f0102d8;
    public static int indicatorType = 0x7f010245;
    public static int initialActivityCount = 0x7f0100c4;
    public static int innerColor = 0x7f0102c1;
    public static int inputCursorDrawable = 0x7f01038b;
    public static int inputHint = 0x7f01038c;
    public static int inputHintSize = 0x7f01038d;
    public static int inputHintTextColor = 0x7f01038f;
    public static int inputName = 0x7f010387;
    public static int inputNameTextSize = 0x7f010388;
    public static int inputNameType = 0x7f0103a4;
    public static int inputTextColor = 0x7f01038a;
    public static int inputTextSize = 0x7f010389;
    public static int inputType = 0x7f01039d;
    public static int inputUnit = 0x7f01039f;
    public static int inputcolor = 0x7f0103b8;
    public static int insetForeground = 0x7f0102da;
    public static int integerSize = 0x7f01027c;
    public static int interval = 0x7f0102ad;
    public static int intervalUnit = 0x7f0102d3;
    public static int isAlipayMoney = 0x7f01039b;
    public static int isBold = 0x7f0103a1;
    public static int isLightTheme = 0x7f010038;
    public static int isLoginPage = 0x7f0103b3;
    public static int isPassword = 0x7f0103cc;
    public static int isRound = 0x7f010248;
    public static int itemBackground = 0x7f010269;
    public static int itemBackgroundDrawable = 0x7f010039;
    public static int itemHeight = 0x7f01003a;
    public static int itemIconTint = 0x7f010267;
    public static int itemPadding = 0x7f0100b9;
    public static int itemPaddingBottom = 0x7f01003b;
    public static int itemPaddingLeft = 0x7f01003c;
    public static int itemPaddingRight = 0x7f01003d;
    public static int itemPaddingTop = 0x7f01003e;
    public static int itemTextAppearance = 0x7f01026a;
    public static int itemTextColor = 0x7f010268;
    public static int keylines = 0x7f0101e8;
    public static int labelName = 0x7f0103c9;
    public static int layout = 0x7f0102dc;
    public static int layoutManager = 0x7f0102b2;
    public static int layout_anchor = 0x7f0101eb;
    public static int layout_anchorGravity = 0x7f0101ed;
    public static int layout_behavior = 0x7f0101ea;
    public static int layout_collapseMode = 0x7f0101e3;
    public static int layout_collapseParallaxMultiplier = 0x7f0101e4;
    public static int layout_dodgeInsetEdges = 0x7f0101ef;
    public static int layout_insetEdge = 0x7f0101ee;
    public static int layout_keyline = 0x7f0101ec;
    public static int layout_scrollFlags = 0x7f0100d4;
    public static int layout_scrollInterpolator = 0x7f0100d5;
    public static int leftButtonIcon = 0x7f0103a9;
    public static int leftText = 0x7f0103a8;
    public static int left_image = 0x7f0103d4;
    public static int left_imageHeight = 0x7f0103d6;
    public static int left_imageWidth = 0x7f0103d5;
    public static int left_largeSize = 0x7f0103d7;
    public static int left_text = 0x7f0103d3;
    public static int linePosition = 0x7f01035a;
    public static int lineWidth = 0x7f01024f;
    public static int linearFlying = 0x7f010270;
    public static int linesNum = 0x7f0102fa;
    public static int listChoiceBackgroundIndicator = 0x7f01012b;
    public static int listDividerAlertDialog = 0x7f010106;
    public static int listItemLayout = 0x7f0100ca;
    public static int listLayout = 0x7f0100c7;
    public static int listMenuViewStyle = 0x7f01014b;
    public static int listPopupWindowStyle = 0x7f010125;
    public static int listPreferredItemHeight = 0x7f01011f;
    public static int listPreferredItemHeightLarge = 0x7f010121;
    public static int listPreferredItemHeightSmall = 0x7f010120;
    public static int listPreferredItemPaddingLeft = 0x7f010122;
    public static int listPreferredItemPaddingRight = 0x7f010123;
    public static int logo = 0x7f0100af;
    public static int logoDescription = 0x7f010371;
    public static int lottie_autoPlay = 0x7f010256;
    public static int lottie_cacheStrategy = 0x7f01025b;
    public static int lottie_enableMergePathsForKitKatAndAbove = 0x7f01025a;
    public static int lottie_fileName = 0x7f010255;
    public static int lottie_imageAssetsFolder = 0x7f010258;
    public static int lottie_loop = 0x7f010257;
    public static int lottie_progress = 0x7f010259;
    public static int margin_color = 0x7f01017b;
    public static int margin_end = 0x7f01017a;
    public static int margin_start = 0x7f010179;
    public static int matProg_barColor = 0x7f010282;
    public static int matProg_barSpinCycleTime = 0x7f010286;
    public static int matProg_barWidth = 0x7f010289;
    public static int matProg_circleRadius = 0x7f010287;
    public static int matProg_fillRadius = 0x7f010288;
    public static int matProg_linearProgress = 0x7f01028a;
    public static int matProg_progressIndeterminate = 0x7f010281;
    public static int matProg_rimColor = 0x7f010283;
    public static int matProg_rimWidth = 0x7f010284;
    public static int matProg_spinSpeed = 0x7f010285;
    public static int maxActionInlineWidth = 0x7f0102fb;
    public static int maxButtonHeight = 0x7f01036b;
    public static int maxCollapsedLines = 0x7f01020e;
    public static int maxDate = 0x7f010168;
    public static int maxHeight = 0x7f01025c;
    public static int maxInputLength = 0x7f010399;
    public static int max_drag_scroll_speed = 0x7f0101f5;
    public static int max_select = 0x7f010346;
    public static int measureWithLargestChild = 0x7f010251;
    public static int menu = 0x7f010266;
    public static int menuBackground = 0x7f01014f;
    public static int menuCloseViewDrawable = 0x7f010156;
    public static int menuCloseViewHeight = 0x7f010158;
    public static int menuCloseViewWidth = 0x7f010157;
    public static int menuDividerLineColor = 0x7f010150;
    public static int menuDividerLineHeight = 0x7f010151;
    public static int menuDividerLineMarginLeft = 0x7f010152;
    public static int menuDividerLineMarginRight = 0x7f010153;
    public static int menuItemBackground = 0x7f01003f;
    public static int menuItemTextColor = 0x7f010040;
    public static int menuItemTextHighlightStyle = 0x7f010154;
    public static int menuItemTextSize = 0x7f010041;
    public static int menuMaxTextLength = 0x7f010186;
    public static int menuNeedCloseView = 0x7f010155;
    public static int menuTextColor = 0x7f010183;
    public static int menuTextSize = 0x7f010181;
    public static int menuTitleText = 0x7f01014c;
    public static int menuTitleTextColor = 0x7f01014d;
    public static int menuTitleTextSize = 0x7f01014e;
    public static int minDate = 0x7f010167;
    public static int miniInputHint = 0x7f0103cb;
    public static int multiChoiceItemLayout = 0x7f0100c8;
    public static int nameFlag = 0x7f0103b6;
    public static int navDrawable = 0x7f0102f2;
    public static int navDrawableHeight = 0x7f0102f4;
    public static int navDrawableWidth = 0x7f0102f3;
    public static int navigationContentDescription = 0x7f010370;
    public static int navigationIcon = 0x7f01036f;
    public static int navigationMode = 0x7f0100a9;
    public static int needBottomLine = 0x7f010042;
    public static int needDeleteLine = 0x7f01027e;
    public static int needTopLine = 0x7f010043;
    public static int needTruncate = 0x7f010280;
    public static int openedHandle = 0x7f010272;
    public static int overlapAnchor = 0x7f010279;
    public static int paddingBottomNoButtons = 0x7f0102b0;
    public static int paddingEnd = 0x7f010379;
    public static int paddingStart = 0x7f010378;
    public static int paddingTopNoTitle = 0x7f0102b1;
    public static int pageColor = 0x7f01018b;
    public static int panelBackground = 0x7f010128;
    public static int panelMenuListTheme = 0x7f01012a;
    public static int panelMenuListWidth = 0x7f010129;
    public static int panel_content = 0x7f01026f;
    public static int panel_handle = 0x7f01026e;
    public static int passwordToggleContentDescription = 0x7f010353;
    public static int passwordToggleDrawable = 0x7f010352;
    public static int passwordToggleEnabled = 0x7f010351;
    public static int passwordToggleTint = 0x7f010354;
    public static int passwordToggleTintMode = 0x7f010355;
    public static int popupMenuStyle = 0x7f010116;
    public static int popupTheme = 0x7f0100c2;
    public static int popupWindowStyle = 0x7f010117;
    public static int position = 0x7f01026d;
    public static int preserveIconSpacing = 0x7f010261;
    public static int pressedTranslationZ = 0x7f01022a;
    public static int progressBarPadding = 0x7f0100b8;
    public static int progressBarStyle = 0x7f0100b6;
    public static int progress_drawable = 0x7f0101c0;
    public static int progress_height = 0x7f0101bf;
    public static int ptrAdapterViewBackground = 0x7f0102a9;
    public static int ptrAnimationStyle = 0x7f0102a8;
    public static int ptrDrawable = 0x7f0102a2;
    public static int ptrDrawableBottom = 0x7f0102ab;
    public static int ptrDrawableEnd = 0x7f0102a4;
    public static int ptrDrawableStart = 0x7f0102a3;
    public static int ptrDrawableTop = 0x7f0102aa;
    public static int ptrHeaderBackground = 0x7f01029d;
    public static int ptrHeaderSubTextColor = 0x7f01029f;
    public static int ptrHeaderTextAppearance = 0x7f0102a6;
    public static int ptrHeaderTextColor = 0x7f01029e;
    public static int ptrMode = 0x7f0102a0;
    public static int ptrOverScroll = 0x7f0102a5;
    public static int ptrRefreshableViewBackground = 0x7f01029c;
    public static int ptrShowIndicator = 0x7f0102a1;
    public static int ptrSubHeaderTextAppearance = 0x7f0102a7;
    public static int ptr_content = 0x7f01028d;
    public static int ptr_duration_to_back_footer = 0x7f010295;
    public static int ptr_duration_to_back_header = 0x7f010294;
    public static int ptr_duration_to_back_refresh = 0x7f010293;
    public static int ptr_duration_to_close_either = 0x7f010296;
    public static int ptr_duration_to_close_footer = 0x7f010298;
    public static int ptr_duration_to_close_header = 0x7f010297;
    public static int ptr_footer = 0x7f01028e;
    public static int ptr_header = 0x7f01028c;
    public static int ptr_keep_header_when_refresh = 0x7f01029a;
    public static int ptr_mode = 0x7f01029b;
    public static int ptr_pull_to_fresh = 0x7f010299;
    public static int ptr_ratio_of_header_height_to_refresh = 0x7f010292;
    public static int ptr_resistance = 0x7f01028f;
    public static int ptr_resistance_footer = 0x7f010291;
    public static int ptr_resistance_header = 0x7f010290;
    public static int ptr_rotate_ani_time = 0x7f01028b;
    public static int pwdColor = 0x7f01039e;
    public static int pwdLength = 0x7f01039a;
    public static int queryBackground = 0x7f0102e7;
    public static int queryHint = 0x7f0102de;
    public static int qui_divider_color = 0x7f010044;
    public static int radioButtonStyle = 0x7f010144;
    public static int radius = 0x7f01018c;
    public static int rating = 0x7f0102ac;
    public static int ratingBarStyle = 0x7f010145;
    public static int ratingBarStyleIndicator = 0x7f010146;
    public static int ratingBarStyleSmall = 0x7f010147;
    public static int remove_animation_duration = 0x7f0101fb;
    public static int remove_enabled = 0x7f0101ff;
    public static int remove_mode = 0x7f0101f7;
    public static int retainBackgroundAfterLoadSuccess = 0x7f010326;
    public static int reverseLayout = 0x7f0102b4;
    public static int rightButtonIcon = 0x7f0103ab;
    public static int rightIcon = 0x7f0103ca;
    public static int rightImageHeight = 0x7f0102f1;
    public static int rightImageWidth = 0x7f0102f0;
    public static int rightText = 0x7f0103aa;
    public static int right_image = 0x7f0103d9;
    public static int right_text = 0x7f0103d8;
    public static int right_text_first = 0x7f0103d0;
    public static int rippleColor = 0x7f010228;
    public static int ripple_background_color = 0x7f01017d;
    public static int ripple_duration = 0x7f01017c;
    public static int riv_border_color = 0x7f0102cc;
    public static int riv_border_width = 0x7f0102cb;
    public static int riv_corner_radius = 0x7f0102c6;
    public static int riv_corner_radius_bottom_left = 0x7f0102c9;
    public static int riv_corner_radius_bottom_right = 0x7f0102ca;
    public static int riv_corner_radius_top_left = 0x7f0102c7;
    public static int riv_corner_radius_top_right = 0x7f0102c8;
    public static int riv_mutate_background = 0x7f0102cd;
    public static int riv_oval = 0x7f0102ce;
    public static int riv_tile_mode = 0x7f0102cf;
    public static int riv_tile_mode_x = 0x7f0102d0;
    public static int riv_tile_mode_y = 0x7f0102d1;
    public static int roundHeight = 0x7f0102bd;
    public static int roundWidth = 0x7f0102bc;
    public static int roundcolor = 0x7f0102c4;
    public static int roundx = 0x7f0102c2;
    public static int roundy = 0x7f0102c3;
    public static int scrimAnimationDuration = 0x7f0101df;
    public static int scrimVisibleHeightTrigger = 0x7f0101de;
    public static int scrollViewId = 0x7f0102fc;
    public static int searchHintIcon = 0x7f0102e3;
    public static int searchIcon = 0x7f0102e2;
    public static int searchViewStyle = 0x7f01011e;
    public static int seekBarStyle = 0x7f010148;
    public static int selectableItemBackground = 0x7f01010e;
    public static int selectableItemBackgroundBorderless = 0x7f01010f;
    public static int selectedBold = 0x7f01035e;
    public static int selectedColor = 0x7f010045;
    public static int separateList = 0x7f0103a0;
    public static int settingRightImageDrawable = 0x7f0102ef;
    public static int settingRightText = 0x7f0102ec;
    public static int settingRightTextColor = 0x7f0102ee;
    public static int settingRightTextSize = 0x7f0102ed;
    public static int settingText = 0x7f010046;
    public static int settingTextColor = 0x7f010047;
    public static int settingTextSize = 0x7f010048;
    public static int setting_item_annotation_text = 0x7f010049;
    public static int setting_item_annotation_text_color = 0x7f01004a;
    public static int setting_item_annotation_text_margin_bottom = 0x7f01004b;
    public static int setting_item_annotation_text_margin_left = 0x7f01004c;
    public static int setting_item_annotation_text_margin_right = 0x7f01004d;
    public static int setting_item_annotation_text_margin_top = 0x7f01004e;
    public static int setting_item_annotation_text_size = 0x7f01004f;
    public static int setting_item_background = 0x7f010050;
    public static int setting_item_background_color = 0x7f010051;
    public static int setting_item_bottom_line_color = 0x7f010052;
    public static int setting_item_bottom_line_height = 0x7f010053;
    public static int setting_item_bottom_line_left_margin = 0x7f010054;
    public static int setting_item_bottom_line_right_margin = 0x7f010055;
    public static int setting_item_height = 0x7f010056;
    public static int setting_item_icon = 0x7f010192;
    public static int setting_item_icon_height = 0x7f010194;
    public static int setting_item_icon_right_margin = 0x7f010195;
    public static int setting_item_icon_text = 0x7f01018f;
    public static int setting_item_icon_text_color = 0x7f010191;
    public static int setting_item_icon_text_size = 0x7f010190;
    public static int setting_item_icon_width = 0x7f010193;
    public static int setting_item_nav_drawable = 0x7f0101a6;
    public static int setting_item_nav_drawable_height = 0x7f0101a8;
    public static int setting_item_nav_drawable_width = 0x7f0101a7;
    public static int setting_item_need_bottom_line = 0x7f010057;
    public static int setting_item_need_bottom_line_left_margin = 0x7f010058;
    public static int setting_item_need_bottom_line_right_margin = 0x7f010059;
    public static int setting_item_need_top_line = 0x7f01005a;
    public static int setting_item_need_top_line_left_margin = 0x7f01005b;
    public static int setting_item_need_top_line_right_margin = 0x7f01005c;
    public static int setting_item_padding_bottom = 0x7f01005d;
    public static int setting_item_padding_left = 0x7f01005e;
    public static int setting_item_padding_right = 0x7f01005f;
    public static int setting_item_padding_top = 0x7f010060;
    public static int setting_item_right_drawable = 0x7f0101a2;
    public static int setting_item_right_drawable_height = 0x7f0101a3;
    public static int setting_item_right_drawable_width = 0x7f0101a4;
    public static int setting_item_right_margin = 0x7f0101a5;
    public static int setting_item_right_text = 0x7f01019e;
    public static int setting_item_right_text_background = 0x7f01019f;
    public static int setting_item_right_text_color = 0x7f0101a1;
    public static int setting_item_right_text_icon = 0x7f01019d;
    public static int setting_item_right_text_left_icon_text = 0x7f01019a;
    public static int setting_item_right_text_left_icon_text_color = 0x7f01019c;
    public static int setting_item_right_text_left_icon_text_size = 0x7f01019b;
    public static int setting_item_right_text_size = 0x7f0101a0;
    public static int setting_item_sub_text = 0x7f010196;
    public static int setting_item_sub_text_color = 0x7f010198;
    public static int setting_item_sub_text_size = 0x7f010197;
    public static int setting_item_sub_text_top_margin = 0x7f010199;
    public static int setting_item_switch_drawable = 0x7f0101bb;
    public static int setting_item_switch_height = 0x7f0101bd;
    public static int setting_item_switch_width = 0x7f0101bc;
    public static int setting_item_text = 0x7f010061;
    public static int setting_item_text_color = 0x7f010062;
    public static int setting_item_text_size = 0x7f010063;
    public static int setting_item_title_text = 0x7f010064;
    public static int setting_item_title_text_color = 0x7f010065;
    public static int setting_item_title_text_margin_bottom = 0x7f010066;
    public static int setting_item_title_text_margin_left = 0x7f010067;
    public static int setting_item_title_text_margin_right = 0x7f010068;
    public static int setting_item_title_text_margin_top = 0x7f010069;
    public static int setting_item_title_text_size = 0x7f01006a;
    public static int setting_item_top_line_color = 0x7f01006b;
    public static int setting_item_top_line_height = 0x7f01006c;
    public static int setting_item_top_line_left_margin = 0x7f01006d;
    public static int setting_item_top_line_right_margin = 0x7f01006e;
    public static int setting_radio_bottom_divider_line_left_margin = 0x7f0101b7;
    public static int setting_radio_bottom_divider_line_right_margin = 0x7f0101b8;
    public static int setting_radio_button_background = 0x7f0101ab;
    public static int setting_radio_button_drawable = 0x7f0101aa;
    public static int setting_radio_button_height = 0x7f0101ac;
    public static int setting_radio_button_icon = 0x7f0101a9;
    public static int setting_radio_button_padding_left = 0x7f0101af;
        public static int setting_radio_button_padding_right = 2130772400;
        public static int setting_radio_button_text_color = 2130772398;
        public static int setting_radio_button_text_size = 2130772397;
        public static int setting_radio_group_background_color = 2130772401;
        public static int setting_radio_group_divider_line_color = 2130772402;
        public static int setting_radio_inner_divider_line_left_margin = 2130772409;
        public static int setting_radio_inner_divider_line_right_margin = 2130772410;
        public static int setting_radio_need_bottom_divider_line = 2130772404;
        public static int setting_radio_need_top_divider_line = 2130772403;
        public static int setting_radio_top_divider_line_left_margin = 2130772405;
        public static int setting_radio_top_divider_line_right_margin = 2130772406;
        public static int shadow = 2130772671;
        public static int showAsAction = 2130772573;
        public static int showBackButton = 2130772910;
        public static int showBackButtonText = 2130772916;
        public static int showDividers = 2130772562;
        public static int showGenericButton = 2130772909;
        public static int showHintBlock = 2130772550;
        public static int showPostfixZero = 2130772607;
        public static int showPwdName = 2130772883;
        public static int showPwdTextColor = 2130772884;
        public static int showPwdTextSize = 2130772885;
        public static int showSwitch = 2130772908;
        public static int showText = 2130772743;
        public static int showTitle = 2130772171;
        public static int show_arrow = 2130772943;
        public static int siArrowPosition = 2130772079;
        public static int signSize = 2130772603;
        public static int simpleText = 2130772728;
        public static int singleChoiceItemLayout = 2130772169;
        public static int slide_shuffle_speed = 2130772474;
        public static int smoothScroll = 2130772776;
        public static int snap = 2130772365;
        public static int sort_enabled = 2130772478;
        public static int spacing = 2130772869;
        public static int spanCount = 2130772659;
        public static int specialFuncImg = 2130772892;
        public static int spinBars = 2130772486;
        public static int spinnerDropDownItemStyle = 2130772233;
        public static int spinnerStyle = 2130772297;
        public static int spinnersShown = 2130772325;
        public static int splitTrack = 2130772742;
        public static int square = 2130772677;
        public static int srcCompat = 2130772182;
        public static int stackFromEnd = 2130772661;
        public static int startYear = 2130772323;
        public static int state_above_anchor = 2130772602;
        public static int state_collapsed = 2130772178;
        public static int state_collapsible = 2130772179;
        public static int statusBarBackground = 2130772457;
        public static int statusBarScrim = 2130772444;
        public static int sticky = 2130772945;
        public static int strokeColor = 2130772366;
        public static int strokeStyle = 2130772080;
        public static int strokeWidth = 2130772081;
        public static int subMenuArrow = 2130772578;
        public static int subMenuMaxTextLength = 2130772357;
        public static int subMenuTextColor = 2130772356;
        public static int subMenuTextSize = 2130772354;
        public static int subText = 2130772713;
        public static int subTextColor = 2130772715;
        public static int subTextSize = 2130772714;
        public static int subWidth = 2130772855;
        public static int submitBackground = 2130772712;
        public static int subtitle = 2130772139;
        public static int subtitleTextAppearance = 2130772836;
        public static int subtitleTextColor = 2130772851;
        public static int subtitleTextStyle = 2130772141;
        public static int suggestionRowLayout = 2130772710;
        public static int supportGestureRating = 2130772654;
        public static int switchDrawable = 2130772725;
        public static int switchHeight = 2130772727;
        public static int switchMinWidth = 2130772740;
        public static int switchPadding = 2130772741;
        public static int switchStyle = 2130772298;
        public static int switchTextAppearance = 2130772739;
        public static int switchWidth = 2130772726;
        public static int tabBackground = 2130772792;
        public static int tabContentStart = 2130772791;
        public static int tabGravity = 2130772794;
        public static int tabIndicatorColor = 2130772789;
        public static int tabIndicatorHeight = 2130772790;
        public static int tabMaxWidth = 2130772796;
        public static int tabMinWidth = 2130772795;
        public static int tabMode = 2130772793;
        public static int tabPadding = 2130772804;
        public static int tabPaddingBottom = 2130772803;
        public static int tabPaddingEnd = 2130772802;
        public static int tabPaddingStart = 2130772800;
        public static int tabPaddingTop = 2130772801;
        public static int tabSelectedTextColor = 2130772799;
        public static int tabTextAppearance = 2130772797;
        public static int tabTextColor = 2130772798;
        public static int tableStyle = 2130772942;
        public static int tableType = 2130772941;
        public static int textAllCaps = 2130772186;
        public static int textAppearanceLargePopupMenu = 2130772225;
        public static int textAppearanceListItem = 2130772262;
        public static int textAppearanceListItemSmall = 2130772263;
        public static int textAppearancePopupMenuHeader = 2130772227;
        public static int textAppearanceSearchResultSubtitle = 2130772252;
        public static int textAppearanceSearchResultTitle = 2130772251;
        public static int textAppearanceSmallPopupMenu = 2130772226;
        public static int textColor = 2130772831;
        public static int textColorAlertDialogListItem = 2130772282;
        public static int textColorError = 2130772466;
        public static int textColorSearchUrl = 2130772253;
        public static int textSize = 2130772832;
        public static int text_color = 2130772342;
        public static int text_size = 2130772343;
        public static int theme = 2130772858;
        public static int thickness = 2130772492;
        public static int thumbTextPadding = 2130772738;
        public static int thumbTint = 2130772733;
        public static int thumbTintMode = 2130772734;
        public static int tickMark = 2130772183;
        public static int tickMarkTint = 2130772184;
        public static int tickMarkTintMode = 2130772185;
        public static int tips_error = 2130772433;
        public static int tips_noData = 2130772431;
        public static int tips_noNetwork = 2130772429;
        public static int tips_oldVersion = 2130772435;
        public static int title = 2130772082;
        public static int titleEnabled = 2130772450;
        public static int titleMargin = 2130772837;
        public static int titleMarginBottom = 2130772841;
        public static int titleMarginEnd = 2130772839;
        public static int titleMarginStart = 2130772838;
        public static int titleMarginTop = 2130772840;
        public static int titleMargins = 2130772842;
        public static int titlePadding = 2130772833;
        public static int titleText = 2130772901;
        public static int titleTextAppearance = 2130772835;
        public static int titleTextColor = 2130772850;
        public static int titleTextColor2 = 2130772912;
        public static int titleTextSize = 2130772913;
        public static int titleTextStyle = 2130772140;
        public static int title_background = 2130772414;
        public static int title_text = 2130772083;
        public static int title_text_color = 2130772084;
        public static int tmuik_borderColor = 2130772784;
        public static int tmuik_borderInterval = 2130772782;
        public static int tmuik_borderWidth = 2130772781;
        public static int tmuik_leftBottomCorner = 2130772778;
        public static int tmuik_leftTopCorner = 2130772777;
        public static int tmuik_radius = 2130772783;
        public static int tmuik_rightBottomCorner = 2130772780;
        public static int tmuik_rightTopCorner = 2130772779;
        public static int tmuik_roundType = 2130772785;
        public static int toolbarId = 2130772445;
        public static int toolbarNavigationButtonStyle = 2130772245;
        public static int toolbarStyle = 2130772244;
        public static int topLineColor = 2130772085;
        public static int topLineHeight = 2130772086;
        public static int topLineMarginLeft = 2130772087;
        public static int topLineMarginRight = 2130772088;
        public static int topPadding = 2130772834;
        public static int track = 2130772735;
        public static int trackTint = 2130772736;
        public static int trackTintMode = 2130772737;
        public static int track_drag_sort = 2130772472;
        public static int ttfName = 2130772530;
        public static int uik_animatorDelay = 2130772351;
        public static int uik_animatorDuration = 2130772352;
        public static int uik_autoScaleFeature = 2130772515;
        public static int uik_autoScroll = 2130772315;
        public static int uik_autoScrollInterval = 2130772314;
        public static int uik_auto_play = 2130772527;
        public static int uik_auto_release_image = 2130772533;
        public static int uik_binaryPageFeature = 2130772508;
        public static int uik_bottomLeftRadius = 2130772539;
        public static int uik_bottomRightRadius = 2130772541;
        public static int uik_bounceScrollFeature = 2130772513;
        public static int uik_brickGap = 2130772320;
        public static int uik_brickMaxLines = 2130772321;
        public static int uik_cellAnimatorFeature = 2130772517;
        public static int uik_clickDrawableMaskFeature = 2130772503;
        public static int uik_clickMaskColor = 2130772089;
        public static int uik_clickMaskEnable = 2130772090;
        public static int uik_clickViewMaskFeature = 2130772507;
        public static int uik_cornerRadius = 2130772537;
        public static int uik_decimal_ratio = 2130772788;
        public static int uik_dollar_ratio = 2130772787;
        public static int uik_dragToRefreshFeature = 2130772519;
        public static int uik_errorIcon = 2130772754;
        public static int uik_errorSubTitle = 2130772756;
        public static int uik_errorTitle = 2130772755;
        public static int uik_error_background = 2130772091;
        public static int uik_fade_in = 2130772531;
        public static int uik_fastColor = 2130772092;
        public static int uik_fastEnable = 2130772093;
        public static int uik_focusColor = 2130772547;
        public static int uik_frameColor = 2130772665;
        public static int uik_frameEnable = 2130772664;
        public static int uik_frameWidth = 2130772666;
        public static int uik_gapMargin = 2130772544;
        public static int uik_gif_src = 2130772528;
        public static int uik_imageShapeFeature = 2130772500;
        public static int uik_imagesavefeature = 2130772499;
        public static int uik_index = 2130772546;
        public static int uik_indicatorHeight = 2130772558;
        public static int uik_indicatorRadius = 2130772543;
        public static int uik_indicatorWidth = 2130772557;
        public static int uik_initialDelay = 2130772350;
        public static int uik_innerParallaxFactor = 2130772597;
        public static int uik_likeColor = 2130772762;
        public static int uik_likeGap = 2130772766;
        public static int uik_likeOff = 2130772765;
        public static int uik_likeOn = 2130772764;
        public static int uik_likeOriental = 2130772769;
        public static int uik_likeRatio = 2130772767;
        public static int uik_likeVerticalOffset = 2130772768;
        public static int uik_liked = 2130772763;
        public static int uik_mask_src = 2130772564;
        public static int uik_maxRatio = 2130772319;
        public static int uik_mdBackgroundColor = 2130772094;
        public static int uik_mdBtnNegativeSelector = 2130772095;
        public static int uik_mdBtnNeutralSelector = 2130772096;
        public static int uik_mdBtnPositiveSelector = 2130772097;
        public static int uik_mdBtnRippleColor = 2130772098;
        public static int uik_mdBtnStackedSelector = 2130772099;
        public static int uik_mdBtnstackedGravity = 2130772100;
        public static int uik_mdButtonsGravity = 2130772101;
        public static int uik_mdCardDialog = 2130772753;
        public static int uik_mdContentColor = 2130772102;
        public static int uik_mdContentGravity = 2130772103;
        public static int uik_mdDarkTheme = 2130772104;
        public static int uik_mdDivider = 2130772105;
        public static int uik_mdDividerColor = 2130772106;
        public static int uik_mdIcon = 2130772107;
        public static int uik_mdIconLimitIconToDefaultSize = 2130772108;
        public static int uik_mdIconMaxSize = 2130772109;
        public static int uik_mdItemColor = 2130772110;
        public static int uik_mdItemsGravity = 2130772111;
        public static int uik_mdLinkColor = 2130772112;
        public static int uik_mdListSelector = 2130772113;
        public static int uik_mdNegativeColor = 2130772114;
        public static int uik_mdNeutralColor = 2130772115;
        public static int uik_mdPositiveColor = 2130772116;
        public static int uik_mdReducePaddingNoTitleNoButtons = 2130772752;
        public static int uik_mdTitleColor = 2130772117;
        public static int uik_mdTitleGravity = 2130772118;
        public static int uik_mdWidgetColor = 2130772119;
        public static int uik_minTextSize = 2130772313;
        public static int uik_orientation = 2130772120;
        public static int uik_parallaxFactor = 2130772596;
        public static int uik_parallaxNum = 2130772598;
        public static int uik_parallaxScrollFeature = 2130772512;
        public static int uik_pencilShapeFeature = 2130772514;
        public static int uik_phase = 2130772599;
        public static int uik_pinnedHeaderFeature = 2130772509;
        public static int uik_place_hold_background = 2130772121;
        public static int uik_place_hold_foreground = 2130772535;
        public static int uik_price = 2130772786;
        public static int uik_progressAlpha = 2130772750;
        public static int uik_progressBackground = 2130772751;
        public static int uik_progressText = 2130772747;
        public static int uik_progressTextColor = 2130772749;
        public static int uik_progressTextSize = 2130772748;
        public static int uik_pullToRefreshFeature = 2130772510;
        public static int uik_radius = 2130772122;
        public static int uik_radiusX = 2130772123;
        public static int uik_radiusY = 2130772124;
        public static int uik_ratio = 2130772125;
        public static int uik_ratioFeature = 2130772504;
        public static int uik_recyclerCellAnimatorFeature = 2130772518;
        public static int uik_ringColor = 2130772744;
        public static int uik_ringSize = 2130772746;
        public static int uik_ringWidth = 2130772745;
        public static int uik_rotateFeature = 2130772516;
        public static int uik_roundFeature = 2130772505;
        public static int uik_roundRectFeature = 2130772506;
        public static int uik_roundX = 2130772662;
        public static int uik_roundY = 2130772663;
        public static int uik_shadowDrawable = 2130772126;
        public static int uik_shadowHeight = 2130772127;
        public static int uik_shadowOffset = 2130772670;
        public static int uik_shapeType = 2130772536;
        public static int uik_skip_auto_size = 2130772532;
        public static int uik_smoothRecyclerScrollFeature = 2130772502;
        public static int uik_smoothScrollFeature = 2130772501;
        public static int uik_stickyScrollFeature = 2130772511;
        public static int uik_strokeColor = 2130772128;
        public static int uik_strokeEnable = 2130772129;
        public static int uik_strokeWidth = 2130772130;
        public static int uik_swipeRefreshFooterHeight = 2130772761;
        public static int uik_swipeRefreshHeaderHeight = 2130772760;
        public static int uik_swipeRefreshPullRefresh = 2130772758;
        public static int uik_swipeRefreshPushLoad = 2130772759;
        public static int uik_swipeRefreshSecondFloor = 2130772757;
        public static int uik_topLeftRadius = 2130772538;
        public static int uik_topRatio = 2130772600;
        public static int uik_topRightRadius = 2130772540;
        public static int uik_total = 2130772545;
        public static int uik_unfocusColor = 2130772548;
        public static int uik_when_null_clear_img = 2130772534;
        public static int unread_num = 2130772344;
        public static int unselectedAlpha = 2130772870;
        public static int unselectedColor = 2130772131;
        public static int useCompatPadding = 2130772524;
        public static int useDefaultInputHint = 2130772932;
        public static int useDrag = 2130772493;
        public static int use_default_controller = 2130772484;
        public static int use_immersive_padding = 2130772132;
        public static int viBgGroup = 2130772133;
        public static int version = 2130772529;
        public static int vi_backButtonIcon = 2130772988;
        public static int vi_bgType = 2130772974;
        public static int vi_extraImgButtonBg = 2130772971;
        public static int vi_funcBtnBg = 2130772961;
        public static int vi_funcBtnVisiable = 2130772962;
        public static int vi_genericButtonIcon = 2130772979;
        public static int vi_genericButtonText = 2130772978;
        public static int vi_inputHint = 2130772964;
        public static int vi_inputHintTextColor = 2130772965;
        public static int vi_inputId = 2130772960;
        public static int vi_inputLineColor = 2130772975;
        public static int vi_inputName = 2130772955;
        public static int vi_inputNameImage = 2130772954;
        public static int vi_inputNameTextColor = 2130772957;
        public static int vi_inputNameTextSize = 2130772956;
        public static int vi_inputTextColor = 2130772959;
        public static int vi_inputTextSize = 2130772958;
        public static int vi_inputType = 2130772969;
        public static int vi_inputUnit = 2130772970;
        public static int vi_isAlipayMoney = 2130772967;
        public static int vi_isAlwayHide = 2130772963;
        public static int vi_isBold = 2130772973;
        public static int vi_leftButtonIcon = 2130772981;
        public static int vi_leftText = 2130772980;
        public static int vi_maxLength = 2130772966;
        public static int vi_rightButtonIcon = 2130772983;
        public static int vi_rightText = 2130772982;
        public static int vi_separateList = 2130772972;
        public static int vi_showBackButton = 2130772986;
        public static int vi_showGenericButton = 2130772985;
        public static int vi_showSwitch = 2130772984;
        public static int vi_specialFuncImg = 2130772968;
        public static int vi_titleText = 2130772976;
        public static int vi_titleTextColor = 2130772977;
        public static int vi_titleType = 2130772987;
        public static int voiceIcon = 2130772708;
        public static int vpiCirclePageIndicatorStyle = 2130772861;
        public static int vpiIconPageIndicatorStyle = 2130772862;
        public static int vpiLinePageIndicatorStyle = 2130772863;
        public static int vpiTabPageIndicatorStyle = 2130772865;
        public static int vpiTabTextStyle = 2130772866;
        public static int vpiTitlePageIndicatorStyle = 2130772864;
        public static int vpiUnderlinePageIndicatorStyle = 2130772867;
        public static int weight = 2130772593;
        public static int wheelanimationDuration = 2130772868;
        public static int wheelgalleryStyle = 2130772134;
        public static int wheelgravity = 2130772135;
        public static int windowActionBar = 2130772187;
        public static int windowActionBarOverlay = 2130772189;
        public static int windowActionModeOverlay = 2130772190;
        public static int windowFixedHeightMajor = 2130772194;
        public static int windowFixedHeightMinor = 2130772192;
        public static int windowFixedWidthMajor = 2130772191;
        public static int windowFixedWidthMinor = 2130772193;
        public static int windowMinWidthMajor = 2130772195;
        public static int windowMinWidthMinor = 2130772196;
        public static int windowNoTitle = 2130772188;
        public static int withKeyboard = 2130772136;
	}
	public static final class animator {
        public static int design_appbar_state_list_animator = 2131034112;
	}
	public static final class anim {
        public static int abc_fade_in = 2130968576;
        public static int abc_fade_out = 2130968577;
        public static int abc_grow_fade_in_from_bottom = 2130968578;
        public static int abc_popup_enter = 2130968579;
        public static int abc_popup_exit = 2130968580;
        public static int abc_shrink_fade_out_from_bottom = 2130968581;
        public static int abc_slide_in_bottom = 2130968582;
        public static int abc_slide_in_top = 2130968583;
        public static int abc_slide_out_bottom = 2130968584;
        public static int abc_slide_out_top = 2130968585;
        public static int activity_push_left_in = 2130968586;
        public static int activity_push_left_out = 2130968587;
        public static int activity_push_right_in = 2130968588;
        public static int activity_push_right_out = 2130968589;
        public static int selvodor_b2b_store_up = 2130968590;
        public static int selvodor_ui_anim_fast_fade_in = 2130968591;
        public static int selvodor_ui_anim_fast_fade_out = 2130968592;
        public static int alipay_alpha_out = 2130968593;
        public static int alipay_left_in = 2130968594;
        public static int alipay_left_out = 2130968595;
        public static int alipay_popupwindow_dismiss = 2130968596;
        public static int alipay_popupwindow_show = 2130968597;
        public static int alipay_right_in = 2130968598;
        public static int alipay_right_out = 2130968599;
        public static int aliwx_alpha_fade_in = 2130968600;
        public static int aliwx_alpha_fade_out = 2130968601;
        public static int aliwx_menu_in = 2130968602;
        public static int aliwx_menu_out = 2130968603;
        public static int aliwx_new_msg_notify_slide_right_in = 2130968604;
        public static int aliwx_new_msg_notify_slide_right_out = 2130968605;
        public static int aliwx_slide_bottom_in = 2130968606;
        public static int aliwx_slide_bottom_out = 2130968607;
        public static int aliwx_slide_left_in = 2130968608;
        public static int aliwx_slide_left_out = 2130968609;
        public static int aliwx_slide_right_in = 2130968610;
        public static int aliwx_slide_right_out = 2130968611;
        public static int anim_dialog_hide = 2130968612;
        public static int anim_dialog_show = 2130968613;
        public static int anim_fit = 2130968614;
        public static int anim_pwd_down = 2130968615;
        public static int anim_pwd_up = 2130968616;
        public static int anticipate_slide_footer_down = 2130968617;
        public static int anticipate_slide_header_up = 2130968618;
        public static int ddt_empty = 2130968619;
        public static int ddt_slide_in_bottom = 2130968620;
        public static int ddt_slide_in_left = 2130968621;
        public static int ddt_slide_in_right = 2130968622;
        public static int ddt_slide_out_bottom = 2130968623;
        public static int ddt_slide_out_left = 2130968624;
        public static int ddt_slide_out_right = 2130968625;
        public static int design_bottom_sheet_slide_in = 2130968626;
        public static int design_bottom_sheet_slide_out = 2130968627;
        public static int design_fab_in = 2130968628;
        public static int design_fab_out = 2130968629;
        public static int design_snackbar_in = 2130968630;
        public static int design_snackbar_out = 2130968631;
        public static int enter_trans_from_bottom = 2130968632;
        public static int huichang_elevator_back_rotate = 2130968633;
        public static int huichang_elevator_first_rotate = 2130968634;
        public static int jk_round_progress_bar = 2130968635;
        public static int none_transaction = 2130968636;
        public static int out_trans_to_bottom = 2130968637;
        public static int overshoot_slide_footer_up = 2130968638;
        public static int overshoot_slide_header_down = 2130968639;
        public static int push_down_out = 2130968640;
        public static int push_in = 2130968641;
        public static int push_left_in = 2130968642;
        public static int push_left_out = 2130968643;
        public static int push_out = 2130968644;
        public static int push_right_out = 2130968645;
        public static int push_up_in = 2130968646;
        public static int shortcut_popup_enter = 2130968647;
        public static int shortcut_popup_exit = 2130968648;
        public static int tf_slide_in_top = 2130968649;
        public static int tf_slide_out_top = 2130968650;
        public static int uik_dialog_accelerate_cubic = 2130968651;
        public static int uik_dialog_decelerate_cubic = 2130968652;
        public static int uik_dialog_popup_enter = 2130968653;
        public static int uik_dialog_popup_exit = 2130968654;
        public static int uik_material_bottom_entrance = 2130968655;
        public static int uik_material_bottom_exit = 2130968656;
        public static int uik_md_dialog_card_in = 2130968657;
        public static int uik_md_dialog_card_out = 2130968658;
        public static int uik_toast_in = 2130968659;
        public static int uik_toast_out = 2130968660;
	}
}
