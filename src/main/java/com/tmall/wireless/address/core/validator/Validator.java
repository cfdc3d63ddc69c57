/*
 * Contract for checking a target and reporting a ValidateResult.
 */
package com.tmall.wireless.address.core.validator;

public interface Validator<T> {
	ValidateResult validate(T target);
}
