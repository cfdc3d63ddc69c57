/*
 * Implemented by providers whose rows can show or hide a selection control.
 */
package com.taobao.alijk.adapter.provider;

/**
 * 
 * 选择模式：在Item内展示选择按钮
 *
 */
public interface ISelectModeViewProvider {
	public void setSelectMode(boolean select);
}
