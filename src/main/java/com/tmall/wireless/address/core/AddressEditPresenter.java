/*
 * Drives an address edit screen: it fills the province, city and area pickers from a local
 * division database, loads towns locally or over the network, holds the fields being edited and
 * submits them. Selection cascades through callbacks. prepareData queries provinces on a
 * background task, and each result is stored in the shared DivisionsHolder. The index to preselect
 * is then reported to the AreaDataPrepareListener, and locating that index starts the query for
 * the next level. District and addressInfo are the shared state that the locate, set and town
 * methods write, and network refreshes save divisions back to the database, which finish closes.
 */
package com.tmall.wireless.address.core;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.briretec.bbclient.android.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.tmall.wireless.address.AddressSdk;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.bean.District;
import com.tmall.wireless.address.core.validator.AddressValidator;
import com.tmall.wireless.address.core.validator.AddressValidatorFactory;
import com.tmall.wireless.address.core.validator.ValidateResult;
import com.tmall.wireless.address.db.AddressQueryException;
import com.tmall.wireless.address.db.Division;
import com.tmall.wireless.address.db.DivisionDBHelper;
import com.tmall.wireless.address.network.AddressActionListener;
import com.tmall.wireless.address.network.AddressBiz;
import com.tmall.wireless.address.network.completetown.ComTaobaoMtopDeliverCompleteTownResponseData;
import com.tmall.wireless.address.network.create.ComTaobaoMtopDeliverCreateAddressResponseData;
import com.tmall.wireless.address.network.division.ComTaobaoMtopDeliverGetDivisionChildResponseData;
import com.tmall.wireless.address.network.province.ComTaobaoMtopDeliverGetProvinceResponseData;
import com.tmall.wireless.address.util.AddrLog;

import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * One instance serves one edit session and owns its DivisionDBHelper, which finish must close.
 */
public class AddressEditPresenter {
    /**
     * Shared parent of the province level; its division code is the key for the first local query.
     */
    private static final Division root = Division.getRoot();
    private AddressEditView addressEditView;
    private DivisionDBHelper dbHelper;
    private boolean newlyCreated;
    /**
     * Divisions currently selected at each level, written by the locate methods and by the town
     * lookups.
     */
    private District district;
    /**
     * The address being edited and finally submitted by commit; the setters and locate methods
     * write straight into it.
     */
    private AddressInfo addressInfo;
    /**
     * Keeps the last loaded list of each level so picker indexes can be mapped back to divisions.
     */
    private DivisionsHolder divisionsHolder = new DivisionsHolder();
    private AreaDataPrepareListener listener;
    private TownDataPrepareListener townDataPrepareListener;

    /**
     * The view is mandatory because the callbacks report to it. When an existing address is
     * edited, the town list for its stored division code is loaded at once; a new address has no
     * code yet.
     */
    public AddressEditPresenter(AddressEditView addressEditView, boolean newlyCreated) {
        if (addressEditView == null) {
            throw new IllegalArgumentException("EditView is null");
        }
        this.addressEditView = addressEditView;
        this.newlyCreated = newlyCreated;

        // The database helper is opened per presenter and closed only by finish.
        this.dbHelper = new DivisionDBHelper(addressEditView.context());
        this.district = new District();
        // editingAddress may return null, and an empty AddressInfo is edited instead.
        this.addressInfo = addressEditView.editingAddress();
        if (this.addressInfo == null) {
            this.addressInfo = new AddressInfo();
        }
        if (!this.newlyCreated) {
            prepareTown();
        }
    }

    public District district() {
        return district;
    }

    public void setAreaDataPrepareListener(AreaDataPrepareListener listener) {
        this.listener = listener;
    }

    public void setTownDataPrepareListener(TownDataPrepareListener townDataPrepareListener) {
        this.townDataPrepareListener = townDataPrepareListener;
    }

    /**
     * Starts the province, city and area cascade. setAreaDataPrepareListener must be called first,
     * because the internal callbacks invoke that listener without a null check.
     */
    public void prepareData() {
        prepareProvince(provincePrepareListener);
    }

    /**
     * The local query and the network refresh run independently: the pickers are filled from the
     * database, while the network result is only saved to it and shows up on a later load.
     */
    private void prepareProvince(InternalDivisionPrepareListener listener) {
        new QueryDivisionTask(listener).execute(root.divisionCode);
        updateProvince();
    }

    private void prepareCity(Division province, InternalDivisionPrepareListener listener) {
        if (province != null) {
            new QueryDivisionTask(listener).execute(province.divisionCode);
        }
    }

    private void prepareArea(Division city, InternalDivisionPrepareListener listener) {
        if (city != null) {
            new QueryDivisionTask(listener).execute(city.divisionCode);
        }
    }

    /**
     * The first six characters of the full division code are used as the city code; for example
     * "123456789" yields "123456". A null or shorter code gives an empty string, which
     * queryTownDivisionCode treats as failure.
     */
    private String cityDivisionCode() {
        return addressInfo.divisionCode != null && addressInfo.divisionCode.length() >= 6 ?
                addressInfo.divisionCode.substring(0, 6) : "";
    }

    /**
     * Towns are looked up as children of the city code, and the result goes through
     * townPrepareListener.
     */
    public void prepareTown() {
        new QueryDivisionTask(townPrepareListener).execute(cityDivisionCode());
    }

    /**
     * Asks the server which town matches the detail text within the current city, then accepts the
     * answer only if it is one of the towns already loaded into the holder by prepareTown, so
     * towns must be prepared first. Success selects that town and notifies event 1001 with true;
     * every other outcome, including an empty city code, goes through doFail.
     */
    public void queryTownDivisionCode() {
        final String cityDivisionCode = cityDivisionCode();
        final String addressDetail = addressInfo.addressDetail;
        if (cityDivisionCode.isEmpty()) {
            doFail();
        } else {
            addressEditView.loading("请稍候");
            AddressBiz.queryTownDivisionCode(cityDivisionCode, addressDetail, new IRemoteBaseListener() {
                @Override
                public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    // viewAlive also dismisses the loading indicator, so the indicator is hidden
                    // on each path where the view still exists.
                    if (viewAlive()) {
                        ComTaobaoMtopDeliverCompleteTownResponseData data = (ComTaobaoMtopDeliverCompleteTownResponseData) baseOutDo.getData();
                        String townDivisionCode = data.getResult();
                        if (divisionsHolder.isValidTownDivisionCode(townDivisionCode)) {
                            int index = divisionsHolder.indexOfTown(townDivisionCode);
                            Division town = divisionsHolder.getTown(index);
                            if (town != null) {
                                addressInfo.town = town.divisionName;
                                district.setTown(town);
                                addressEditView.notifyEvent(1001, true, null);
                            } else {
                                doFail();
                            }
                        } else {
                            doFail();
                        }
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    if (viewAlive()) {
                        doFail();
                    }
                }

                @Override
                public void onSystemError(final int i, final MtopResponse mtopResponse, final Object o) {
                    if (viewAlive()) {
                        doFail();
                    }
                }
            });
        }
    }

    /**
     * Clears the selected town both in the address and in the district so the two stay consistent,
     * then reports event 1001 with false.
     */
    private void doFail() {
        addressInfo.town = "";
        district.setTown(null);
        addressEditView.notifyEvent(1001, false, null);
    }

    /**
     * With towns present, the town at the index the holder finds for the stored townDivisionCode
     * is selected; with none, the selection is cleared and index 0 is reported. The listener
     * receives the list as given, which may be null, together with any error message.
     */
    private void prepareTown(List<Division> children, String msg) {
        int townIndex = 0;
        if (children != null && children.size() > 0) {
            divisionsHolder.resetTowns(children);
            townIndex = divisionsHolder.indexOfTown(addressInfo.townDivisionCode);
            locateTown(townIndex);
        } else {
            addressInfo.town = "";
            district.setTown(null);
        }
        if (townDataPrepareListener != null) {
            townDataPrepareListener.onPrepareTown(children, townIndex, msg);
        }
    }

    /**
     * Selecting a province records it and triggers the city query; when the holder returns no
     * division, nothing changes and the cascade stops at this level.
     */
    public void locateProvice(int index) {
        Division province = divisionsHolder.getProvince(index);
        if (province != null) {
            district.setProvince(province);
            addressInfo.province = province.divisionName;
            prepareCity(province, cityPrepareListener);
        }
    }

    /**
     * Same pattern one level down: a found city triggers the area query through
     * areaPrepareListener.
     */
    public void locateCity(int index) {
        Division city = divisionsHolder.getCity(index);
        if (city != null) {
            district.setCity(city);
            addressInfo.city = city.divisionName;
            prepareArea(city, areaPrepareListener);
        }
    }

    /**
     * Area is the last level of the cascade, so nothing further is queried here; towns are loaded
     * separately.
     */
    public void locateArea(int index) {
        Division area = divisionsHolder.getArea(index);
        if (area != null) {
            addressInfo.area = area.divisionName;
            district.setArea(area);
        }
    }

    public void locateTown(int index) {
        Division town = divisionsHolder.getTown(index);
        if (town != null) {
            addressInfo.town = town.divisionName;
            district.setTown(town);
        }
    }

    /**
     * Refreshes the province list from the network into the database. Errors are ignored, success
     * marks each province with fixed parent and leaf values before saving, and a save failure is
     * only logged.
     */
    public void updateProvince() {
        AddressBiz.queryProvince(new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                ComTaobaoMtopDeliverGetProvinceResponseData data = (ComTaobaoMtopDeliverGetProvinceResponseData) baseOutDo.getData();
                List<Division> provinces = data.province;
                for (Division division : provinces) {
                    division.parent = "1";
                    division.isLeaf = "0";
                }
                try {
                    dbHelper.saveDivisions(provinces);
                } catch (AddressQueryException e) {
                    AddrLog.LOGE("AddressEditPresenter", "save division failed", e);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            }
        });
    }

    /**
     * Refreshes the children of the selected province into the database, recording that province's
     * code as each child's parent. Nothing happens when no province is selected, and the pickers
     * are not updated from this result.
     */
    public void updateCity() {
        if (district.province() != null) {
            final String parentCode = district.province().divisionCode;
            AddressBiz.queryDivision(parentCode, new IRemoteBaseListener() {
                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    ComTaobaoMtopDeliverGetDivisionChildResponseData data = (ComTaobaoMtopDeliverGetDivisionChildResponseData) baseOutDo.getData();
                    List<Division> children = data.childDivision;
                    for (Division child : children) {
                        child.parent = parentCode;
                    }
                    try {
                        dbHelper.saveDivisions(children);
                    } catch (AddressQueryException e) {
                        AddrLog.LOGE("AddressEditPresenter", "save division failed", e);
                    }
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                }
            });
        }
    }

    /**
     * Same as updateCity for the children of the selected city.
     */
    public void updateArea() {
        if (district.city() != null) {
            final String parentCode = district.city().divisionCode;
            AddressBiz.queryDivision(parentCode, new IRemoteBaseListener() {
                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    ComTaobaoMtopDeliverGetDivisionChildResponseData data = (ComTaobaoMtopDeliverGetDivisionChildResponseData) baseOutDo.getData();
                    List<Division> children = data.childDivision;
                    for (Division child : children) {
                        child.parent = parentCode;
                    }
                    try {
                        dbHelper.saveDivisions(children);
                    } catch (AddressQueryException e) {
                        AddrLog.LOGE("AddressEditPresenter", "save division failed", e);
                    }
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                }
            });
        }
    }

    /**
     * Refreshes the children of the selected area without a listener, so the result is only saved.
     */
    public void updateTown() {
        if (district.area() != null) {
            updateTown(district.area().divisionCode, null);
        }
    }

    /**
     * Fetches the children of the given code, saves them with that code as parent and reports
     * them. An error passes the response message when a response exists; a system error reports
     * null for both list and message.
     */
    public void updateTown(final String divisionCode, final TownDataUpdateListener listener) {
        AddressBiz.queryDivision(divisionCode, new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    String msg = null;
                    if (mtopResponse != null) {
                        msg = mtopResponse.getRetMsg();
                    }
                    listener.onUpdateTown(null, msg);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                ComTaobaoMtopDeliverGetDivisionChildResponseData data = (ComTaobaoMtopDeliverGetDivisionChildResponseData) baseOutDo.getData();
                List<Division> children = data.childDivision;
                for (Division child : children) {
                    child.parent = divisionCode;
                }
                try {
                    dbHelper.saveDivisions(children);
                } catch (AddressQueryException e) {
                    AddrLog.LOGE("AddressEditPresenter", "save division failed", e);
                }
                if (listener != null) {
                    listener.onUpdateTown(children, null);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onUpdateTown(null, null);
                }
            }
        });
    }

    public void setReciver(String reciverName) {
        addressInfo.fullName = reciverName;
    }

    public void setPhoneNum(String phoneNum) {
        addressInfo.mobile = phoneNum;
    }

    public void setDivisionCode(String divisionCode) {
        addressInfo.divisionCode = divisionCode;
    }

    /**
     * noTown follows the code: a null or empty code sets it to true, any other value to false.
     */
    public void setTownDivisionCode(String townDivisionCode) {
        addressInfo.townDivisionCode = townDivisionCode;
        addressInfo.noTown = TextUtils.isEmpty(addressInfo.townDivisionCode);
    }

    public void setDistrictName(String provice, String city, String area) {
        addressInfo.province = provice;
        addressInfo.city = city;
        addressInfo.area = area;
    }

    public void setTown(String town) {
        addressInfo.town = town;
    }

    public void setAddressDetail(String addressDetail) {
        addressInfo.addressDetail = addressDetail;
    }

    public void setPost(String post) {
        addressInfo.post = post;
    }

    /**
     * Closes the database helper opened in the constructor; call it once the screen is done.
     */
    public void finish() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * newlyCreated, fixed at construction, decides between creating and editing; both share
     * callback, which shows loading before the request and reports the outcome. commit itself does
     * not validate.
     */
    public void commit() {
        if (newlyCreated) {
            AddressBiz.createAddress(addressInfo, callback);
        } else {
            AddressBiz.editAddress(addressInfo, callback);
        }
    }

    /**
     * On failure the validator's message is shown as a toast and false is returned.
     */
    public boolean isValidAddress() {
        ValidateResult result = validate(addressInfo);
        if (!result.sucess) {
            addressEditView.toast(result.msg);
            return false;
        }
        return true;
    }

    /**
     * Builds a fresh validator chain on every call and runs it from the name validator. Mainland
     * codes are checked as name, mainland mobile, division code, area detail, postcode and town
     * detail; other codes skip the postcode and town checks and use the overseas phone rule.
     */
    private ValidateResult validate(AddressInfo addressInfo) {
        AddressValidator<AddressInfo> nameValidator = AddressValidatorFactory.nameValidator();
        AddressValidator<AddressInfo> divisionCodeValidator = AddressValidatorFactory.divisionCodeValidator();
        AddressValidator<AddressInfo> aradDetailValidator = AddressValidatorFactory.areaDetailValidator();
        AddressValidator<AddressInfo> townDetailValidator = AddressValidatorFactory.townDetailValidator();

        if (AddressInfo.isMainland(addressInfo.divisionCode)) {
            AddressValidator<AddressInfo> postValidator = AddressValidatorFactory.postValidator();
            AddressValidator<AddressInfo> mobileValidator = AddressValidatorFactory.mainlandPhoneNumValidator();

            nameValidator.next(mobileValidator);
            mobileValidator.next(divisionCodeValidator);
            divisionCodeValidator.next(aradDetailValidator);
            aradDetailValidator.next(postValidator);
            postValidator.next(townDetailValidator);
        } else {
            AddressValidator<AddressInfo> mobileValidator = AddressValidatorFactory.overseasPhoneNumValidator();

            nameValidator.next(mobileValidator);
            mobileValidator.next(divisionCodeValidator);
            divisionCodeValidator.next(aradDetailValidator);
        }
        return nameValidator.validate(addressInfo);
    }

    /**
     * Returns whether the view is still alive, dismissing the loading indicator as a side effect
     * when it is; a dead view is left untouched.
     */
    private boolean viewAlive() {
        if (addressEditView.alive()) {
            addressEditView.dismissLoading();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared by create and edit requests; the request type passed as what tells them apart.
     */
    private AddressActionListener callback = new AddressActionListener() {
        @Override
        public void preRequest() {
            addressEditView.loading("请稍候");
        }

        @Override
        public void onSuccess(int what, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            if (viewAlive()) {
                // 32: create address request
                if (what == 32) {
                    ComTaobaoMtopDeliverCreateAddressResponseData data = (ComTaobaoMtopDeliverCreateAddressResponseData) baseOutDo.getData();
                    // Only a create response carries a new id; it is stored as deliverId before
                    // the address is handed back to the view.
                    addressInfo.deliverId = data.addressId;
                }
                addressEditView.finishEdit(addressInfo);
            }
        }

        @Override
        public void onError(int what, MtopResponse mtopResponse, Object o) {
            // Shows the server message and reports event 1000 with a text holding the request type
            // and the response.
            if (viewAlive()) {
                addressEditView.toast(mtopResponse.getRetMsg());
                String msg = String.format("onError: requestType = %d, mtop response = %s", what, mtopResponse);
                addressEditView.notifyEvent(1000, msg, null);
            }
        }

        @Override
        public void onSystemError(int what, MtopResponse mtopResponse, Object o) {
            if (viewAlive()) {
                addressEditView.toast(mtopResponse.getRetMsg());
                String msg = String.format("onSystemError: requestType = %d, mtop response = %s", what, mtopResponse);
                addressEditView.notifyEvent(1000, msg, null);
            }
        }
    };

    /**
     * Runs one local child query off the main thread and delivers the list to its listener on the
     * main thread; the listener gets null when no code is given or the query fails.
     */
    class QueryDivisionTask extends AsyncTask<String, Void, List<Division>> {
        private InternalDivisionPrepareListener listener;

        QueryDivisionTask(InternalDivisionPrepareListener listener) {
            this.listener = listener;
        }

        @Override
        protected List<Division> doInBackground(String... params) {
            if (params != null && params.length > 0) {
                List<Division> divisions = null;
                try {
                    // Sorting uses Division's natural ordering and is skipped for empty results.
                    divisions = dbHelper.queryChildren(params[0]);
                    if (divisions != null && divisions.size() > 0) {
                        Collections.sort(divisions);
                    }
                } catch (AddressQueryException e) {
                    // local division database is broken: copy it again
                    dbHelper.close();
                    // Besides closing the helper, the view gets a toast, the database file is
                    // copied again and event 1002 is reported; all of this runs on the background
                    // thread.
                    addressEditView.toast(addressEditView.context().getString(R.string.tm_address_query_division_failed));
                    AddressSdk.reCopyDb(addressEditView.context());
                    addressEditView.notifyEvent(1002, "event_recopy_address_db", null);
                }
                return divisions;
            } else return null;
        }

        @Override
        protected void onPostExecute(List<Division> divisions) {
            if (listener != null) {
                listener.onPrepare(divisions);
            }
        }
    }

    /**
     * receives provinces queried from the local database
     */
    private InternalDivisionPrepareListener provincePrepareListener = new InternalDivisionPrepareListener() {
        @Override
        public void onPrepare(List<Division> children) {
            divisionsHolder.resetProvinces(children);
            // The province index comes from the holder's lookup of the stored division code, and
            // locating it chains to the city query.
            int provinceIndex = divisionsHolder.indexOfProvince(addressInfo.divisionCode);
            listener.onPrepareProvince(children, provinceIndex);
            locateProvice(provinceIndex);
        }
    };

    /**
     * receives cities of the selected province queried from the local database
     */
    private InternalDivisionPrepareListener cityPrepareListener = new InternalDivisionPrepareListener() {
        @Override
        public void onPrepare(List<Division> children) {
            divisionsHolder.resetCities(children);
            // The same full division code picks the initial city.
            int cityIndex = divisionsHolder.indexOfCity(addressInfo.divisionCode);
            listener.onPrepareCity(children, cityIndex);
            locateCity(cityIndex);
        }
    };

    /**
     * receives areas of the selected city queried from the local database
     */
    private InternalDivisionPrepareListener areaPrepareListener = new InternalDivisionPrepareListener() {
        @Override
        public void onPrepare(List<Division> children) {
            divisionsHolder.resetAreas(children);
            // The area index also comes from the full division code, and the cascade ends after
            // this level.
            int areaIndex = divisionsHolder.indexOfArea(addressInfo.divisionCode);
            listener.onPrepareArea(children, areaIndex);
            locateArea(areaIndex);
        }
    };

    /**
     * local towns are used right away; the network result is only used when there are none locally
     */
    private InternalDivisionPrepareListener townPrepareListener = new InternalDivisionPrepareListener() {
        @Override
        public void onPrepare(List<Division> children) {
            // The network request is sent in both cases, so the database is refreshed even when
            // local towns exist.
            boolean isLocal = false;
            if (children != null && children.size() > 0) {
                prepareTown(children, null);
                isLocal = true;
            }
            final boolean fIsLocal = isLocal;
            updateTown(cityDivisionCode(), new TownDataUpdateListener() {
                @Override
                public void onUpdateTown(List<Division> children, String msg) {
                    if (!fIsLocal) {
                        prepareTown(children, msg);
                    }
                }
            });
        }
    };

    /**
     * Internal result hook for QueryDivisionTask; each level has its own implementation.
     */
    interface InternalDivisionPrepareListener {
        void onPrepare(List<Division> children);
    }

    /**
     * Receives each level's list with the index to preselect, derived from the stored division
     * code.
     */
    public interface AreaDataPrepareListener {
        void onPrepareProvince(List<Division> provinces, int provinceIndex);

        void onPrepareCity(List<Division> cities, int cityIndex);

        void onPrepareArea(List<Division> areas, int areaIndex);
    }

    public interface TownDataPrepareListener {
        void onPrepareTown(List<Division> towns, int townIndex, String msg);
    }

    public interface TownDataUpdateListener {
        void onUpdateTown(List<Division> towns, String msg);
    }
}
