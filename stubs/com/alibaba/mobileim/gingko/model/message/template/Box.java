/*
 * Stand-in for the IM SDK's grid-template node: kind ("box", "img", "txt"), frame [x, y, w, h] in
 * grid units (a height of "FIT" sizes to the children), background colour, image URL, text and
 * its colour and size, corner radius, click actions and children.
 */
package com.alibaba.mobileim.gingko.model.message.template;

import java.util.ArrayList;
import java.util.List;

public class Box {
    public String cs = "box";
    public float x;
    public float y;
    public float w;
    public float h;
    public boolean fitHeight;
    public String bgColor;
    public String url;
    public String text;
    public String textColor;
    public float textSize;
    public float radius;
    public List<String> actions = new ArrayList<String>();
    public List<Box> children = new ArrayList<Box>();
}
