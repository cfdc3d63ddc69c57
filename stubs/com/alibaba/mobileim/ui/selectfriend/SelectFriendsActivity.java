/*
 * Stand-in for the IM kit's friend picker: lists the other parties of the account's conversations
 * ("user_context" extra); a tap returns that user id under "userIds" (RESULT_OK).
 */
package com.alibaba.mobileim.ui.selectfriend;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.utility.UserContext;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendsActivity extends ListActivity {
    private final List<String> mIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserContext userContext = getIntent().getParcelableExtra("user_context");
        if (userContext != null) {
            for (IYWDBContact contact : userContext.getIMKit().getContactService().getContactsFromCache()) {
                mIds.add(contact.getUserId());
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mIds));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(mIds.get(position));
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("userIds", ids));
        finish();
    }
}
