/*
 * Opens a Weex page and uses its area picker twice. Each time it waits, turns one wheel, confirms,
 * and reads what the page got back. The first pick keeps the page's city and moves only the area
 * wheel. The second pick moves the province wheel, and the city and area must follow into that
 * province's divisions.
 */
package com.taobao.selvodor.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.SelvodorWeexActivity;
import com.taobao.selvodor.WeexPages;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import kankan.wheel.widget.WheelView;

/** The page's area picker: starts at the page's city, follows the wheels through the division data, and answers the chosen codes. */
@RunWith(RobolectricTestRunner.class)
public class TMAreaSelectorFragmentTest {

    /**
     * Finds the picker dialog among the activity's fragments. Returns null when no area selector
     * fragment is attached.
     */
    private static Dialog picker(SelvodorWeexActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof TMAreaSelectorFragment) {
                return ((TMAreaSelectorFragment) f).getDialog();
            }
        }
        return null;
    }

    private static void settle() {
        // One idle of 1.5 s of clock time lets the picker open, load its division data and fill
        // its wheels.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void pickAreaAnswersTheChosenDivisions() {
        WeexPages.started();
        SelvodorWeexActivity page = WeexPages.open(WeexPages.PAGE);
        WXSDKInstance instance = WeexPages.page(page);
        // The click on the "选择收货地区" text opens the picker.
        WeexPages.find(page.getWindow().getDecorView(), "选择收货地区").performClick();
        settle();
        // The dialog is looked up again after each open, since each pick uses the fragment that is
        // then attached.
        Dialog dialog = picker(page);
        ((WheelView) dialog.findViewById(R.id.area_wheel)).setCurrentItem(1);
        // Turning a wheel updates the wheels below it only after the looper runs.
        settle();
        dialog.findViewById(R.id.confirm).performClick();
        settle();
        Map area = (Map) WeexPages.lastAnswer(instance, 0);
        // The province and city codes stay at the page's city. Area index 1 in that city is 西湖区.
        assertEquals("330000", area.get("provinceCode"));
        assertEquals("330100", area.get("cityCode"));
        assertEquals("西湖区", area.get("areaName"));

        WeexPages.find(page.getWindow().getDecorView(), "选择收货地区").performClick();
        settle();
        dialog = picker(page);
        ((WheelView) dialog.findViewById(R.id.province_wheel)).setCurrentItem(3);
        settle();
        dialog.findViewById(R.id.confirm).performClick();
        // Nothing runs between the click and this read, so the second answer must be delivered
        // during the confirm click itself.
        area = (Map) WeexPages.lastAnswer(instance, 1);
        assertEquals("广东省", area.get("provinceName"));
        assertEquals("440100", area.get("cityCode"));
        assertEquals("天河区", area.get("areaName"));
    }
}
