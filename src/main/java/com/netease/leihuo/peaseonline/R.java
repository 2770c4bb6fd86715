package com.netease.leihuo.peaseonline;

public final class R {
	private R() {
	}
}
