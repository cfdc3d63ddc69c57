package com.briretec.bbclient.android;

/**
 * Resource identifier constants.
 */
public final class R {
	public static final class styleable {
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
	};
	
	public static final class xml {
		public static int device_filter=0x7f060000;
		public static int multi_list_divider=0x7f060001;
		public static int single_list_divider=0x7f060002;
	};
	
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
}
