/*
 * Checks that a URL pattern pulls the shop sub-domain out of a shop URL, and that the
 * shop-by-domain request answers with a shop id for a known domain and a failure code for an
 * unknown one. Both lookups start before any waiting. Each listener callback appends one value to
 * the shared answers list, and the test waits until two have arrived.
 */
package com.tmall.wireless.rewrite;

import static com.tmall.wireless.address.core.TestAddressView.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.wireless.rewrite.net.TMShopGetShopInfoByDomainRequest;
import com.tmall.wireless.rewrite.net.TMShopGetShopInfoByDomainResponse;
import com.tmall.wireless.rewrite.net.TMShopGetShopInfoByDomainResponseData;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: a shop URL's domain is matched by pattern and looked up through the shop-by-domain bean; an unknown domain fails. */
@RunWith(RobolectricTestRunner.class)
public class TMPatternMatcherTest {
    /**
     * Filled by the request callbacks in the order the answers arrive: a shop id on success, which
     * the assertion compares with a Long, or a return code string on error.
     */
    private final List<Object> answers = new ArrayList<Object>();

    private void lookUp(String domain) {
        TMShopGetShopInfoByDomainRequest request = new TMShopGetShopInfoByDomainRequest();
        request.setDomainName(domain);
        RemoteBusiness.build(request).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo outDo, Object context) {
                answers.add(((TMShopGetShopInfoByDomainResponseData) outDo.getData()).shopId);
            }

            @Override
            public void onError(int type, MtopResponse response, Object context) {
                // Both error paths record only the return code, so the assertions cannot tell a
                // business error from a system error.
                answers.add(response.getRetCode());
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object context) {
                answers.add(response.getRetCode());
            }
        }).startRequest(TMShopGetShopInfoByDomainResponse.class);
    }

    @Test
    public void shopDomainIsMatchedAndResolved() throws Exception {
        TMPatternMatcher matcher = new TMPatternMatcher("^https?://([a-z0-9]+)\\.shop\\.example(/.*)?$");
        matcher.reset("https://kangyuan.shop.example/index.htm");
        assertTrue(matcher.getMatcher().matches());
        lookUp(matcher.getMatcher().group(1));
        matcher.reset("http://nosuch.shop.example");
        assertTrue(matcher.getMatcher().matches());
        lookUp(matcher.getMatcher().group(1));
        // The assertions read answers by index, so they rely on the first lookup's answer being
        // recorded before the second's.
        runUntil(() -> answers.size() == 2);
        assertEquals(100390443L, answers.get(0));
        assertEquals("FAIL_BIZ_SHOP_NOT_EXIST", answers.get(1));
    }
}
