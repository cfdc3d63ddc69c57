/*
 * Checked exception that the division database helper throws when opening, querying or writing the
 * local division table fails.
 */
package com.tmall.wireless.address.db;

public class AddressQueryException extends Exception {

	public AddressQueryException() {
		super();
	}
	
	public AddressQueryException(String detailMessage) {
		super(detailMessage);
	}
	
	public AddressQueryException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public AddressQueryException(Throwable throwable) {
		super(throwable);
	}
	
	
}
