package com.taobao.alijk.adapter.provider;

/**
 * An item of a TcListBaseAdapter's data, bound to a row through ViewHolder.
 */
public class ItemDataObject {
}
