/* Stand-in for the IM kit's red-packet type chooser: offers the one kind, which opens SendHongbaoActivity. */
package com.alibaba.mobileim.ui.hongbao.carehongbao;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.ui.hongbao.SendHongbaoActivity;
import com.alibaba.mobileim.utility.UserContext;

public class ChooseHongBaoTypeDialogFragment extends DialogFragment {
    private UserContext mUserContext;
    private String mConversationId;

    public void init(UserContext userContext, YWConversationType type, String conversationId, Bundle args) {
        mUserContext = userContext;
        mConversationId = conversationId;
    }

    public void showDialogFragment(FragmentManager manager, String tag) {
        if (!isAdded()) {
            show(manager, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setItems(new CharSequence[]{"普通红包"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(getActivity(), SendHongbaoActivity.class).putExtra("user_context", mUserContext)
                        .putExtra("HONGBAO_TYPE", 1).putExtra("HONGBAO_RECEIVER_ID", mConversationId));
            }
        }).create();
    }
}
