/*
 * Sends the fields of an OrderInfo to the server and, when the base result is not a success, reads
 * the reply JSON into an OrderModel that getOrderDetail returns. The constructor stores the
 * OrderInfo, and buildRequest copies its eight getters into params before the base build runs.
 * getOrderDetail returns null until parseResponse has taken that branch.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.entity.OrderInfo;
import com.android.tutuerge.model.OrderModel;
import com.android.tutuerge.network.ApiRequest;

import org.json.JSONObject;

/**
 * 构造接口参数
 * 
 *
 */
public class OrderRequest extends ApiRequest {
 
	private OrderInfo orderInfo;
	private OrderModel orderDetail;
	
	public OrderRequest(Context context,OrderInfo orderInfo) {
		super(context,"1093");
		this.orderInfo = orderInfo;
	}

	public OrderModel getOrderDetail() {
		return orderDetail;
	}

	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);

		if (result.isSuccess()) {
		
		} else {
			try {
				JSONObject obj = new JSONObject(response);

				// optString gives an empty string for an absent key, so a reply missing qid, body,
				// detail or price still yields a model, with empty text in those setters.
				orderDetail = new OrderModel();
				orderDetail.setTitle(obj.optString("qid"));
				orderDetail.setSubtitle(obj.optString("body"));
				orderDetail.setUrl(obj.optString("detail"));
				orderDetail.setImageUrl(obj.optString("price"));
				
			} catch (Exception e) {
				result.setSuccess(true);
				result.setCode("99");
				result.setMessage(e.getMessage());
			}
		}

		return result;
	}

	@Override
	protected void buildRequest() {

		try {
			
			params.add(new Param("fname", this.orderInfo.getFname()));
			params.add(new Param("mname", this.orderInfo.getMname()));
			params.add(new Param("bdate", this.orderInfo.getBdate()));
			params.add(new Param("sex", this.orderInfo.getSex()));
			params.add(new Param("tel", this.orderInfo.getTel()));
			params.add(new Param("bz", this.orderInfo.getBz()));
			params.add(new Param("nl", this.orderInfo.getNl()));
			params.add(new Param("ip", this.orderInfo.getIp()));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
