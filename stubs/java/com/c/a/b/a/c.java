// Stand-in for the obfuscated name of Universal Image Loader's ImageLoadingListener
// (com.nostra13.universalimageloader.core.assist.ImageLoadingListener, 1.8.6).
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public interface c extends ImageLoadingListener {
}
