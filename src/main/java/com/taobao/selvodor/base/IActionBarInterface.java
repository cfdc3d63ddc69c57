/*
 * Contract that lets a fragment ask its host to hide the action bar.
 */
package com.taobao.selvodor.base;

public interface IActionBarInterface {

    public void hideActionBar();

}
