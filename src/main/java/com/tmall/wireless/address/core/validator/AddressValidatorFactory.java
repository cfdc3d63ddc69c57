/*
 * Static factories for AddressInfo field checks; each call returns a new validator. Inside one
 * validator the rules run in order and the first failing rule supplies the user-facing message.
 */
package com.tmall.wireless.address.core.validator;

import android.text.TextUtils;

import com.tmall.wireless.address.bean.AddressInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressValidatorFactory {
  public static AddressValidator<AddressInfo> nameValidator() {
    return new AddressValidator<AddressInfo>() {
      @Override
      protected ValidateResult execute(AddressInfo target) {
        if (TextUtils.isEmpty(target.fullName)) {
          return ValidateResult.ofFail("未填写姓名");
        }

        if (target.fullName.length() < 2) {
          return ValidateResult.ofFail("姓名最短为 2 个字");
        }

        if (target.fullName.length() > 15) {
          return ValidateResult.ofFail("姓名最长为 15 个字");
        }

        return ValidateResult.ofSuccess();
      }
    };
  }

  public static AddressValidator<AddressInfo> mainlandPhoneNumValidator() {
    // Compiled once for each factory call and shared by the returned validator; it accepts 11
    // digits that start with 1 followed by 3, 4, 5, 7 or 8.
    final Pattern pattern = Pattern.compile("^1[34578]([0-9]{9})$");
    return new AddressValidator<AddressInfo>() {
      @Override
      public ValidateResult execute(AddressInfo target) {
        // trim is called first, so mobile must not be null.
        String phoneNum = target.mobile.trim();
        if (TextUtils.isEmpty(phoneNum)) {
          return ValidateResult.ofFail("未填写手机号码");
        }

        // Checking the length first gives a more specific message: "1381234567" fails here, while
        // "12812345678" passes the length test and fails the pattern.
        if (phoneNum.length() != 11) {
          return ValidateResult.ofFail("内地手机号码为 11 位数字");
        }

        Matcher matcher = pattern.matcher(phoneNum);
        if (!matcher.find()) {
          return ValidateResult.ofFail("手机号码格式错误");
        }

        return ValidateResult.ofSuccess();
      }
    };
  }

  public static AddressValidator<AddressInfo> overseasPhoneNumValidator() {
    return new AddressValidator<AddressInfo>() {
      @Override
      public ValidateResult execute(AddressInfo target) {
        String num = target.mobile.trim();
        if (TextUtils.isEmpty(num)) {
          return ValidateResult.ofFail("未填写手机号码");
        }

        // Only the trimmed length is checked, 6 to 20 inclusive.
        if (num.length() < 6 || num.length() > 20) {
          return ValidateResult.ofFail("海外手机号码为 6-20 位数字");
        }

        return ValidateResult.ofSuccess();
      }
    };
  }

  public static AddressValidator<AddressInfo> postValidator() {
    return new AddressValidator<AddressInfo>() {
      @Override
      public ValidateResult execute(AddressInfo target) {
        if (TextUtils.isEmpty(target.post)) {
          return ValidateResult.ofFail("未填写邮政编码");
        }

        // Only the length is checked, so any 6 characters pass.
        if (target.post.length() != 6) {
          return ValidateResult.ofFail("邮政编码为 6 位数字");
        }

        return ValidateResult.ofSuccess();
      }
    };
  }

  public static AddressValidator<AddressInfo> divisionCodeValidator() {
    return new AddressValidator<AddressInfo>() {
      @Override
      public ValidateResult execute(AddressInfo target) {
        if (TextUtils.isEmpty(target.divisionCode)) {
          return ValidateResult.ofFail("未选择区域");
        } else {
          return ValidateResult.ofSuccess();
        }
      }
    };
  }

  /**
   * A detail length from 5 to 60 inclusive passes.
   */
  public static AddressValidator<AddressInfo> areaDetailValidator() {
    return new AddressValidator<AddressInfo>() {
      @Override
      public ValidateResult execute(AddressInfo target) {
        if (TextUtils.isEmpty(target.addressDetail)) {
          return ValidateResult.ofFail("未填写详细地址");
        }

        if (target.addressDetail.length() < 5) {
          return ValidateResult.ofFail("详细地址最短为 5 个字");
        }

        if (target.addressDetail.length() > 60) {
          return ValidateResult.ofFail("详细地址最长为 60 个字");
        }

        return ValidateResult.ofSuccess();
      }
    };
  }

  /**
   * This validator accepts every target.
   */
  public static AddressValidator<AddressInfo> townDetailValidator() {
    return new AddressValidator<AddressInfo>() {
      @Override
      public ValidateResult execute(AddressInfo target) {
        return ValidateResult.ofSuccess();
      }
    };
  }
}
