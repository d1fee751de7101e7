package com.egame.webfee;

/** Stand-in for the EgameFee SDK's payment channel type (see EgameFee). */
public class EgameFeeChannel {
}
