/*
 * Shows the fields of one invoice passed in the starting intent as the serializable extra
 * invoiceInformation, with no network request. onCreate looks up the text views before filling
 * them, and each amount gets a unit suffix: tons for the quantity, yuan per ton for prices and
 * yuan for totals.
 */
package com.drariria.activity.businessQuery;

import android.os.Bundle;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.model.invoiceInformation.InvoiceInformation;

/**
 * 发票详情
 */
public class InvoiceDetailActivity extends BaseActivity {

	private TextView tv_invoicedate, tv_invoicetime, tv_companyname, tv_materialname, tv_invoicedamount, tv_factoryprice, tv_factorytotal,
			tv_freightprice, tv_freighttotal, tv_totalmoney, tv_payername, tv_invoiceno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_detail);

		initHeader("发票详情");
		initVisibleRight(false);
		initView();
		initSendData();
	}

	private void initView() {

		tv_invoicedate = (TextView) findViewById(R.id.tv_invoicedate);
		tv_invoicetime = (TextView) findViewById(R.id.tv_invoicetime);
		tv_companyname = (TextView) findViewById(R.id.tv_companyname);
		tv_materialname = (TextView) findViewById(R.id.tv_materialname);
		tv_invoicedamount = (TextView) findViewById(R.id.tv_invoicedamount);
		tv_factoryprice = (TextView) findViewById(R.id.tv_factoryprice);
		tv_factorytotal = (TextView) findViewById(R.id.tv_factorytotal);
		tv_freightprice = (TextView) findViewById(R.id.tv_freightprice);
		tv_freighttotal = (TextView) findViewById(R.id.tv_freighttotal);
		tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
		tv_payername = (TextView) findViewById(R.id.tv_payername);
		tv_invoiceno = (TextView) findViewById(R.id.tv_invoiceno);
	}

	private void initSendData() {
		InvoiceInformation invoiceInformation = (InvoiceInformation) getIntent().getSerializableExtra("invoiceInformation");
		// Without the extra, every label keeps its layout default.
		if (invoiceInformation != null) {
			tv_invoicedate.setText(invoiceInformation.getInvoiceDate());
			tv_invoicetime.setText(invoiceInformation.getInvoiceTime());
			tv_companyname.setText(invoiceInformation.getCompanyName());
			tv_materialname.setText(invoiceInformation.getMaterialName());
			tv_invoicedamount.setText(invoiceInformation.getInvoicedAmount() + "吨");
			tv_factoryprice.setText(invoiceInformation.getFactoryPrice() + "元/吨");
			tv_factorytotal.setText(invoiceInformation.getFactoryTotal() + "元");
			tv_totalmoney.setText(invoiceInformation.getTotalMoney() + "元");
			tv_freightprice.setText(invoiceInformation.getFreightPrice() + "元/吨");
			tv_freighttotal.setText(invoiceInformation.getFreightTotal() + "元");
			tv_payername.setText(invoiceInformation.getPayerName());
			tv_invoiceno.setText(invoiceInformation.getInvoiceNo());
		}
	}
}
