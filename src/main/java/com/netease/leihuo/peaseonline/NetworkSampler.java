/*
 * Measures this app's own network traffic rate and the current network state for a sampler driver
 * that calls onAwake once, then onEnable, repeated onSample calls and onDisable. onAwake resolves
 * the connectivity service and this process's uid, which onSample later passes to TrafficStats.
 * onSample divides the byte growth since the previous sample by the elapsed time, then fills the
 * type, subtype and VPN fields of the one shared NetworkSampleData that getSampleData returns. The
 * first sample after enabling only records a baseline and reports failure.
 */
package com.netease.leihuo.peaseonline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;

public final class NetworkSampler implements ISampler {

	private final Context ctx;

	private ConnectivityManager connectivityManager;
	private NetworkSampleData sampleData = new NetworkSampleData();
	private int uid;
	/**
	 * Zero means no baseline yet; onEnable and onDisable put all three back to zero so the next
	 * sample starts a fresh baseline.
	 */
	private long lastSampleTime = 0;
	private long lastRxBytes = 0;
	private long lastTxBytes = 0;

	public NetworkSampler(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 获取该轮采样收集的数据
	 * 
	 * @return 该轮采样收集的数据
	 */
	@Override
	public Object getSampleData() {
		return sampleData;
	}

	/**
	 * 初始化方法, 用于准备资源和检查运行时条件是否满足
	 * 
	 * @return true表示初始化成功, false则失败.
	 */
	@Override
	public boolean onAwake() {
		if (Build.VERSION.SDK_INT < 8 || ctx == null) {
			return false;
		}

		try {
			connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				return false;
			}

			// onSample reads this uid, so onAwake must succeed before sampling.
			uid = android.os.Process.myUid();
			long rx = TrafficStats.getUidRxBytes(uid);
			long tx = TrafficStats.getUidTxBytes(uid);
			// A -1 count means per-uid traffic figures are not available here, so the sampler
			// refuses to start.
			if (rx == -1 || tx == -1) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * 使能和重新使能方法(onDisable之后, 重新进入onEnable), 用于重新计时; 重置上一轮采样的时间和流量计数.
	 */
	@Override
	public void onEnable() {
		lastSampleTime = 0;
		lastRxBytes = 0;
		lastTxBytes = 0;
	}

	/**
	 * 去使能, 重置上一轮采样的时间和流量计数
	 */
	@Override
	public void onDisable() {
		lastSampleTime = 0;
		lastRxBytes = 0;
		lastTxBytes = 0;
	}

	/**
	 * 进行一次采样操作, 并收集数据
	 * 
	 * @param sampleTime
	 *            为本轮采样开始时间
	 * 
	 * @return true表示本轮采样成功, false表示失败(如采样的条件不满足 - 可能是暂时的), 如失败则本轮采样收集的数据会被忽略。
	 */
	@Override
	public boolean onSample(long sampleTime) {
		if (Build.VERSION.SDK_INT < 8) {
			return false;
		}

		boolean bReturn = true;

		try {
			long rx = TrafficStats.getUidRxBytes(uid);
			long tx = TrafficStats.getUidTxBytes(uid);
			if (rx == -1 || tx == -1)
				return false;

			do {
				// With no previous sample there is nothing to diff, but the baseline below is
				// still stored so the next call can produce a rate.
				if (lastSampleTime <= 0) {
					bReturn = false;
					break;
				}

				// A zero or backward time step would divide by zero or give a negative rate, so
				// the sample is rejected while the baseline still moves to this call.
				if (sampleTime - lastSampleTime < 1) {
					bReturn = false;
					break;
				}

				// Reset to -1 first so any field the update methods cannot read stays marked
				// unknown.
				sampleData.networkType = -1;
				sampleData.networkSubType = -1;
				sampleData.vpnState = -1;

				// Bytes per unit of sampleTime: rx going from 10000 to 15000 over a step of 5
				// gives 1000.
				sampleData.rxBytes = (rx - lastRxBytes)
						/ (float) (sampleTime - lastSampleTime);
				sampleData.txBytes = (tx - lastTxBytes)
						/ (float) (sampleTime - lastSampleTime);

				updateNetworkState();
				updateVPNState();
			} while (false);

			lastSampleTime = sampleTime;
			lastRxBytes = rx;
			lastTxBytes = tx;
		} catch (Exception e) {
			return false;
		}

		return bReturn;
	}

	private void updateNetworkState() {
		if (Build.VERSION.SDK_INT < 3) {
			return;
		}

		try {
			do {
				NetworkInfo activeNetwork = connectivityManager
						.getActiveNetworkInfo();
				if (activeNetwork == null || !activeNetwork.isAvailable()) {
					break;
				}

				sampleData.networkType = activeNetwork.getType();
				sampleData.networkSubType = activeNetwork.getSubtype();
				// A subtype of 0 is recorded as -1, the same value used when no network is read.
				if (sampleData.networkSubType == 0) {
					sampleData.networkSubType = -1;
				}
			} while (false);
		} catch (Exception e) {
			sampleData.networkType = -1;
			sampleData.networkSubType = -1;
		}
	}

	private void updateVPNState() {
		try {
			// Network type 17 gives 1 when connected or connecting, 0 otherwise, and -1 if the
			// lookup throws.
			NetworkInfo vpnState = connectivityManager.getNetworkInfo(17);
			if (vpnState != null && vpnState.isConnectedOrConnecting()) {
				sampleData.vpnState = 1;
			} else {
				sampleData.vpnState = 0;
			}
		} catch (Exception e) {
			sampleData.vpnState = -1;
		}
	}
}
