/*
 * Plain holder for a member flag and member period, kept by MemberManager as one shared instance.
 */
package com.obreno.wawapak.member;

class Member {
	public boolean memberIdentity;// 会员身份
	public int memberPeriod;// 会员时间
}
