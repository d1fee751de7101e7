package com.egame.webfee;

/** Stand-in for the EgameFee SDK's result listener (see EgameFee). */
public interface EgameFeeResultListener {
	void egameFeeSucceed(int gameUserId, int feeMoney, EgameFeeChannel feeChannel);

	void egameFeeCancel();

	void egameFeeFailed();
}
