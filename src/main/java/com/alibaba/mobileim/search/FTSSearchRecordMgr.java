/*
 * Keeps one process-wide history of at most five recent search strings for the current account,
 * newest first. The history is stored as a JSON array of time/data objects in that account's
 * string prefs. init loads it, addRecordItem, removeItem and clearAllItem change only memory, and
 * saveToFile writes it back. recordItemList stays null until init receives a non-null account, so
 * list operations need that first.
 */
package com.alibaba.mobileim.search;

import android.text.TextUtils;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.lib.presenter.account.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//搜索历史记录的管理
public class FTSSearchRecordMgr {
    /**
     * Upper bound on stored entries, enforced in addRecordItem.
     */
    private static final int MAX_COUNT = 5;
    private List<RecordItem> recordItemList;
    private static FTSSearchRecordMgr sInstance = new FTSSearchRecordMgr();
    private static final String SEARCH_RECORD_KEY = "search_record";
    private static final String TIME_KEY = "time";
    private static final String DATA_KEY = "data";
    private Account account;

    public static FTSSearchRecordMgr getInstance(){
        return sInstance;
    }

    private FTSSearchRecordMgr(){
    }

    /**
     * Reloads only when the stored or given account is null or the user ID differs. Calling it
     * again for the same user keeps the in-memory list, including unsaved changes. A null account
     * clears the account but keeps the old list.
     */
    public void init(Account account){
        if (this.account == null || account == null
                || !TextUtils.equals(this.account.getUserId(), account.getUserId())){
            this.account = account;
            if(this.account != null){
                String data = this.account.getInternalConfig().getStringPrefs(
                        YWChannel.getApplication(),
                        getPrefsKey(account.getUserId()), "");
                recordItemList = getRecordItemList(data);
            }
        }
    }

    public List<RecordItem> getRecordItemList(){
        return recordItemList;
    }

    public void clearAllItem(){
        recordItemList.clear();
    }

    /**
     * Example: [a,b,c,d,e] plus "c" gives [c,a,b,d,e] (the old c is removed, no trim). Adding "f"
     * next gives [f,c,a,b,d,e], six items, so the last one, e, is dropped. The timestamp comes
     * from the account's server time.
     */
    public List<RecordItem> addRecordItem(String data){
        if(TextUtils.isEmpty(data)){
            return recordItemList;
        }
        removeItem(data);   //如果前面已经有相同的项，则删除，然后加到最前面
        RecordItem item = new RecordItem();
        item.data = data;
        item.time = account.getServerTime();
        recordItemList.add(0, item);

        if(recordItemList.size() > MAX_COUNT ){  //仅保存最新的5项
            recordItemList.remove(recordItemList.size() - 1);
        }
        return recordItemList;
    }

    /**
     * Removes entries whose text equals data exactly; empty input is ignored.
     */
    public void removeItem(String data){
        if(TextUtils.isEmpty(data)){
            return;
        }
        for(int i = 0; i < recordItemList.size(); i++){
            RecordItem item = recordItemList.get(i);
            if(TextUtils.equals(data, item.data)){
                recordItemList.remove(i);
            }
        }
    }

    /**
     * 记录以JSON形式保存到账号配置中，并返回该JSON字符串
     */
    public String saveToFile(){
        // Items whose JSON put throws are left out. Without an account the JSON is only returned,
        // not stored.
        String result;
        JSONArray array = new JSONArray();
        for(RecordItem item : recordItemList){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(TIME_KEY,item.time);
                jsonObject.put(DATA_KEY,item.data);
                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        result = array.toString();
        if(account != null){
            account.getInternalConfig().setStringPrefs(YWChannel.getApplication(), getPrefsKey(account.getUserId()), result);
        }
        return result;
    }

    /**
     * Returns an empty list for empty input. On malformed JSON it keeps the items parsed before
     * the error, then sorts them newest first by time.
     */
    private List<RecordItem>getRecordItemList(String data){
        List<RecordItem> records = new ArrayList<RecordItem>();
        if(TextUtils.isEmpty(data)){
            return records;
        }
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                RecordItem item = new RecordItem();
                JSONObject object = array.getJSONObject(i);
                item.time = object.getLong(TIME_KEY);
                item.data = object.getString(DATA_KEY);
                records.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!records.isEmpty()){
            Collections.sort(records,new RecordItemComparator());
        }
        return records;
    }

    public static class RecordItem{
        public long time;
        public String data;
    }

    public static class RecordItemComparator implements Comparator<RecordItem>{

        @Override
        public int compare(RecordItem left, RecordItem right) {
            // Descending by time, so the largest timestamp sorts first.
            return left.time > right.time ? -1 : (left.time == right.time ? 0 : 1);
        }

    }
    private String getPrefsKey(String uid) {
        // One prefs entry per user: "search_record" followed by the user ID.
        return SEARCH_RECORD_KEY + uid;
    }

    /**
     * Appends three fixed items to the live list, writes the list to the account prefs and parses
     * it back; the parsed size is not used.
     */
    public void test(){
        RecordItem item = new RecordItem();
        item.time = 34;
        item.data = "34";
        recordItemList.add(item);

        item = new RecordItem();
        item.time = 56;
        item.data = "56L";
        recordItemList.add(item);

        item = new RecordItem();
        item.time = 28;
        item.data = "28L";
        recordItemList.add(item);

        String data = saveToFile();
        List<RecordItem> recordItems = getRecordItemList(data);
        if(recordItems != null){
            int size = recordItems.size();
        }
    }
}
