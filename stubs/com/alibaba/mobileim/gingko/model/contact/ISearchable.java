/* Stand-in for the IM SDK's searchable item: id, name and the name's pinyin (whole and initials). */
package com.alibaba.mobileim.gingko.model.contact;

public interface ISearchable {
    Object getId();

    String getShowName();

    /** The avatar URL. */
    String getIcon();

    String[] getPinyins();

    String[] getShortPinyins();
}
