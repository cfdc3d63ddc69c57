/*
 * Maps the icon style codes used by TMToast.makeText to drawable resource ids, with ICON_NONE and
 * ICON_DEFAULT sharing the default icon.
 */
package com.tmall.wireless.ui.widget;

import com.briretec.bbclient.android.R;

public class TMWidgetBase {

  public static final int ICON_NONE  = -1;
  public static final int ICON_DEFAULT  = 0;
  public static final int ICON_ERROR = 1;
  public static final int ICON_SUCCESS = 2;
  public static final int ICON_ALARM = 3;

  /**
   * Codes 1 to 3 pick the error, success and waiting icons; ICON_SUCCESS (2), for instance, gives
   * tm_dialog_suc_icon.
   */
  public static int getIconRes(int icon_type) {
    switch (icon_type) {
      case ICON_ALARM:
          return R.drawable.tmall_icon_wait;
      case ICON_SUCCESS:
          return R.drawable.tm_dialog_suc_icon;
      case ICON_ERROR:
          return R.drawable.tm_dialog_err_icon;
      case ICON_DEFAULT:
      case ICON_NONE:
          return R.drawable.tm_dialog_default_icon;
      default:
          // other values are taken as a drawable resource id
          return icon_type;
    }
  }

}
