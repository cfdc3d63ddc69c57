/* Stand-in for the image loader's load options. */
package com.alibaba.glide.load;

public class Options {
}
