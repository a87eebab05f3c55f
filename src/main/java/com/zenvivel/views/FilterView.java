package com.zenvivel.views;

/**
 * Panel of a tab bar's drop-down: told when its popup opens and closes.
 */
public interface FilterView {
	void show();

	void hide();
}
