/*
 * Plain holder for a url, a list of picture strings and an int position, all left at defaults.
 */
package com.taobao.selvodor.event;

import java.util.ArrayList;

public class MedicineStoreQualificationPhotoEvent {
    public String url;
    public ArrayList<String> pics;
    public int position;
    public MedicineStoreQualificationPhotoEvent() {

    }
}
