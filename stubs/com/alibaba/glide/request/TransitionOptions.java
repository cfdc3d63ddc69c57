/* Stand-in for the image loader's transition options (results are shown at once). */
package com.alibaba.glide.request;

public abstract class TransitionOptions<CHILD, TranscodeType> {
}
