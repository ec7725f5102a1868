/*
 * Runs reverse geocoding in one of two ways. getFromLocation does it on the calling thread, while
 * getFromLocationAsyn does it on a new thread and wraps the outcome in a Message sent to the
 * handler field. The handler passes that outcome to the listener: what picks the callback, arg1
 * carries the response code and obj carries the result. Set the listener before results arrive,
 * because the handler drops messages while it is null.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.av;
import com.amap.api.services.core.ax;
import com.amap.api.services.core.bb;

/**
 * 地理编码功能。地理编码从描述性地址到地理经纬度坐标点，逆地理编码从经纬度到描述性地址。
 * 
 * 
 */
public final class GeocodeSearch {

	private Context context;

	public GeocodeSearch(Context context) {
		// Keeping only the application context stops this object from holding on to an Activity
		// passed in.
		this.context = context.getApplicationContext();
	}

	/**
	 * 逆地理编码查询。通过经纬度和最大范围获得地址描述，行政区域信息。
	 * 根据中心店来生成周边查询的一个最大范围的查询，返回地址描述以及附近商圈，道路信息。
	 * 
	 * @param query
	 * @return RegeocodeAddress
	 * @throws AMapException
	 */
	public RegeocodeAddress getFromLocation(RegeocodeQuery query)
			throws AMapException {

		ax.aa(context);
		bb regeocoderHandler = new bb(context, query);
		return (RegeocodeAddress) regeocoderHandler.cj();
	}

	private OnGeocodeSearchListener listener;

	/**
	 * 地理编码或逆地理编码结果回调接口
	 * 
	 */
	public interface OnGeocodeSearchListener {
		/**
		 * 返回逆地理编码结果回调方法。
		 * 
		 * @param result
		 *            {@link RegeocodeResult}
		 * @param rCode
		 *            返回结果成功或者失败的响应码。0为成功，其他为失败
		 */
		public void onRegeocodeSearched(RegeocodeResult result, int rCode);

		/**
		 * 返回地理编码结果回调方法。
		 * 
		 * @param result
		 *            {@link GeocodeAddress}
		 * @param rCode
		 *            返回结果成功或者失败的响应码。0为成功，其他为失败
		 */
		public void onGeocodeSearched(GeocodeAddress result, int rCode);
	}

	/**
	 * 设置逆地理编码和地理编码查询回调接口。
	 * 
	 * @param listener
	 *            {@link OnGeocodeSearchListener} 监听实现了
	 */
	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	};

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs GeocodeSearch, so
	 * callbacks run on that thread, and constructing it on a thread without a looper throws.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (listener == null) {
				return;
			}
			// 101 marks a reverse geocoding result, anything else a geocoding result
			if (msg.what == 101) {
				// getFromLocationAsyn never sets arg2, so it stays 0 and obj is passed on; after a
				// failure obj is null, and the listener gets null with the error code in arg1.
				RegeocodeResult result=msg.arg2==0?(RegeocodeResult)msg.obj:null;
				listener.onRegeocodeSearched(result, msg.arg1);
			}else {
				GeocodeAddress result=msg.arg2==0?(GeocodeAddress)msg.obj:null;
				listener.onGeocodeSearched(result, msg.arg1);
			}
		};

	};

	/**
	 * 逆地理编码异步接口。通过经纬度和最大范围异步获得地址描述，行政区域信息。
	 * 
	 * @param query
	 *            {@link RegeocodeQuery} 此RegcodeQuery 为根据中心点来生成周边查询的一个最大范围的查询，
	 *            这个范围由中心点和半径定义的。返回包含地址描述以及附近商圈信息。道路和门址信息
	 */
	public void getFromLocationAsyn(final RegeocodeQuery query) {

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				try {
					message.what = 101;
					RegeocodeAddress lte =getFromLocation(query);
					message.arg1 = 0;
					message.obj =new RegeocodeResult(query, lte);
				} catch (AMapException e) {
					av.a(e, "GeocodeSearch", "getFromLocationAsyn");
					message.arg1 = e.getErrorCode();
				}finally{
					// Sending in finally posts exactly one message on every exit, whether the
					// query succeeded or failed.
					handler.sendMessage(message);
				}

			}
		};
		// Each call starts its own thread, so several queries can run at once and their callbacks
		// may arrive in any order.
		Thread thread = new Thread(runnable);
		thread.start();

	}

}
