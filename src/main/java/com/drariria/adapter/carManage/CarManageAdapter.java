/*
 * Binds vehicle or ship results to list rows, showing route, shipment type, status and contact
 * fields. The contact labels depend on the row's type, and the status styling and toggle button
 * depend on its status code. The details button opens CarInfoActivity with the whole result. The
 * toggle button stores a service method and a JSON body with the vehicle id in shared fields, then
 * asks for confirmation. On OK it posts that request with the session id. A reply with status "1"
 * fires the Call callback, and the description of any parsed reply is shown as a toast.
 */
package com.drariria.adapter.carManage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.activity.carManage.CarInfoActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.carManage.CarManageBean;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.drariria.utils.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarManageAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private Call call;
	private List<CarManageBean.Result> list;
	/**
	 * The session id is set at construction. Each toggle click overwrites method and json, and
	 * openOrDisHttp reads them later, so the request always uses the values from the most recent
	 * click.
	 */
	private String SESSIONID = "", method = "", json = "";
	public CarManageAdapter(List<CarManageBean.Result> result, Context context, Call value) {
		this.list = result;
		this.mContext = context;
		this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.call = value;
		// Read once here, so a session id saved later is not seen by this adapter.
		this.SESSIONID = SPUtils.getString(mContext, "sessionId");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarView carView = null;
		if (convertView==null) {
			carView = new CarView();
			convertView = inflater.inflate(R.layout.car_manage_item, null);
			carView.car_item_travel = (TextView) convertView.findViewById(R.id.car_item_travel);
			carView.tv_car_item_driver = (TextView) convertView.findViewById(R.id.tv_car_item_driver);
			carView.tv_car_item_contactPhone = (TextView) convertView.findViewById(R.id.tv_car_item_contactPhone);
			carView.car_item_shipmentTypeTxt = (TextView) convertView.findViewById(R.id.car_item_shipmentTypeTxt);
			carView.car_item_approvalTonnage = (TextView) convertView.findViewById(R.id.car_item_approvalTonnage);
			carView.car_item_statusTxt = (TextView) convertView.findViewById(R.id.car_item_statusTxt);
			carView.car_item_driver = (TextView) convertView.findViewById(R.id.car_item_driver);
			carView.car_item_contactPhone = (TextView) convertView.findViewById(R.id.car_item_contactPhone);
			carView.car_item_details = (Button) convertView.findViewById(R.id.car_item_details);
			carView.car_item_Disable = (Button) convertView.findViewById(R.id.car_item_Disable);
			
			convertView.setTag(carView);
		}else {
			carView = (CarView) convertView.getTag();
		}
		
		final CarManageBean.Result result = list.get(position);
		
		carView.car_item_travel.setText(result.getTravel());
		carView.car_item_shipmentTypeTxt.setText(result.getShipmentTypeTxt());
		carView.car_item_statusTxt.setText(result.getStatusTxt());
		carView.car_item_driver.setText(result.getDriver());
		carView.car_item_contactPhone.setText(result.getContactPhone());
		
		// "SHIP" rows label the fields as contact person and contact phone, and "CAR" rows label
		// them as driver name and driver phone.
		switch (result.getType()) {
		case "SHIP":
			carView.tv_car_item_driver.setText("联系人：");
			carView.tv_car_item_contactPhone.setText("联系电话：");
			break;
		case "CAR":
			carView.tv_car_item_driver.setText("司机姓名：");
			carView.tv_car_item_contactPhone.setText("司机电话：");
			break;
		}
		
		// Status "1" shows the button as disable and status "2" as enable. Status "3" sets the
		// button INVISIBLE, which hides it but keeps its space in the layout.
		switch (result.getStatus()) {
		case "1":	//可用
			carView.car_item_statusTxt.setTextColor(mContext.getResources().getColor(R.color.c089));
			carView.car_item_statusTxt.setBackgroundResource(R.color.white);
			carView.car_item_Disable.setVisibility(View.VISIBLE);
			carView.car_item_Disable.setText("禁用");
			break;
		case "2":	//禁用
			carView.car_item_statusTxt.setTextColor(mContext.getResources().getColor(R.color.ce63));
			carView.car_item_statusTxt.setBackgroundResource(R.color.white);
			carView.car_item_Disable.setVisibility(View.VISIBLE);
			carView.car_item_Disable.setText("启用");
			break;
		case "3":	//不可用
			carView.car_item_statusTxt.setTextColor(mContext.getResources().getColor(R.color.white));
			carView.car_item_statusTxt.setBackgroundResource(R.color.c000);
			carView.car_item_Disable.setVisibility(View.INVISIBLE);
			break;
		}
		
		//查看详情
		carView.car_item_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CarInfoActivity.class);
				// Passing the result object as an extra needs CarManageBean.Result to be
				// Serializable or Parcelable for this putExtra overload.
				intent.putExtra("result", result);
				mContext.startActivity(intent);
			}
		});
		
		//启用或禁用
		carView.car_item_Disable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status is read when the button is clicked, from the result captured for this
				// row.
				String status = result.getStatus();
				// Built by string concatenation, e.g. a vehicle id of 42 gives {"vehicleId":"42"}.
				json = "{\"vehicleId\":\"" + result.getVehiclesId() + "\"}";
				
				// Any status other than "1" or "2" sets no method and opens no dialog.
				switch (status) {
				case "1":	//可用禁用
					method = "crm.mobile.vehicles.disableVehicles";
					myDialog("确定禁用？");
					break;
				case "2":	//禁用可用
					method = "crm.mobile.vehicles.enableVehicles";
					myDialog("确定启用？");
					break;
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * 车的启用或者禁用
	 */
	private void openOrDisHttp(){
		// Sends the method and json stored by the last click, together with the session id from
		// the constructor.
		HttpPost.loadData(mContext, "https:/app1.service.example:8083/xPhone/service", method, json, SESSIONID, new MyStringCallback(mContext) {

			@Override
			public void onResponse(String response, int id) {
				super.onResponse(response, id);
				// An empty reply is skipped with no toast. A reply missing "status" or
				// "description" throws JSONException, which is only printed.
				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String status = jsonObject.getString("status");
						String description = jsonObject.getString("description");
						// Only a status of "1" notifies the owner through the callback. The
						// description toast follows whatever the status is.
						if (status.equals("1")) {
							call.MyCall();
						}
						CommenUtils.showSingleToast(mContext, description);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * The request is sent only when the user presses OK; cancelling does nothing.
	 */
	private void myDialog(String contents){
		MyDialog myDialog = new MyDialog(mContext);
		myDialog.showDiglog(contents, new MyDialog.myDialogBtn() {
			@Override
			public void btnOK() {
				openOrDisHttp();
			}
			@Override
			public void btnCancel() {}
		});
	}

	/**
	 * Implemented by the owner to react after a vehicle has been enabled or disabled.
	 */
	public interface Call {
		public void MyCall();
	}

	/**
	 * Replaces the callback given to the constructor; later successful toggles notify the new one.
	 */
	public void bridge(Call c) {
		call = c;
	}

	public void MyCall() {
		// 调用回调接口
		call.MyCall();
	}

	/**
	 * Holds the child views of one row, including the two buttons whose listeners are reset on
	 * every bind.
	 */
	private class CarView {
		private  TextView car_item_travel;
		private  TextView car_item_shipmentTypeTxt;
		private  TextView car_item_approvalTonnage;
		private  TextView car_item_statusTxt;
		private  TextView car_item_driver;
		private  TextView car_item_contactPhone;
		private TextView tv_car_item_driver;
		private TextView tv_car_item_contactPhone;
		private Button car_item_details;	//查看详情
		private Button car_item_Disable;	//禁用
	}

}
