/*
 * Lets a web page pick a phone contact, check contact access and search the phone book by number
 * or name through the JavaScript bridge. getContact is asynchronous. execute registers a local
 * broadcast receiver and starts the system picker, and onActivityResult turns the picker's answer
 * into a broadcast. The receiver then reads the chosen row and answers the page through the
 * callback id saved in a field. checkAuth and checkInContact answer at once from ContentResolver
 * queries. The pending callback id is shared per plugin instance, so a second getContact before
 * the first returns overwrites it.
 */
package com.tmall.wireless.webview.plugins;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taobao.selvodor.webview.BrowserActivity;
import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通讯录获取插件
 */
public class TMContactPlugin extends TMJsApiPlugin {

    /**
     * Local broadcast action that links onActivityResult to the receiver: execute registers the
     * receiver for it and onActivityResult sends it.
     */
    public static final String ACTION_GETCONTACT = "action_getContact";

    /**
     * Action names the page passes to execute; any other name leaves the default ERROR result.
     */
    private static final String ACTION_GET_CONTACT = "getContact";
    private static final String ACTION_CHECK_AUTH = "checkAuth";
    private static final String ACTION_CHECK_IN_CONTACT = "checkInContact";

    /**
     * Request code for the picker; onActivityResult reacts only to this value.
     */
    public static final int REQ_CONTACT_ACTIVITY = 2016;

    /**
     * Last contact read by the receiver, overwritten on each pick.
     */
    private ContactInfo contactInfo;
    // 选择联系人后回调页面所用的callBack
    private String callBack;

    /**
     * One-shot receiver. Each getContact call registers it and it removes itself on its first
     * delivery, turning the picked contact URI into the JSON answer for the page.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means the next getContact call starts from no registration, so
            // one broadcast is handled once.
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this);
            // A cancelled pick sends no "contact" extra, so getContact receives null, returns
            // null, and the failure branch below runs.
            contactInfo = getContact(intent.getStringExtra("contact"));
            TMPluginResult result;
            try {
                // Checking number as well as the object catches the empty ContactInfo that
                // getContact returns when the URI query yields no usable row.
                if (contactInfo != null && contactInfo.number != null) {
                    JSONObject jsdata = new JSONObject();
                    jsdata.put("name", contactInfo.name);
                    jsdata.put("number", contactInfo.number);
                    // Success payload example: {"name":"...","number":"...","code":0} with status
                    // OK; failure carries code -1 and a message under ERROR.
                    jsdata.put("code", 0);
                    result = new TMPluginResult(TMPluginResult.Status.OK, jsdata.toString());
                } else {
                    JSONObject jsdata = new JSONObject();
                    jsdata.put("code", -1);
                    jsdata.put("msg", "联系人获取失败！");
                    result = new TMPluginResult(TMPluginResult.Status.ERROR, jsdata.toString());
                }
            } catch (Exception e) {
                // If building the JSON throws, the page gets IO_EXCEPTION with no data.
                result = new TMPluginResult(TMPluginResult.Status.IO_EXCEPTION);
            }
            // Uses the callback id stored by execute, because this runs long after the execute
            // call that received it.
            notifyJsCallback(result, callBack);
        }
    };


    @Override
    public TMPluginResult execute(String action, JSONArray args, String callBack) {
        // Default for unknown actions, for checkInContact without arguments, and for getContact
        // when ctx is not a BrowserActivity.
        TMPluginResult result = new TMPluginResult(TMPluginResult.Status.ERROR, "");
        try {
            if (action.equals(ACTION_GET_CONTACT)) {
                // Without contact access the probe query fails, so the picker is never opened and
                // the page gets code -1 with a prompt to enable it.
                if (!authStatus()) {
                    JSONObject jsdata = new JSONObject();
                    jsdata.put("code", -1);
                    jsdata.put("msg", "请打开读取联系人权限！");
                    result = new TMPluginResult(TMPluginResult.Status.ERROR, jsdata.toString());
                    return result;
                }

                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ctx);
                // Registered before the picker starts so that the broadcast sent from
                // onActivityResult finds it.
                localBroadcastManager.registerReceiver(receiver, new IntentFilter(ACTION_GETCONTACT));
                // The picker is launched through runOnUiThread so the activity starts on the main
                // thread whichever thread calls execute.
                if (ctx instanceof BrowserActivity) {
                    // The callback is saved only when the picker can start; the receiver reads it
                    // when the result arrives.
                    this.callBack = callBack;
                    ((BrowserActivity) ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ACTION_PICK on the phone data URI makes the picker return the URI of
                            // one phone row, which getContact later queries for name and number.
                            Intent it = new Intent();
                            it.setAction(Intent.ACTION_PICK);
                            it.setData(CommonDataKinds.Phone.CONTENT_URI);

                            ((BrowserActivity) ctx).startActivityForResult(it, REQ_CONTACT_ACTIVITY);
                        }
                    });
                    // 结果在选择返回后由receiver回调页面
                    result = new TMPluginResult(TMPluginResult.Status.NO_RESULT);
                }
            } else if (action.equals(ACTION_CHECK_AUTH)) {
                // Reports access state only: {"code":0} when the probe query works and {"code":-1}
                // otherwise, both with status OK.
                boolean status = authStatus();
                JSONObject jsdata = new JSONObject();
                jsdata.put("code", status ? 0 : -1);
                result = new TMPluginResult(TMPluginResult.Status.OK, jsdata.toString());
            } else if (action.equals(ACTION_CHECK_IN_CONTACT)) {
                // With no arguments the default ERROR result is returned.
                if (args != null && args.length() > 0) {
                    // optString gives "" for a missing entry, so a page can search by name alone
                    // by passing an empty number first.
                    String number = args.optString(0);
                    String name = null;
                    if (args.length() > 1) {
                        name = args.optString(1);
                    }
                    // null means no criteria, no match or a failed query, and all of these become
                    // code -1.
                    List<ContactInfo> info = checkInContact(number, name);
                    JSONObject jsdata = new JSONObject();
                    if (info != null) {
                        jsdata.put("code", 0);
                        JSONArray jsonArray = new JSONArray();
                        // Each match becomes {"name":...,"phone":...}; the key here is "phone",
                        // while getContact answers use "number".
                        for (int i = 0, size = info.size(); i < size; i++) {
                            JSONObject jsonItemObj = new JSONObject();
                            jsonItemObj.put("name", info.get(i).name);
                            jsonItemObj.put("phone", info.get(i).number);
                            jsonArray.put(jsonItemObj);
                        }
                        jsdata.put("contacts", jsonArray);
                    } else {
                        jsdata.put("code", -1);
                    }
                    
                    // Status is OK whether or not a match was found; the page tells the cases
                    // apart by code.
                    result = new TMPluginResult(TMPluginResult.Status.OK, jsdata.toString());
                }
                
            }
        } catch (Exception e) {
            // Any exception, including the NullPointerException from a null action, becomes
            // IO_EXCEPTION.
            result = new TMPluginResult(TMPluginResult.Status.IO_EXCEPTION);
        }
        return result;
    }

    @Override
    public boolean isSecAction(String action) {
        // getContact and checkInContact are flagged as secured actions; checkAuth is not.
        return ACTION_GET_CONTACT.equals(action)
                || ACTION_CHECK_IN_CONTACT.equals(action);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ctx);
        // Removes the receiver in case the page is destroyed while a pick is still pending.
        localBroadcastManager.unregisterReceiver(receiver);
    }
    

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored.
        if (requestCode == REQ_CONTACT_ACTIVITY) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ctx);
            Intent it = new Intent(ACTION_GETCONTACT);
            // The broadcast is sent even on cancel, without the extra, so the receiver still
            // unregisters and tells the page the pick failed.
            if (resultCode == Activity.RESULT_OK) {
                it.putExtra("contact", data.getDataString());
            }
            localBroadcastManager.sendBroadcast(it);

        }
    }
    
    /**
     * Reads id, display name and number from the first row of the picked URI. It returns null for
     * a null URI string or when the query throws. It returns an empty ContactInfo (all fields
     * null) when the cursor is null, has one column or fewer, or has no rows.
     */
    private ContactInfo getContact(String contactData) {
        ContactInfo info = null;
        if (contactData != null) {
            Cursor cursor = null;
            try {
                info = new ContactInfo();
                Uri uri = Uri.parse(contactData);
                cursor = ctx.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.getColumnCount() > 1 && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Columns are looked up by name, so the column order of the returned row does
                    // not matter.
                    int idFieldColumnIndex = cursor.getColumnIndex(Contacts._ID);
                    String ContactId = cursor.getString(idFieldColumnIndex);
                    info.id = ContactId;
                    // 获得DISPLAY_NAME的数据
                    int nameFieldColumnIndex = cursor.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME);
                    info.name = cursor.getString(nameFieldColumnIndex);
                    // 获得号码数据
                    int numFieldColumnIndex = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER);
                    info.number = cursor.getString(numFieldColumnIndex);
                }
            } catch (Exception e) {
                info = null;
            }
            // Closed after the try so the cursor is released on both the success path and the
            // exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }
    

    /**
     * Only checks whether READ_CONTACTS appears in the app's requested permissions from its
     * manifest, not whether access is actually granted.
     */
    private boolean hasContactPermission() {
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            String pkgName = pi.packageName;
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            String[] sharedPkgList = pkgInfo.requestedPermissions;
            for (int i = 0; i < sharedPkgList.length; i++) {
                String permName = sharedPkgList[i];
                if ("android.permission.READ_CONTACTS".equals(permName)) {
                    return true;
                }
            }
            return false;
        } catch (NameNotFoundException e) {
        }

        return false;
    }

    /**
     * 通过查询联系人判断是否有读取联系人的权限
     */
    private boolean authStatus() {
        Cursor cursor = null;
        try {
            ContentResolver cr = ctx.getContentResolver();
            // Without access the query throws, the exception is swallowed, and cursor stays null,
            // so the status is false.
            cursor = cr.query(Contacts.CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
        }
        // A cursor with one column or fewer also counts as no access.
        boolean status = cursor != null && cursor.getColumnCount() > 1;
        if (cursor != null) {
            cursor.close();
        }
        return status;
    }
    
    /**
     * 前端提供手机号和名字的前部分, 判断本地的电话簿是否有对应的联系人,
     * 如果number和name都提供, 则很可能获得精确的匹配
     */
    private List<ContactInfo> checkInContact(String number, String name) {
        // Builds a LIKE filter from whichever of number and name is non-empty, wrapping each in %
        // so it matches anywhere in the field. For number "138" and name "Li" the args are "%138%"
        // and "%Li%" against NUMBER and DISPLAY_NAME. When both are empty it returns null without
        // querying. The page's text is bound as arguments, not spliced into the SQL.
        String whereClause = null;
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(name)) {
            whereClause = CommonDataKinds.Phone.NUMBER + " like ? and " + CommonDataKinds.Phone.DISPLAY_NAME
                    + " like ?";
            selectionArgs = new String[] { "%" + number + "%", "%" + name + "%"};
        } else if (!TextUtils.isEmpty(number) && TextUtils.isEmpty(name)) {
            whereClause = CommonDataKinds.Phone.NUMBER + " like ?";
            selectionArgs = new String[] { "%" + number + "%"};
        } else if (TextUtils.isEmpty(number) && !TextUtils.isEmpty(name)) {
            whereClause = CommonDataKinds.Phone.DISPLAY_NAME + " like ?";
            selectionArgs = new String[] { "%" + name + "%"};
        } else {
            return null;
        }

        Cursor phone = null;
        List<ContactInfo> result = null;
        try {
            phone = ctx.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { Phone.CONTACT_ID, CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.DISPLAY_NAME },
                    whereClause, selectionArgs, null);

            // The list is created only when at least one row exists, so no match yields null
            // rather than an empty list.
            if (phone != null && phone.moveToFirst()) {
                if (result == null) {
                    result = new ArrayList<ContactInfo>();
                }
                for (; !phone.isAfterLast();) {
                    ContactInfo info = new ContactInfo();
                    // Columns are read by position, matching the projection order CONTACT_ID,
                    // NUMBER, DISPLAY_NAME.
                    info.id = phone.getString(0);
                    info.number = phone.getString(1);
                    info.name = phone.getString(2);

                    result.add(info);
                    phone.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            // If the query or a read throws, the rows gathered so far are still returned and the
            // cursor is closed here.
            if (phone != null) {
                phone.close();
            }
        }
        return result;
    }
    
    /**
     * 判断number是不是在本地的电话薄中出现过, 有的话返回第一个匹配的联系人
     */
    private ContactInfo checkInContact(String number) {
        // Scans every phone row in order and stops at the first whose number compare accepts; the
        // returned number is the caller's, not the stored one.
        ContactInfo info = null;
        Cursor phone = null;
        try {
            phone = ctx.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI,
                    new String[] { Phone.CONTACT_ID, CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.DISPLAY_NAME },
                    null, null, null);

            if (phone != null && phone.moveToFirst()) {
                for (; !phone.isAfterLast();) {
                    if (compare(number, phone.getString(1))) {
                        info = new ContactInfo();
                        info.id = phone.getString(0);
                        info.name = phone.getString(2);
                        info.number = number;
                        break;
                    }
                    phone.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            if (phone != null) {
                phone.close();
            }
        }
        return info;
    }
    
    /**
     * 比较两个电话号码是否相等, 一方有86, 一方没有的，这里认为是相等
     */
    private static boolean compare(String left, String right) {
        // Exact match is tried first; otherwise "86" is stripped only from the longer string and
        // the rest compared. "86123" vs "123" (lengths 5 and 3) strips to "123" and returns true.
        // "8612" vs "123" strips to "12" and returns false. Equal lengths that differ return false
        // at once.
        if (left.equals(right)) {
            return true;
        } else {
            int ll = left.length();
            int rl = right.length();
            
            if (ll == rl) {
                return false;
            } else {
                if (ll > rl && left.startsWith("86")) {
                    left = left.substring(2);
                    if (left.equals(right)) {
                        return true;
                    }
                } else if (rl > ll && right.startsWith("86")) {
                    right = right.substring(2);
                    if (right.equals(left)) {
                        return true;
                    }
                }

                return false;
            }
            
        }
    }

    /**
     * Holder for one phone row; any field can be null when the row or column has no value.
     */
    class ContactInfo {
        String id;
        String name;
        String number;
    }
}
