/*
 * Shows a small centered confirmation dialog with a save checkbox whose state is kept in default
 * preferences under one key and starts checked if that key is missing. onCreateView inflates the
 * layout, finds the buttons and loads the checkbox state, and each tap on the checkbox flips and
 * stores it. Confirming cancels the dialog and passes the current checkbox state to the registered
 * listener, while declining only cancels.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.mobileim.utility.DensityUtil;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.briretec.bbclient.android.R;

/**
 * photo deal save dialog
 */
public class DealCommitDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String saveTag = "phtot_deal_is_saved";
    private SaveYesListener mSaveYesListener;
    private Button noBtn;
    private ImageButton saveBtn;
    private Button yesBtn;
    private boolean isSave = false;

    public DealCommitDialogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before
        // inflating; the transparent background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.aliwx_photo_deal_commit_dialog_fragment, container);
        // Views must be found first, because setupSaveBtn sets an image on saveBtn.
        allFindViewById(view);
        setupSaveBtn();
        yesBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // A fixed 280 by 170 dp box is converted to pixels for this screen's density and reapplied
        // each time the dialog resumes.
        window.setLayout(DensityUtil.dip2px(getActivity(), 280), DensityUtil.dip2px(getActivity(), 170));
        window.setGravity(Gravity.CENTER);
    }

    /**
     * init Save_btn
     */
    private void setupSaveBtn() {
        // A missing key yields true, so the box is checked on first use.
        isSave = IMPrefsTools.getDefaultPreferences(getActivity()).getBoolean(saveTag, true);
        if (isSave){
            saveBtn.setImageResource(R.drawable.aliwx_common_checkbox_pressed_new);
        } else {
            saveBtn.setImageResource(R.drawable.aliwx_common_checkbox_normal_20);
        }
        saveBtn.setOnClickListener(this);
    }

    private void allFindViewById(View view) {
        saveBtn = (ImageButton) view.findViewById(R.id.save_btn);
        yesBtn = (Button) view.findViewById(R.id.yes_btn);
        noBtn = (Button) view.findViewById(R.id.no_btn);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.save_btn:
                handleSaveBtnClick();
                break;
            case R.id.no_btn:
                getDialog().cancel();
                break;
            case R.id.yes_btn:
                // The listener receives isSave as toggled during this showing, which matches the
                // value last written to preferences.
                getDialog().cancel();
                if (mSaveYesListener != null)
                    mSaveYesListener.onSave(isSave);
                break;
            default:
                break;
        }

    }

    private void handleSaveBtnClick() {
        isSave = !isSave;
        if (isSave){
            saveBtn.setImageResource(R.drawable.aliwx_common_checkbox_pressed_new);
        } else {
            saveBtn.setImageResource(R.drawable.aliwx_common_checkbox_normal_20);
        }
        // Storing the value on each toggle makes this choice the starting state the next time the
        // dialog opens.
        IMPrefsTools.getDefaultPreferences(getActivity()).edit()
                .putBoolean(saveTag, isSave)
                .apply();
    }

    /**
     * listener
     * 
     * @param saveYesListener
     */
    public void setSaveYesListener(SaveYesListener saveYesListener) {
        // Only one listener is kept, and a later call replaces it; with none set, confirming just
        // closes the dialog.
        mSaveYesListener = saveYesListener;
    }

    /**
     * Called when the user confirms the dialog.
     */
    public interface SaveYesListener {
        void onSave(boolean isSave);
    }
}
