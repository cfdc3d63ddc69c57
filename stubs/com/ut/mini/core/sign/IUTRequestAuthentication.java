/*
 * Stand-in for the outside analytics SDK's request signer type.
 */
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
}
