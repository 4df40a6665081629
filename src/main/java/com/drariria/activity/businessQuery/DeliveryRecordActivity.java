/*
 * Shows a paged list of delivery records from the CRM service, with a drawer of filters: factory
 * grid, date range, customer, product, contract number and order number. One SapDelivery object
 * carries the filters and page number for every list request. The first load, pull-to-refresh,
 * load-more and confirm all send it to the same query method. Filters picked in the drawer are
 * held in fields and text views and reach that object only when confirm runs; after that, refresh
 * and load-more reuse them. The session id read from shared preferences gates every request.
 */
package com.drariria.activity.businessQuery;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.commonorder.SelectProduct;
import com.drariria.activity.mycontract.ContractSendActivity;
import com.drariria.adapter.FactoryGridAdapter;
import com.drariria.adapter.deliveryRecord.DeliveryRecordAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.advance.Advance;
import com.drariria.model.advance.AdvanceList;
import com.drariria.model.sapDelivery.SapDelivery;
import com.drariria.model.sapDelivery.SapDeliveryBase;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;
import com.drariria.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import maxwin.view.XListView;
import okhttp3.Call;

/**
 * 发货记录
 */
public class DeliveryRecordActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	private static final String SERVICE_URL = "https:/app1.cement-crm.example:8083/xPhone/service";

	/**
	 * Rows now shown; each first-page load replaces this list, and load-more grows it in place.
	 */
	private List<SapDelivery> sapDeliveryList;
	/**
	 * Page number of the most recently requested page, starting at 1; first-page loads reset it
	 * and load-more advances it.
	 */
	private int count;
	/**
	 * Read from shared preferences in initData and initGridData; when it is empty, every request
	 * below is skipped.
	 */
	private String sessionId;
	/**
	 * Query body shared by all list requests; confirm writes the filters into it, and every
	 * request sets its page number first.
	 */
	private SapDelivery sapDelivery = new SapDelivery();
	private XListView xListView;
	private DeliveryRecordAdapter adapter;
	private DrawerLayout drawer_layout;
	private MyGridView gridview;
	/**
	 * The factory and customer chosen in the drawer; confirm copies them, with materialNo, into the
	 * filters.
	 */
	private String factoryNo, customerNo;
	private TextView tv_time_start, tv_time_end;
	private TextView tv_customername, tv_materialname;
	/**
	 * Each of the contract and order fields has a clickable layout and an edit text; tapping the
	 * layout hides it and shows the edit text, and reset restores that state.
	 */
	private View hetonghao_relativelayout, dingdanhao_relativelayout;
	private EditText hetonghao_edittext, dingdanhao_edittext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_record);

		initHeader("发货记录");
		initVisibleRight(true);
		// initView must run first, because setData and the grid callback use the list and grid
		// views it looks up.
		initView();
		// Both loads are asynchronous, so the list and the factory grid can fill in either order.
		initData();
		initGridData();
	}

	private void initView() {

		xListView = (XListView) findViewById(R.id.xListView);
		// Enables the footer that triggers onLoadMore; this activity receives both the refresh and
		// load-more callbacks.
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);

		View rl_choose = findViewById(R.id.rl_choose);
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		rl_choose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the filter drawer from the end edge; onBackPressed and confirm also
				// close it.
				if (!drawer_layout.isDrawerOpen(Gravity.END)) {
					drawer_layout.openDrawer(Gravity.END);
				} else {
					drawer_layout.closeDrawer(Gravity.END);

				}
			}
		});

		// 选择确定
		gridview = (MyGridView) findViewById(R.id.gridview);
		findViewById(R.id.bt_confirm).setOnClickListener(this);
		findViewById(R.id.bt_reset).setOnClickListener(this);

		// 查询时间
		findViewById(R.id.rl_start).setOnClickListener(this);
		findViewById(R.id.rl_end).setOnClickListener(this);
		tv_time_start = (TextView) findViewById(R.id.tv_time_start);
		tv_time_end = (TextView) findViewById(R.id.tv_time_end);
		// Fills the range with the last seven days, but the first load does not put these dates
		// into the query; only confirm does.
		setTime();
		// 选择品种、客户、合同号、订单号
		findViewById(R.id.rl_choose_breed).setOnClickListener(this);
		findViewById(R.id.rl_choose_client).setOnClickListener(this);
		tv_customername = (TextView) findViewById(R.id.tv_customername);
		tv_materialname = (TextView) findViewById(R.id.tv_materialname);
		hetonghao_relativelayout = findViewById(R.id.hetonghao_relativelayout);
		dingdanhao_relativelayout = findViewById(R.id.dingdanhao_relativelayout);
		hetonghao_relativelayout.setOnClickListener(this);
		dingdanhao_relativelayout.setOnClickListener(this);

		hetonghao_edittext = (EditText) findViewById(R.id.hetonghao_edittext);
		dingdanhao_edittext = (EditText) findViewById(R.id.dingdanhao_edittext);
	}

	/**
	 * Sets the end label to today and the start label to seven days earlier, both as yyyy-MM-dd;
	 * Calendar.add carries across month and year borders.
	 */
	private void setTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(date);
		aCalendar.add(Calendar.DATE, -7);
		Date time = aCalendar.getTime();

		tv_time_start.setText("" + simpleDateFormat.format(time));
		tv_time_end.setText("" + simpleDateFormat.format(date));

	}

	/**
	 * Dashes are stripped so each label becomes an eight-digit number; because year, month and day
	 * are fixed width, a larger number is a later day. For example, day 15 against day 10 of the
	 * same month gives a start number five greater, so a toast is shown and setTime restores the
	 * default seven-day range.
	 */
	private boolean comPareTimeSize(String startTime, String endTime) {
		boolean isRight = true;
		int start_time = Integer.parseInt(startTime.replace("-", ""));
		int end_time = Integer.parseInt(endTime.replace("-", ""));
		if (start_time > end_time) {
			CommenUtils.showSingleToast(DeliveryRecordActivity.this, "开始日期大于结束日期，请重新选择");
			setTime();
			return false;
		}

		return isRight;
	}

	/**
	 * 时间选择器
	 */
	private void showDialogTime(final int timeType) {

		// timeType 0 writes the start label and 1 the end label; after either change the range is
		// checked and reset if it is inverted.
		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Calendar aCalendar = Calendar.getInstance();
				// DatePicker reports a zero-based month, which is what Calendar.set expects, so no
				// adjustment is needed.
				aCalendar.set(year, month, dayOfMonth);
				Date time = aCalendar.getTime();

				switch (timeType) {
				case 0:
					tv_time_start.setText(simpleDateFormat.format(time));
					comPareTimeSize(tv_time_start.getText().toString(), tv_time_end.getText().toString());
					break;
				case 1:
					tv_time_end.setText(simpleDateFormat.format(time));
					comPareTimeSize(tv_time_start.getText().toString(), tv_time_end.getText().toString());
					break;

				default:
					break;
				}

			}
		};
		// The dialog always opens on today's date, not on the date already shown in the label.
		Calendar calendar = Calendar.getInstance();

		DatePickerDialog dialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		dialog.show();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Starts at page 1, with no filters set on the query yet.
		count = 1;
		sapDelivery.setPageNo("" + count);
		// Kept for later requests; refresh, load-more and confirm use this field and do not read
		// preferences again.
		sessionId = SPUtils.getString(this, "sessionId");
		if (!TextUtils.isEmpty(sessionId)) {
			HttpPost.loadData(this, SERVICE_URL, "crm.mobile.query.sapDelivery", GsonUtils.bean2Json(sapDelivery), sessionId,
					new MyStringCallback(this) {
						public void onResponse(String response, int id) {
							super.onResponse(response, id);
							if (!TextUtils.isEmpty(response)) {
								SapDeliveryBase sapDeliveryBase = GsonUtils.json2Bean(response, SapDeliveryBase.class);
								if (sapDeliveryBase != null) {
									sapDeliveryList = sapDeliveryBase.getResult();
									// A null result leaves the list view as it was.
									if (sapDeliveryList != null) {
										setData(sapDeliveryList);
									}
								}
							}
						};
					});
		}

	}

	private void setData(List<SapDelivery> sapDeliveryList) {
		// A new adapter is built for each first-page result, so any pages appended by load-more
		// are replaced.
		adapter = new DeliveryRecordAdapter(DeliveryRecordActivity.this, sapDeliveryList);
		xListView.setAdapter(adapter);
	}

	private void initGridData() {
		sessionId = SPUtils.getString(this, "sessionId");
		// This local customer number, from shared preferences, scopes the factory list; it is
		// separate from the customerNo field chosen in the drawer.
		final String customerNo = SPUtils.getString(this, "customerNo");
		AdvanceList advanceList = new AdvanceList();
		advanceList.setCustomerNo(customerNo);
		if (!TextUtils.isEmpty(sessionId)) {
			HttpPost.loadData(this, SERVICE_URL, "crm.mobile.common.relationCompanyList", GsonUtils.bean2Json(advanceList),
					sessionId, new MyStringCallback(this) {
						public void onResponse(String response, int id) {
							super.onResponse(response, id);
							if (!TextUtils.isEmpty(response)) {
								Advance advance = GsonUtils.json2Bean(response, Advance.class);
								if (advance != null) {
									final List<AdvanceList> resultforGird = advance.getResult();
									if (resultforGird != null) {
										FactoryGridAdapter factoryGridAdapter = new FactoryGridAdapter(DeliveryRecordActivity.this,
												resultforGird);
										// A transparent selector leaves the cell backgrounds set
										// below as the only highlight.
										gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
										gridview.setAdapter(factoryGridAdapter);
										gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
												// Highlights the tapped cell and resets every other
												// cell. The factory number is kept for the next
												// confirm, which puts it into the filters.
												for (int i = 0; i < parent.getCount(); i++) {
													View itemView = gridview.getChildAt(i);
													TextView tv = (TextView) itemView.findViewById(R.id.tv);
													if (position == i) {
														factoryNo = resultforGird.get(position).getFactoryNo();
														tv.setBackgroundResource(R.drawable.xuanzhekuang);
														tv.setTextColor(Color.rgb(0x01, 0x96, 0xbe));
													} else {
														tv.setTextColor(Color.rgb(0x00, 0x00, 0x00));
														tv.setBackgroundResource(R.drawable.yuanjuxing);
													}
												}

											}
										});
									}
								}
							}
						};
					});
		}

	}

	/**
	 * 刷新数据
	 */
	private void refrshData() {
		// Refresh reloads page 1 with whatever filters the last confirm left in sapDelivery.
		count = 1;
		sapDelivery.setPageNo("" + count);
		if (!TextUtils.isEmpty(sessionId)) {
			HttpPost.loadData(this, SERVICE_URL, "crm.mobile.query.sapDelivery", GsonUtils.bean2Json(sapDelivery), sessionId,
					new MyStringCallback(this, false) {
						public void onResponse(String response, int id) {
							super.onResponse(response, id);
							if (!TextUtils.isEmpty(response)) {
								SapDeliveryBase sapDeliveryBase = GsonUtils.json2Bean(response, SapDeliveryBase.class);
								if (sapDeliveryBase != null) {
									sapDeliveryList = sapDeliveryBase.getResult();
									if (sapDeliveryList != null) {
										setData(sapDeliveryList);
									}
								}
							}
						};
					});
		}
	}

	/**
	 * 加载更多数据
	 */
	private void loadMoreData() {
		// The page number advances before sending; an empty page leaves it advanced.
		count++;
		sapDelivery.setPageNo("" + count);
		Log.i("test", sapDelivery.toString());
		if (!TextUtils.isEmpty(sessionId)) {
			HttpPost.loadData(this, SERVICE_URL, "crm.mobile.query.sapDelivery", GsonUtils.bean2Json(sapDelivery), sessionId,
					new MyStringCallback(this, false) {
						public void onResponse(String response, int id) {
							super.onResponse(response, id);
							if (!TextUtils.isEmpty(response)) {
								SapDeliveryBase sapDeliveryBase = GsonUtils.json2Bean(response, SapDeliveryBase.class);
								if (sapDeliveryBase != null) {
									List<SapDelivery> loadMoreData = sapDeliveryBase.getResult();
									// Rows are appended only when a first-page list already
									// exists; a null or empty page changes nothing.
									if (loadMoreData != null && loadMoreData.size() > 0 && sapDeliveryList != null) {
										sapDeliveryList.addAll(loadMoreData);
										adapter.notifyDataSetChanged();

									}
								}
							}
						};

						@Override
						public void onError(Call call, Exception e, int id) {
							super.onError(call, e, id);
							// The page did not arrive, so the next load-more asks for it again.
							count--;
						}
					});
		}

	}

	private String materialNo;

	/**
	 * Clears the filters and restores their placeholders, but sends no query. The list, and the
	 * filters its refresh and load-more use, change only on the next confirm.
	 */
	private void reSet() {
		// Drops the chosen factory, customer and material; confirm sends the cleared choices.
		factoryNo = null;
		// 选择确定
		initGridData();
		// 查询时间
		setTime();
		// 选择品种、客户、合同号、订单号
		tv_customername.setText("请选择客户名称");
		customerNo = null;
		materialNo = null;
		tv_materialname.setText("请选择品种");
		// Shows the edit texts again in place of their clickable layouts, the same state a tap on
		// the layouts produces.
		hetonghao_relativelayout.setVisibility(View.GONE);
		hetonghao_edittext.setVisibility(View.VISIBLE);
		hetonghao_edittext.setText("");
		dingdanhao_edittext.setText("");
		dingdanhao_relativelayout.setVisibility(View.GONE);
		dingdanhao_edittext.setVisibility(View.VISIBLE);

	}

	/**
	 * Closes the drawer, copies every filter into sapDelivery and reloads page 1. Empty contract
	 * or order text is sent as an empty string, while an empty date label leaves the earlier date
	 * in the query.
	 */
	private void ChooseConfirm() {
		if (drawer_layout.isDrawerOpen(Gravity.END)) {
			drawer_layout.closeDrawer(Gravity.END);
		}
		count = 1;
		String orderNo = dingdanhao_edittext.getText().toString().trim();
		String contractNo = hetonghao_edittext.getText().toString().trim();
		sapDelivery.setOrderNo(orderNo);
		sapDelivery.setContractNo(contractNo);
		sapDelivery.setFactoryNo(factoryNo);
		sapDelivery.setCustomerNo(customerNo);
		sapDelivery.setMaterialNo(materialNo);
		sapDelivery.setPageNo("" + count);

		String beginDate = tv_time_start.getText().toString().trim();
		String endDate = tv_time_end.getText().toString().trim();
		if (!TextUtils.isEmpty(beginDate)) {
			sapDelivery.setBeginDate(beginDate);
		}
		if (!TextUtils.isEmpty(endDate)) {
			sapDelivery.setEndDate(endDate);
		}
		if (!TextUtils.isEmpty(sessionId)) {
			HttpPost.loadData(this, SERVICE_URL, "crm.mobile.query.sapDelivery", GsonUtils.bean2Json(sapDelivery), sessionId,
					new MyStringCallback(this) {
						public void onResponse(String response, int id) {
							super.onResponse(response, id);
							if (!TextUtils.isEmpty(response)) {
								SapDeliveryBase sapDeliveryBase = GsonUtils.json2Bean(response, SapDeliveryBase.class);
								if (sapDeliveryBase != null) {
									sapDeliveryList = sapDeliveryBase.getResult();
									if (sapDeliveryList != null) {
										setData(sapDeliveryList);
									}
								}
							}
						};
					});
		}
	}

	@Override
	public void onRefresh() {
		refrshData();
		// onLoad runs right after the request starts, so the list's indicators stop without
		// waiting for the response.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		loadMoreData();
		onLoad();
	}

	/**
	 * Stops both the header and footer indicators, whichever one is active, and labels the last
	 * refresh time.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// The customer picker is matched on resultCode 2, which is also the request code used to
		// open it. The "name" and "no" extras fill the label and the choice confirm sends.
		if (resultCode == 2 && data != null) {
			tv_customername.setText(data.getStringExtra("name"));
			customerNo = data.getStringExtra("no");
		}
		// The product picker is matched on request code 104. It returns "product" as the label and
		// "materialNo" as the choice confirm sends.
		if (requestCode == 104 && data != null) {
			String materialName = data.getStringExtra("product");
			materialNo = data.getStringExtra("materialNo");
			tv_materialname.setText(materialName);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			ChooseConfirm();
			break;
		case R.id.rl_start:
			showDialogTime(0);
			break;
		case R.id.rl_end:
			showDialogTime(1);
			break;
		case R.id.rl_choose_client:
			// The customer picker is opened with request code 2 and the extra type set to -1.
			readyGoForResultAndString(ContractSendActivity.class, 2, "type", "-1");
			break;
		case R.id.rl_choose_breed:
			// The product picker answers on request code 104 with the product label and
			// materialNo.
			readyGoForResultAndString(SelectProduct.class, 104, "lable", "DeliveryRecordActivity");
			break;
		case R.id.hetonghao_relativelayout:
			hetonghao_relativelayout.setVisibility(View.GONE);
			hetonghao_edittext.setVisibility(View.VISIBLE);
			hetonghao_edittext.setFocusable(true);
			hetonghao_edittext.requestFocus();
			// toggleSoftInput shows the keyboard when it is hidden, so the field can be typed into
			// at once.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.dingdanhao_relativelayout:
			dingdanhao_relativelayout.setVisibility(View.GONE);
			dingdanhao_edittext.setVisibility(View.VISIBLE);
			dingdanhao_edittext.setFocusable(true);
			dingdanhao_edittext.requestFocus();
			InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.bt_reset:
			reSet();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open filter drawer, and leaves the activity only when the drawer is
		// already closed.
		if (drawer_layout.isDrawerOpen(Gravity.END)) {
			drawer_layout.closeDrawer(Gravity.END);
		} else {
			super.onBackPressed();
		}
	}
}
