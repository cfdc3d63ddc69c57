/*
 * Result of one check or of a merged chain: a success flag and a message. merge folds another
 * result into this one in place.
 */
package com.tmall.wireless.address.core.validator;

public class ValidateResult {
  public boolean sucess;
  public String msg;

  public ValidateResult(boolean sucess, String msg) {
    this.sucess = sucess;
    this.msg = msg;
  }

  public ValidateResult merge(ValidateResult another) {
    if (another != null) {
      // Examples: fail "A" merged with fail "B" gives "A\nB"; success merged with fail "B" gives
      // "B"; fail "A" merged with success keeps "A"; two successes leave null.
      msg = sucess || msg == null ? (another.sucess ? null : another.msg) : (another.sucess ? msg : msg + "\n" + another.msg);
      sucess = sucess && another.sucess;
    }
    return this;
  }

  public static ValidateResult ofFail(String msg) {
    return new ValidateResult(false, msg);
  }

  public static ValidateResult ofSuccess() {
    return new ValidateResult(true, null);
  }
}
