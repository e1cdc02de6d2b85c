package com.ixnetra;

/**
 * Pairs an int value with a mutable flag. The one-argument constructor leaves flag false.
 */
final class CardState {

	int value;
	boolean flag;

	public CardState(int value) {
		this.value = value;
	}

	public CardState(int value, boolean flag) {
		this.value = value;
		this.flag = flag;
	}

	public final int getValue() {
		return value;
	}

	public final boolean isFlag() {
		return flag;
	}

	public final void setFlag(boolean arg) {
		flag = arg;
	}

}
