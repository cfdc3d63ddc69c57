package com.alibaba.android.resourcelocator;

/**
 * use this interface to pre-process the protocol string
 *
 */
public interface IUriProcessor {

    /**
     * For one protocol, it may like this: exampleapp://native/pages/itemDetail?args:attrName1=attrValue1,attrName2=attrValue2#flag1#flag2#flag#fragment1#fragment#fragment2
     *
     *
     * @param uriStr
     * @return true or false
     */
    public boolean digest(String uriStr);

    /**
     *
     * @return return the resource type, 0 means this resource belongs to page
     */
    public int getResourceType();

    /**
     *
     * @return return the resource name
     */
    public String getResourceName();

    /**
     *
     * @return return special flag in the uri string
     */
    public String[] getFragments();

    /**
     *
     * @param attrName
     * @return return the special parameter value
     */
    public String getParameter(String attrName);
}
