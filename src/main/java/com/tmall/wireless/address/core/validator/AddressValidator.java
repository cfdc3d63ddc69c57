/*
 * Base of a validator chain: each link runs its own execute check, then hands the same target to
 * nextValidator and merges that result into its own.
 */
package com.tmall.wireless.address.core.validator;

public abstract class AddressValidator<T> implements Validator<T>{
  public AddressValidator<T> nextValidator;

  /**
   * This returns this, not the argument, so a.next(b.next(c)) builds a→b→c, while
   * a.next(b).next(c) replaces b with c.
   */
  public AddressValidator<T> next(AddressValidator<T> next) {
    nextValidator = next;
    return this;
  }

  @Override
  public ValidateResult validate(T param) {
    ValidateResult result = execute(param);
    if (nextValidator != null) {
      // Every link runs even after a failure, so the messages from all failing links are combined.
      return result.merge(nextValidator.validate(param));
    }
    return result;
  }

  protected abstract ValidateResult execute(T target);
}
