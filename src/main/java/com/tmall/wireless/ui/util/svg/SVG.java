/*
 * Result of SVGParser, built only inside this package: the view box plus the paths in document
 * order, returned as passed in.
 */
package com.tmall.wireless.ui.util.svg;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

/**
 * 解析后的SVG：视图框与全部路径
 */
public class SVG {
    private final RectF viewBox;
    private final List<Path> paths;

    SVG(RectF viewBox, List<Path> paths) {
        this.viewBox = viewBox;
        this.paths = paths;
    }

    public RectF getViewBox() {
        return viewBox;
    }

    public List<Path> getPaths() {
        return paths;
    }
}
