/*
 * Sends scan-related lookups through BaseRemoteBusiness's GET path without user context: resolving
 * a scanned code to product info, fetching a medicine by shop and product key, and resolving a
 * drug code. Each method builds fresh in-data from its arguments, turns ecode off, and tags the
 * call with its own request type so one listener can split the replies.
 */
package com.taobao.selvodor.business;

import android.app.Application;

import com.taobao.selvodor.business.in.QcodeGetMedicineInData;
import com.taobao.selvodor.business.in.QcodeScanInData;
import com.taobao.selvodor.business.out.QcodeParserApiSelvodorOutData;
import com.taobao.selvodor.business.out.QcodeSearchApiSelvodorOutData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class QcodeParserBusiness extends BaseRemoteBusiness {
    /**
     * The given application is the context for every request from this instance.
     */
    public QcodeParserBusiness(Application context) {
        super(context);
    }

    /***任务类型**/
    private final static String PARSER_CODE_SCAN = "mtop.health.search.getSpuInfoByBarCode";
    public final static int T_PARSER_CODE_SCAN = 3;
    private final static String PARSER_GET_MEDICINE_BY_SHOPIDANDKEY = "mtop.health.search.getMedicineByShopIdAndKey";
    public final static int T_PARSER_GET_MEDICINE_BY_SHOPIDANDKEY = 4;
    //药品二维码扫描接口
    private final static String PARSER_DRUG_CODE_SCAN = "mtop.selvodor.code.search.getshowurl";
    public final static int T_PARSER_DRUG_CODE_SCAN = 5;


    /**
     * 扫描二维码
     * @param url
     */
    public RemoteBusiness qcodeScanParser(final String url, final int barcodeType) {
        QcodeScanInData scanInData = new QcodeScanInData();
        scanInData.setAPI_NAME(PARSER_CODE_SCAN);
        scanInData.setVERSION("2.0");
        scanInData.setNEED_ECODE(false);
        // type 3: the scanned value is a URL, otherwise a bar code
        if(barcodeType==3)
            scanInData.setUrl(url);
        else
            scanInData.setBarCode(url);
        // The type is sent whichever field received the value, so the server learns how to read
        // it.
        scanInData.setBarCodeType(barcodeType);
        return startRequest(scanInData, QcodeParserApiSelvodorOutData.class, T_PARSER_CODE_SCAN);
    }

    /**
     * 根据店铺id和spu key获取商品详情
     * @param shopId
     * @param spuId
     */
    public RemoteBusiness getMedicineByShopIdAndKey(final String shopId, final String spuId){
        QcodeGetMedicineInData qcodeGetMedicineInData = new QcodeGetMedicineInData();
        qcodeGetMedicineInData.setAPI_NAME(PARSER_GET_MEDICINE_BY_SHOPIDANDKEY);
        // Version 2.0, the same as the code scan API.
        qcodeGetMedicineInData.setVERSION("2.0");
        qcodeGetMedicineInData.setNEED_ECODE(false);
        qcodeGetMedicineInData.setShopId(shopId);
        qcodeGetMedicineInData.setSpuId(spuId);
        return startRequest(qcodeGetMedicineInData, QcodeSearchApiSelvodorOutData.class, T_PARSER_GET_MEDICINE_BY_SHOPIDANDKEY);
    }


    /**
     * Reuses the scan in-data and result class but fills the code field, and uses type 5 to keep
     * its replies apart from qcodeScanParser.
     */
    public RemoteBusiness drugQcodeScanParser(final String barCode) {
        QcodeScanInData inData = new QcodeScanInData();
        inData.setAPI_NAME(PARSER_DRUG_CODE_SCAN);
        inData.setVERSION("1.0");
        inData.setNEED_ECODE(false);
        inData.setCode(barCode);
        return startRequest(inData, QcodeParserApiSelvodorOutData.class, T_PARSER_DRUG_CODE_SCAN);
    }

}
