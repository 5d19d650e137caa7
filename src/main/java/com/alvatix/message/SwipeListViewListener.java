/*
 * Declares callbacks that a swipeable list view can report: an item opening and closing, movement,
 * dismissed items, choice changes, reaching either end, and clicks on the front or back view.
 */
package com.alvatix.message;

public interface SwipeListViewListener {

	void onOpened(int position, boolean toRight);
	
	void onClosed(int position, boolean fromRight);

	void onDismiss(int[] reverseSortedPositions);

	void onChoiceChanged(int position, boolean selected);

	void onChoiceStarted();

	void onChoiceEnded();

	void onListChanged();

	void onFirstListItem();

	void onLastListItem();

	void onMove(int position, float x);

	void onStartOpen(int position, int action, boolean right);

	void onStartClose(int position, boolean right);

	int onChangeSwipeMode(int position);

	void onClickFrontView(int position);

	void onClickBackView(int position);
}
