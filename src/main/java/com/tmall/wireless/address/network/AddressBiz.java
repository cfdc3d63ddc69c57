/*
 * Static helpers that turn address and division operations into remote MTOP requests. Each method
 * builds a request object, copies the needed fields into it, registers the caller's listener and
 * starts the call; results arrive through that listener as the matching response class. The five
 * address operations call preRequest first and pass a REQUEST_TYPE code, so one listener can tell
 * which call a callback belongs to. The division, province and town lookups take a plain
 * IRemoteBaseListener, skip preRequest and start without a type code. No state is kept between
 * calls.
 */
package com.tmall.wireless.address.network;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.network.completetown.ComTaobaoMtopDeliverCompleteTownRequest;
import com.tmall.wireless.address.network.completetown.ComTaobaoMtopDeliverCompleteTownResponse;
import com.tmall.wireless.address.network.create.ComTaobaoMtopDeliverCreateAddressRequest;
import com.tmall.wireless.address.network.create.ComTaobaoMtopDeliverCreateAddressResponse;
import com.tmall.wireless.address.network.delete.ComTaobaoMtopDeliverDeleteAddressRequest;
import com.tmall.wireless.address.network.delete.ComTaobaoMtopDeliverDeleteAddressResponse;
import com.tmall.wireless.address.network.division.ComTaobaoMtopDeliverGetDivisionChildRequest;
import com.tmall.wireless.address.network.division.ComTaobaoMtopDeliverGetDivisionChildResponse;
import com.tmall.wireless.address.network.edit.ComTaobaoMtopDeliverEditAddressRequest;
import com.tmall.wireless.address.network.edit.ComTaobaoMtopDeliverEditAddressResponse;
import com.tmall.wireless.address.network.editstatus.ComTaobaoMtopDeliverEditAddressStatusRequest;
import com.tmall.wireless.address.network.editstatus.ComTaobaoMtopDeliverEditAddressStatusResponse;
import com.tmall.wireless.address.network.get.ComTaobaoMtopDeliverGetAddressListRequest;
import com.tmall.wireless.address.network.get.ComTaobaoMtopDeliverGetAddressListResponse;
import com.tmall.wireless.address.network.province.ComTaobaoMtopDeliverGetProvinceRequest;
import com.tmall.wireless.address.network.province.ComTaobaoMtopDeliverGetProvinceResponse;

import mtopsdk.mtop.common.MtopListener;

/**
 * Provide methods of operation relative to the address. it packaging some 
 * MTopRequest objects which are used to access network<br/>
 * <br/>
 * {@link #getAddressList}: Get address list info<br/>
 * {@link #createAddress}: Add a new address record <br/>
 * {@link #deleteAddress}: Delete a address record <br/>
 * {@link #editAddress}: Update a address record <br/>
 * {@link #queryDivision}: Query the child divisions of a division code <br/>
 * 
 * 
 */
public class AddressBiz {

	/**
	 * Request type codes passed to startRequest; each address operation uses a distinct value so a
	 * shared listener can route its callbacks.
	 */
	public static final int REQUEST_TYPE_ADDRESS_CREATE = 0x20;
	
	public static final int REQUEST_TYPE_ADDRESS_GET = 0x10;
	
	public static final int REQUEST_TYPE_ADDRESS_DELETE = 0x30;
	
	public static final int REQUEST_TYPE_ADDRESS_EDIT = 0x40;
	
	public static final int REQUEST_TYPE_ADDRESS_EDIT_STATUS = 0x50;
	
	public static void getAddressList(AddressActionListener listener) {
		ComTaobaoMtopDeliverGetAddressListRequest request = new ComTaobaoMtopDeliverGetAddressListRequest();
		request.setAddrOption(1L);
		// preRequest runs before the request starts, so any setup it does is in place before a
		// callback can arrive.
		listener.preRequest();
		// The cast throws ClassCastException if the listener object is not also an MtopListener.
		RemoteBusiness.build(request).registeListener((MtopListener) listener)
				.startRequest(REQUEST_TYPE_ADDRESS_GET, ComTaobaoMtopDeliverGetAddressListResponse.class);
	}
	
	public static void createAddress(AddressInfo info, AddressActionListener listener) {
		ComTaobaoMtopDeliverCreateAddressRequest request = new ComTaobaoMtopDeliverCreateAddressRequest();
		// Unlike editAddress, the hook fires before the fields are copied; either way it precedes
		// startRequest.
		listener.preRequest();
		request.setFullName(info.fullName);
		request.setMobile(info.mobile);
		request.setPost(info.post);
		request.setDivisionCode(info.divisionCode);
		// Passed untrimmed here, while editAddress trims the same field.
		request.setTownDivisionCode(info.townDivisionCode);
		request.setAddressDetail(info.getAddressDetail());
		RemoteBusiness.build(request).registeListener((MtopListener) listener)
	    		.startRequest(REQUEST_TYPE_ADDRESS_CREATE, ComTaobaoMtopDeliverCreateAddressResponse.class);
	}
	
	public static void editAddress(AddressInfo info, AddressActionListener listener) {
		ComTaobaoMtopDeliverEditAddressRequest request = new ComTaobaoMtopDeliverEditAddressRequest();
		request.setFullName(info.fullName);
    	request.setMobile(info.mobile);
    	request.setPost(info.post);
    	request.setDivisionCode(info.divisionCode);
    	// trim() means a null townDivisionCode throws NullPointerException here, before preRequest
    	// is called and before any request is sent.
    	request.setTownDivisionCode(info.townDivisionCode.trim());
    	request.setAddressDetail(info.getAddressDetail());
    	// The edit request takes the address id as text, while editStatus and deleteAddress set
    	// deliverId directly.
    	request.setDeliverId(String.valueOf(info.deliverId));
    	listener.preRequest();
    	RemoteBusiness.build(request).registeListener((MtopListener) listener)
    			.startRequest(REQUEST_TYPE_ADDRESS_EDIT, ComTaobaoMtopDeliverEditAddressResponse.class);
	}
	
	public static void editStatus(long deliverId, AddressActionListener listener) {
		ComTaobaoMtopDeliverEditAddressStatusRequest request = new ComTaobaoMtopDeliverEditAddressStatusRequest();
		// Only the address id is sent; the request carries no other field to change.
		request.setDeliverId(deliverId);
		listener.preRequest();
		RemoteBusiness.build(request).registeListener((MtopListener) listener)
				.startRequest(REQUEST_TYPE_ADDRESS_EDIT_STATUS, ComTaobaoMtopDeliverEditAddressStatusResponse.class);
	}
	
	public static void deleteAddress(AddressInfo info, AddressActionListener listener) {
		ComTaobaoMtopDeliverDeleteAddressRequest request = new ComTaobaoMtopDeliverDeleteAddressRequest();
		// Deletion sends both the id and the address type from the same AddressInfo.
		request.setDeliverId(info.deliverId);
		request.setAddressType(info.addressType);
		listener.preRequest();
		RemoteBusiness.build(request).registeListener((MtopListener) listener)
				.startRequest(REQUEST_TYPE_ADDRESS_DELETE, ComTaobaoMtopDeliverDeleteAddressResponse.class);
	}
	
	/**
	 * Query the child divisions of the given <I>divisionCode</I>
	 */
	public static void queryDivision(String divisionCode, IRemoteBaseListener listener) {
		// No preRequest and no request type code; the listener receives only the child division
		// response.
		ComTaobaoMtopDeliverGetDivisionChildRequest request
				= new ComTaobaoMtopDeliverGetDivisionChildRequest();
		request.setDivisionCode(divisionCode);
		RemoteBusiness.build(request).registeListener((MtopListener) listener)
				.startRequest(ComTaobaoMtopDeliverGetDivisionChildResponse.class);
	}
	
	/**
	 * Query the provinces info
	 */
	public static void queryProvince(IRemoteBaseListener listener) {
		// The request carries no parameters; the province list comes back as
		// ComTaobaoMtopDeliverGetProvinceResponse.
		ComTaobaoMtopDeliverGetProvinceRequest request
				= new ComTaobaoMtopDeliverGetProvinceRequest();
		RemoteBusiness.build(request).registeListener((MtopListener) listener)
				.startRequest(ComTaobaoMtopDeliverGetProvinceResponse.class);
	}
	
	
	/**
	 * 传统商圈智能匹配
	 */
	public static void queryTownDivisionCode(String divisionCode, String addressDetail,
			IRemoteBaseListener listener) {
		ComTaobaoMtopDeliverCompleteTownRequest request
				= new ComTaobaoMtopDeliverCompleteTownRequest();
		// Both the division code and the free-text address detail are sent, and the listener
		// receives ComTaobaoMtopDeliverCompleteTownResponse.
		request.setDivisionCode(divisionCode);
		request.setAddressDetail(addressDetail);
    	RemoteBusiness.build(request).registeListener((MtopListener) listener)
    			.startRequest(ComTaobaoMtopDeliverCompleteTownResponse.class);
	}
	
}
