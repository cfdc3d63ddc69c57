package com.briretec.bbclient.android;

public final class R {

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
	};
};
