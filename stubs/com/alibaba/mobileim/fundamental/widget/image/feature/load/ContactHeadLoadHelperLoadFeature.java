/* Stand-in for the IM kit's contact-head loader feature: the kit's image loader feature (heads load as any image). */
package com.alibaba.mobileim.fundamental.widget.image.feature.load;

import com.alibaba.mobileim.fundamental.widget.feature.load.contacthead.ContactHeadGlideLoadFeature;

public class ContactHeadLoadHelperLoadFeature extends ContactHeadGlideLoadFeature {
}
