// Stand-in for ShareSDK's SlidingMenu widget: a plain container for the side menu and its content.
package m.framework.ui.widget.slidingmenu;

import android.content.Context;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public SlidingMenu(Context context) {
		super(context);
	}
}
