/*
 * Shows a two-step guide dialog for smart input. The first step either turns the per-user switch
 * on or turns it off. Then, depending on the app id, it either closes or moves to a second step.
 * The user id is kept in the fragment arguments, and the preference keys are built from it. Both
 * onClick and onPause mark the guide as seen for that user. A privacy notice in the first step is
 * styled and made clickable, and a tap on it opens PrivacyProtectionActivity.
 */
package com.alibaba.mobileim.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.kit.selfhelpmenu.TBSMenuEvent;
import com.alibaba.mobileim.utility.UserContext;
import com.briretec.bbclient.android.R;

public class AssociatingInputGuideFragment extends DialogFragment implements View.OnClickListener {

    private View guide1Ok;
    private View guide1Close;
    private View guide2Ok;
    private View guide1, guide2;
    private View addIcon;
    private RelativeLayout rootLayout;
    private TextView showPrivacyProtection;
    /**
     * Static, so newInstance overwrites it for every instance, and the last call wins.
     */
    private static UserContext userContext;
    private static final String ARG_USER_ID = "user_id";
    private String sellerNick;
    private String pageName;//标识智能回复弹框在哪个Activity

    /**
     * The user goes into a static field that every instance shares. The user id is also kept in
     * the arguments, which onPause and onClick read, so it survives when the system restores the
     * dialog.
     */
    public static AssociatingInputGuideFragment newInstance(UserContext user){
        userContext = user;
        AssociatingInputGuideFragment fragment = new AssociatingInputGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, String.valueOf(user.getLongUserId()));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs arguments set by newInstance; getArguments() is only filled there.
     */
    private String getUserId() {
        return getArguments().getString(ARG_USER_ID);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, so the dialog has no title bar and
        // uses the light no-title theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.associating_input_guide_layout, container, false);
        // A transparent window background lets the inflated layout's own background be the only
        // one shown.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
        showPrivacyProtection = (TextView) view.findViewById(R.id.show_privacy_protection);
        guide1Ok = view.findViewById(R.id.guide_ok);
        guide1Close = view.findViewById(R.id.guide_close);
        guide2Ok = view.findViewById(R.id.guide_2_ok);
        guide1 = view.findViewById(R.id.guide_1);
        guide2 = view.findViewById(R.id.guide_2);
        addIcon = view.findViewById(R.id.add_icon);
        // Each button is null-checked, so a layout without one of these ids still inflates and
        // binds.
        if (guide1Ok != null) {
            guide1Ok.setOnClickListener(this);
        }
        if (guide1Close != null) {
            guide1Close.setOnClickListener(this);
        }
         if (guide2Ok != null) {
            guide2Ok.setOnClickListener(this);
        }
        // The styled and clickable range runs from the first "查" to the end of the text. For a
        // 10-character text with "查" at index 6, characters 6 to 9 turn blue and respond to taps.
        SpannableString spannableString = new SpannableString(showPrivacyProtection.getText());
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getContext(), R.style.blue_text_style);
        int start = showPrivacyProtection.getText().toString().indexOf("查");
        int end = showPrivacyProtection.getText().length();
        spannableString.setSpan(textAppearanceSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), PrivacyProtectionActivity.class);
                getContext().startActivity(intent);
                showPrivacyProtection.invalidate();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline, so only the TextAppearanceSpan styling
                // marks the link.
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        showPrivacyProtection.setText(spannableString);
        // Without LinkMovementMethod, the TextView does not send touches to the ClickableSpan.
        showPrivacyProtection.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the guide as seen whenever the dialog pauses, so leaving it by any route still
        // counts. For user 123 the key is "123_AssociatingInputGuide".
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String key = getUserId()+"_AssociatingInputGuide";
        sharedPreferences.edit().putBoolean(key, true).apply();
    }

    public void setSellerNick(String sellerNick) {
        this.sellerNick = sellerNick;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    private String getPageName() {
        // Falls back to "Page_Message" when no page name was set or it is empty.
        return TextUtils.isEmpty(pageName) ? "Page_Message" : pageName;
    }

    @Override
    public void onClick(View v) {
        // Enabling stores true under "<userId>_AssociatingInputSwitch" and logs a click event. App
        // id 3 closes the dialog at once; any other app id shows the second step instead.
        if (v.equals(guide1Ok)) {
            SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
            String key = getUserId()+"_AssociatingInputSwitch";
            sharedPreference.edit().putBoolean(key, true).apply();
            TBSMenuEvent.doCustomClickEvent(getPageName(),"Page_Message_Button-Smartinput-Enabled", sellerNick);
            if (IMChannel.getAppId() == 3) {
                dismiss();
            } else {
                showGuide2();
            }
        }else if (v.equals(guide1Close)) {
            SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
            String key = getUserId()+"_AssociatingInputSwitch";
            sharedPreference.edit().putBoolean(key, false).apply();
            TBSMenuEvent.doCustomClickEvent(getPageName(),"Page_Message_Button-Smartinput-Disable", sellerNick);
            if (IMChannel.getAppId() == 3) {
                dismiss();
            } else {
                showGuide2();
            }
        } else if (v.equals(guide2Ok)) {
            dismiss();
        }
        // Runs after every click, whichever branch was taken, and writes the same "seen" flag as
        // onPause.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String key = getUserId()+"_AssociatingInputGuide";
        sharedPreferences.edit().putBoolean(key, true).apply();

    }

    /**
     * 显示弹框时抛出的异常直接捕获忽略。
     *
     * @param fragmentManager
     * @param s
     */
    @Override
    public void show(FragmentManager fragmentManager, String s) {
        try {
            super.show(fragmentManager, s);
        } catch (Exception e) {
            //忽略异常
        }
    }

    /**
     * Hides the first step and shows the second step together with the add icon. Any view missing
     * from the layout is skipped.
     */
    private void showGuide2() {
        if (guide1 != null) {
            guide1.setVisibility(View.GONE);
        }
        if (guide2 != null) {
            guide2.setVisibility(View.VISIBLE);
        }
        if (addIcon != null) {
            addIcon.setVisibility(View.VISIBLE);
        }
    }
}
